// Stand-in for Minecraft's ParticleTypes: particles do nothing here.
package net.minecraft.core.particles;

public enum ParticleTypes {
    SPLASH, BUBBLE, BUBBLE_COLUMN_UP, BUBBLE_POP, FISHING, ITEM
}
