/*
 * Implements the throwing net item. Use only starts charging. Releasing on the server turns the
 * charge into a throw speed, spawns a thrown net built with the item stack, and swaps the hand's
 * stack for a line that stores the net's UUID.
 */
package com.galtato.networth.item;

import com.galtato.networth.entity.ThrownNetEntity;
import com.galtato.networth.init.ModDataComponents;
import com.galtato.networth.init.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Hold use to charge, release to throw; the hand then holds the net's line. */
public class FishingNetItem extends Item {
    /** Charge ticks for a full-strength throw. */
    private static final int FULL_CHARGE_TICKS = 20;
    private static final float MAX_THROW_SPEED = 1.5F;

    public FishingNetItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Long enough that use lasts until the player lets go, which makes 72000 minus timeLeft
        // the number of ticks charged.
        return 72000;
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Nothing happens on the client or when the user is not a server player.
        if (!(level instanceof ServerLevel serverLevel) || !(entity instanceof ServerPlayer player)) return false;
        // The charge is capped at 20 ticks. Releasing after 10 ticks gives timeLeft 71990, so
        // charged is 10 and the speed is 1.5 × 10 / 20 = 0.75; after 30 ticks the cap gives 1.5.
        int charged = Math.min(getUseDuration(stack, entity) - timeLeft, FULL_CHARGE_TICKS);
        ThrownNetEntity net = new ThrownNetEntity(serverLevel, player, stack);
        net.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F,
                MAX_THROW_SPEED * charged / FULL_CHARGE_TICKS, 1.0F);
        serverLevel.addFreshEntity(net);

        ItemStack line = new ItemStack(ModItems.NET_LINE.get());
        line.set(ModDataComponents.NET_UUID.get(), net.getUUID());
        player.setItemInHand(player.getUsedItemHand(), line);
        return true;
    }
}
