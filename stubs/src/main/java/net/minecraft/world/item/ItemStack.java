// Stand-in for Minecraft's ItemStack: the levels of its enchantments.
package net.minecraft.world.item;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public record ItemStack(Map<Holder<Enchantment>, Integer> enchantments) {
}
