/*
 * Hooks the return of getAvailableEnchantmentResults and drops NetEnchantment entries from the
 * returned list unless the stack is the item field_8529 or carries the nets tag. The list is
 * edited in place rather than replaced, so the caller receives the filtered list.
 */
package com.galtato.networth.mixin;

import com.galtato.networth.enchantment.NetEnchantment;
import com.galtato.networth.init.ModTags;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1889;
import net.minecraft.class_1890;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1890.class)
public class EnchantmentHelperMixin {
    /**
     * At RETURN the list is already built, so it can be filtered without changing how it was
     * produced.
     */
    @Inject(method = "getAvailableEnchantmentResults", at = @At("RETURN"))
    private static void networth$netEnchantmentsOnlyOnNets(int level, class_1799 stack, boolean allowTreasure,
            CallbackInfoReturnable<List<class_1889>> cir) {
        List<class_1889> list = cir.getReturnValue();
        // A null or empty result leaves nothing to filter, and the early return keeps removeIf off
        // a null list.
        if (list == null || list.isEmpty()) return;
        // Books may also receive net enchantments
        boolean isNet = stack.method_31574(class_1802.field_8529) || stack.method_31573(ModTags.NETS);
        if (!isNet) {
            // Entries are matched by the type of field_9093, so every level of NetEnchantment is
            // dropped together.
            list.removeIf(entry -> entry.field_9093 instanceof NetEnchantment);
        }
    }
}
