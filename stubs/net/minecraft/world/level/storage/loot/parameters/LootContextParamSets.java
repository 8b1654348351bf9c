// Stand-in for Minecraft's LootContextParamSets: only what this mod, its example and tests call.
package net.minecraft.world.level.storage.loot.parameters;

public enum LootContextParamSets {
    ENTITY
}
