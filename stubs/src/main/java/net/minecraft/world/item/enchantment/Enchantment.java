// Stand-in for Minecraft's Enchantment, whose definition is data.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
