/*
 * Defines a net enchantment with a fixed level cap, costs that rise linearly per level, and
 * acceptance limited to stacks carrying the nets tag from ModTags. EnchantmentHelperMixin works
 * alongside it by removing this enchantment from result lists built for other stacks.
 */
package com.galtato.networth.enchantment;

import com.galtato.networth.init.ModTags;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1886;
import net.minecraft.class_1887;

/**
 * Enchantment for net items, with three levels and costs that rise per level.
 */
public class NetEnchantment extends class_1887 {
    private static final int MIN_COST_BASE = 15;
    private static final int MAX_COST_BASE = 65;
    private static final int COST_PER_LEVEL = 9;
    private static final int MAX_LEVEL = 3;

    public NetEnchantment() {
        super(class_1887.class_1888.field_9088, class_1886.field_9082, new class_1304[] { class_1304.field_6173 });
    }

    @Override
    public int method_8183() {
        return MAX_LEVEL;
    }

    @Override
    public int method_8182(int level) {
        // Level 1 gives 15, and each further level adds 9, so level 3 gives 33.
        return MIN_COST_BASE + (level - 1) * COST_PER_LEVEL;
    }

    @Override
    public int method_20742(int level) {
        // Stays 50 above the minimum at every level: level 1 gives 65, and level 3 gives 83.
        return MAX_COST_BASE + (level - 1) * COST_PER_LEVEL;
    }

    // Restrict to items tagged as nets
    @Override
    public boolean method_8192(class_1799 stack) {
        return stack.method_31573(ModTags.NETS);
    }
}
