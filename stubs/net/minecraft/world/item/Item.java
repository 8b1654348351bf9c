// Stand-in for Minecraft's Item: durability and the tags the host sets, as data packs would.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Only durability is kept from Properties; setId, stacksTo and enchantable are ignored, unlike
 * Minecraft, where they set the item's components.
 */
public class Item {
    public final Set<TagKey<Item>> tags = new HashSet<>();
    final int maxDamage;

    public Item(Properties properties) {
        maxDamage = properties.durability;
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        return false;
    }

    public static class Properties {
        private int durability;

        public Properties setId(ResourceKey<Item> key) {
            return this;
        }

        public Properties stacksTo(int count) {
            return this;
        }

        public Properties durability(int durability) {
            this.durability = durability;
            return this;
        }

        public Properties enchantable(int value) {
            return this;
        }
    }
}
