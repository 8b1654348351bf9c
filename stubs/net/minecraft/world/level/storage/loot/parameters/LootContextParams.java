// Stand-in for Minecraft's LootContextParams: only what this mod, its example and tests call.
package net.minecraft.world.level.storage.loot.parameters;

public enum LootContextParams {
    THIS_ENTITY, ORIGIN, DAMAGE_SOURCE, LAST_DAMAGE_PLAYER
}
