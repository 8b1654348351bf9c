package com.galtato.networth.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/** The net enchantments; they are data (data/networth/enchantment), looked up by key. */
public final class ModEnchantments {
    /**
     * Only the keys live here; the enchantments themselves come from the level's registries.
     */
    public static final ResourceKey<Enchantment> WIDE_NET = key("wide_net");
    public static final ResourceKey<Enchantment> BOTTOMLESS = key("bottomless");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("networth", name));
    }

    private ModEnchantments() {
    }

    /** The enchantment's level on the stack; 0 when the stack or the level's registry lacks it. */
    public static int levelOn(Level level, ItemStack stack, ResourceKey<Enchantment> key) {
        // Unlike a missing entry, a level with no enchantment registry at all makes lookupOrThrow
        // throw.
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key)
                .map(enchantment -> EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack))
                .orElse(0);
    }
}
