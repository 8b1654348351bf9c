// Stand-in for Minecraft's EntitySpawnReason: only what this mod, its example and tests call.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    LOAD
}
