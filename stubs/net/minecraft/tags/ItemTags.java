// Stand-in for Minecraft's ItemTags: only what this mod, its example and tests call.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> FISHES = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", "fishes"));
}
