// Stand-in for Minecraft's ServerPlayer: a head slot and the active effects.
package net.minecraft.server.level;

import java.util.Map;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public record ServerPlayer(ItemStack head, Map<MobEffects, MobEffectInstance> effects) {
    /**
     * Every slot gives the head item here. Minecraft gives the item in the slot asked for.
     */
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return head;
    }

    public MobEffectInstance getEffect(MobEffects effect) {
        return effects.get(effect);
    }

    public void addEffect(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
    }
}
