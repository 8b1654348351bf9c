// Stand-in for Minecraft's Player: an inventory whose slots include the hands, item use and recorded stats.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The main hand is always slot 0 and the off hand slot 36, unlike Minecraft, where the main hand
 * is the selected hotbar slot and the off hand is slot 40.
 */
public class Player extends LivingEntity {
    public final Map<Identifier, Integer> stats = new HashMap<>();
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand;
    private int useItemRemaining;

    public Player(Level level) {
        super(null, level);
        width = 0.6F;
        height = 1.8F;
    }

    @Override
    public void tick() {
        super.tick();
        // Counts use down but never finishes the item at zero, unlike Minecraft, which completes
        // the use itself.
        if (isUsingItem()) useItemRemaining--;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? 0 : Inventory.OFF_HAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? 0 : Inventory.OFF_HAND, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        usedHand = hand;
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public void releaseUsingItem() {
        if (isUsingItem()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        useItem = ItemStack.EMPTY;
    }

    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public void awardStat(Identifier stat, int amount) {
        stats.merge(stat, amount, Integer::sum);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isCrouching() {
        return shiftKeyDown;
    }

    /**
     * Luck is fixed at zero here instead of read from the luck attribute.
     */
    public float getLuck() {
        return 0.0F;
    }

    public float getAttackAnim(float partialTicks) {
        return 0.0F;
    }

    public float getScale() {
        return 1.0F;
    }

    public HumanoidArm getMainArm() {
        return HumanoidArm.RIGHT;
    }

    public static class Inventory {
        static final int OFF_HAND = 36;
        private final ItemStack[] items = new ItemStack[OFF_HAND + 1];

        Inventory() {
            Arrays.fill(items, ItemStack.EMPTY);
        }

        public int getContainerSize() {
            return items.length;
        }

        public ItemStack getItem(int slot) {
            return items[slot];
        }

        public void setItem(int slot, ItemStack stack) {
            items[slot] = stack;
        }

        public boolean add(ItemStack stack) {
            for (int slot = 0; slot < OFF_HAND; slot++) {
                if (items[slot].isEmpty()) {
                    items[slot] = stack;
                    return true;
                }
            }
            return false;
        }
    }
}
