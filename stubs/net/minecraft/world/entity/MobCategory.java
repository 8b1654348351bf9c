// Stand-in for Minecraft's MobCategory: only what this mod, its example and tests call.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
