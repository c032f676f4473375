/*
 * Once every twenty server ticks, gives each online player whose head-slot item carries this mod's
 * night_vision enchantment a particle-free night vision effect. The nested subscriber resolves the
 * enchantment from the running server's registry and keeps it with that server. It then scans the
 * player list and renews the effect before it runs low, so vision stays unbroken without re-adding
 * it on every scan.
 */
package at.dranerix.nightvisionenchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(NightVisionEnchantmentMod.MOD_ID)
public class NightVisionEnchantmentMod {

    public static final String MOD_ID = "nightvisionenchantment";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Only names the enchantment; the holder is looked up per server at tick time, so a registry
     * without it gives null rather than an error.
     */
    public static final ResourceKey<Enchantment> NIGHT_VISION =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(MOD_ID, "night_vision"));

    public NightVisionEnchantmentMod() {
        LOGGER.info("NightVisionEnchantment (NeoForge) initializing");
    }

    /**
     * Handles server tick to apply night vision to players wearing a helmet carrying the night_vision
     * enchantment. Runs on dedicated or integrated server.
     */
    @EventBusSubscriber(modid = MOD_ID)
    public static class TickHandler {
        private static int tickCounter = 0;
        private static Holder<Enchantment> cached = null;
        /**
         * Compared by identity with the event's server, so a new server re-resolves the holder
         * instead of reusing one from an old registry.
         */
        private static MinecraftServer cachedServer = null;

        @SubscribeEvent
        public static void onServerTick(ServerTickEvent.Post event) {
            MinecraftServer server = event.getServer();
            // Resolved on every tick until found, and again for each new server, before the interval
            // check, so a missing enchantment is retried each tick and then skipped.
            if (cached == null || cachedServer != server) {
                cachedServer = server;
                cached = server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .get(NIGHT_VISION).orElse(null);
            }
            // Post-increment lets ticks whose old count is 0, 20, 40 and so on through, so the
            // first tick scans.
            if (tickCounter++ % 20 != 0) return;
            // Reached only on a scan tick, so it fires once the old count of 1000 has passed.
            if (tickCounter > 1000) tickCounter = 0;
            if (cached == null) return;

            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
                if (EnchantmentHelper.getItemEnchantmentLevel(cached, helmet) > 0) {
                    MobEffectInstance current = player.getEffect(MobEffects.NIGHT_VISION);
                    // A 300-tick effect drops to 220 after four scans, so it is renewed about
                    // every 80 ticks.
                    if (current == null || current.getDuration() < 240) {
                        // Amplifier 0, ambient, no particles, icon shown.
                        player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 300, 0, true, false, true));
                    }
                }
            }
        }
    }
}
