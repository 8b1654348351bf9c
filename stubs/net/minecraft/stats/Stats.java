// Stand-in for Minecraft's Stats: only what this mod, its example and tests call.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public final class Stats {
    public static final Identifier FISH_CAUGHT = Identifier.fromNamespaceAndPath("minecraft", "fish_caught");
}
