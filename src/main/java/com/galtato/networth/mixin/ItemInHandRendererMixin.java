/*
 * Hooks the first-person held-item renderer to shift the fishing net while the player is using it
 * in that hand.
 */
package com.galtato.networth.mixin;

import com.galtato.networth.client.NetworthClient;
import com.galtato.networth.init.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixin {
    /**
     * Runs just after the first pushPose in renderArmWithItem, so the offset applies only within
     * that pushed pose scope.
     */
    @Inject(method = "renderArmWithItem", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V",
                                                  shift = At.Shift.AFTER, ordinal = 0))
    private void networth$lowerChargingNet(AbstractClientPlayer player, float frameInterp, float xRot,
                                           InteractionHand hand, float attack, ItemStack stack, float inverseArmHeight,
                                           PoseStack poseStack, SubmitNodeCollector collector, int lightCoords,
                                           CallbackInfo ci) {
        if (!stack.is(ModItems.FISHING_NET.get())) return;
        // Checking the hand keeps the offset off a net held in the other hand while a different
        // item is in use. CHARGE_DROP sets how far the net moves along the Y axis.
        if (player.isUsingItem() && player.getUsedItemHand() == hand) {
            poseStack.translate(0.0F, NetworthClient.CHARGE_DROP, 0.0F);
        }
    }
}
