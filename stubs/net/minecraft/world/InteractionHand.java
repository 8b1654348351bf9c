// Stand-in for Minecraft's InteractionHand: only what this mod, its example and tests call.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
