// Stand-in for Minecraft's SoundEvents: sounds do nothing here.
package net.minecraft.sounds;

public enum SoundEvents {
    PLAYER_SPLASH, DOLPHIN_SPLASH, FISHING_BOBBER_SPLASH, GENERIC_SPLASH, FISHING_BOBBER_RETRIEVE, PLAYER_LEVELUP, ITEM_PICKUP, ITEM_BREAK
}
