// Stand-in for Minecraft's CreativeModeTabs: a tab is named by its id.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public final class CreativeModeTabs {
    public static final Identifier TOOLS_AND_UTILITIES = Identifier.fromNamespaceAndPath("minecraft", "tools_and_utilities");
}
