/*
 * Implements the line left in hand after a throw: on the server, use looks up the net by the
 * stored UUID and starts hauling it in when the net allows.
 */
package com.galtato.networth.item;

import com.galtato.networth.entity.ThrownNetEntity;
import com.galtato.networth.init.ModDataComponents;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** The line to a thrown net, tied to it by the net's UUID: use reels the net in. */
public class NetLineItem extends Item {
    public NetLineItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        UUID netId = player.getItemInHand(hand).get(ModDataComponents.NET_UUID.get());
        // Any failed check (no UUID, the client side, a UUID that finds no thrown net, or a net
        // that refuses a haul) leaves the net alone.
        if (netId != null && level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer
                && serverLevel.getEntity(netId) instanceof ThrownNetEntity net && net.canHaul()) {
            net.beginHaul(serverPlayer, hand);
        }
        // Reports success whether or not a haul began.
        return InteractionResult.SUCCESS;
    }
}
