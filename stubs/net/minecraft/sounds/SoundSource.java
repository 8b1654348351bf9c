// Stand-in for Minecraft's SoundSource: sounds do nothing here.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, PLAYERS
}
