// Stand-in for Minecraft's InteractionResult: only what this mod, its example and tests call.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS
}
