// Stand-in for Minecraft's LootTable: registered by the host, it hands out copies of its items.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<ItemStack> items;

    public LootTable(ItemStack... items) {
        this.items = List.of(items);
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        return items.stream().map(ItemStack::copy).toList();
    }
}
