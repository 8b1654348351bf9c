/*
 * Holds the item tag key networth:nets, which NetEnchantment and EnchantmentHelperMixin check to
 * decide whether a stack counts as a net.
 */
package com.galtato.networth.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModTags {
    public static final TagKey<Item> NETS = TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("networth", "nets"));

    /**
     * A private constructor keeps this holder from being instantiated.
     */
    private ModTags() {}
}
