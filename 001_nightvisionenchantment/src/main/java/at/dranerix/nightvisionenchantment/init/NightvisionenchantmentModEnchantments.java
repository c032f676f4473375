/*
 * Declares a Forge deferred register for enchantments in the "nightvisionenchantment" namespace
 * and adds one lazily built night vision enchantment to it.
 */
package at.dranerix.nightvisionenchantment.init;

import at.dranerix.nightvisionenchantment.enchantment.NightVisionEnchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NightvisionenchantmentModEnchantments{

   

    public static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "nightvisionenchantment");

    /**
     * The supplier runs only once REGISTRY has been registered on the mod event bus and
     * registration fires; reading NIGHT_VISION before then finds no value.
     */
    public static final RegistryObject<Enchantment> NIGHT_VISION = REGISTRY.register("night_vision",
            () -> new NightVisionEnchantment());

    



}
