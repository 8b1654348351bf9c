// Stand-in for Minecraft's HumanoidArm: only what this mod, its example and tests call.
package net.minecraft.world.entity;

public enum HumanoidArm {
    RIGHT
}
