// Stand-in for Minecraft's ItemParticleOption: particles do nothing here.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleTypes type, Item item) {
}
