/*
 * Gives each online player whose helmet item carries this mod's enchantment a repeating effect,
 * driven by a server end-of-tick callback. The callback first resolves the enchantment key through
 * the server's registry and caches the entry with the server it came from. It then uses a shared
 * counter so the player scan runs only on some ticks. The caches and the counter are static, so
 * they are shared by every server in the process.
 */
package at.dranerix.nightvisionenchantment;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NightVisionEnchantmentMod implements ModInitializer {
    /**
     * Used both as the logger name and as the namespace of the enchantment key below.
     */
    public static final String MOD_ID = "nightvisionenchantment";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Enchantment ID
    public static final class_5321<class_1887> NIGHT_VISION = class_5321.method_29179(
            class_7924.field_41265,
            class_2960.method_60655(MOD_ID, "night_vision")
    );

    /**
     * Holds the value checked against 20 on each tick; only ticks whose pre-increment value is a
     * multiple of 20 (0, 20, 40, …) reach the player scan.
     */
    private static int tickCounter = 0;
    
    // Cache the enchantment entry for efficient lookups
    private static class_6880<class_1887> cachedNightVisionEnchantment = null;
    /**
     * Lets the callback notice a different server instance and redo the registry lookup for it.
     */
    private static MinecraftServer cachedServer = null;
    
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Night Vision Enchantment mod");
        
        // Register server tick event to apply night vision effect
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Initialize the enchantment entry if not already cached for this server
            if (cachedNightVisionEnchantment == null || cachedServer != server) {
                cachedServer = server;
                // orElse(null) leaves the cache null when the key is not registered, and because
                // null fails the check above, the lookup is retried on every tick until it
                // resolves.
                cachedNightVisionEnchantment = server.method_30611()
                    .method_30530(class_7924.field_41265)
                    .method_40264(NIGHT_VISION)
                    .orElse(null);
            }
            
            // Increment the counter and only run the actual check every 20 ticks (1 second)
            if (tickCounter++ % 20 != 0) return;
            
            // Reset the counter to prevent overflow
            if (tickCounter > 1000) tickCounter = 0;
            
            // The reset above runs only on ticks that pass the check, e.g. when the value 1000
            // passes, the counter becomes 1001 and is set back to 0.
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1799 helmet = player.method_6118(class_1304.field_6169);
                
                // Check if helmet has night vision enchantment
                if (cachedNightVisionEnchantment != null) {
                    int enchantLevel = class_1890.method_8225(cachedNightVisionEnchantment, helmet);
                    if (enchantLevel > 0) {
                        class_1293 nightVision = new class_1293(
                                class_1294.field_5925,
                                300, 0, true, false, true
                        );
                        // The effect is re-added on every scan while the level stays above 0;
                        // nothing here removes it when the enchantment goes away.
                        player.method_6092(nightVision);
                    }
                }
            }
        });
    }
}
