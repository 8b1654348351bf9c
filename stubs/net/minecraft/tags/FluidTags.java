// Stand-in for Minecraft's FluidTags: only what this mod, its example and tests call.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public final class FluidTags {
    public static final TagKey<Object> WATER = new TagKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "water"));
}
