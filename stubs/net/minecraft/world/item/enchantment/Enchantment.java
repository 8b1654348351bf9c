// Stand-in for Minecraft's Enchantment: one exists for each enchantment JSON file of the data packs.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
