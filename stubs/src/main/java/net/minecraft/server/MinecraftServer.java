// Stand-in for Minecraft's server, doing the loader step of NeoForge's FML; its main is the start.
package net.minecraft.server;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    /**
     * Each server has its own bus here, unlike NeoForge, whose game bus is the single static
     * NeoForge.EVENT_BUS.
     */
    private final IEventBus gameBus = BusBuilder.builder().build();
    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess = new RegistryAccess();

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * This fires only ServerTickEvent.Post. NeoForge's server also fires Pre before ticking its
     * levels, and its tick takes a time-budget argument.
     */
    public void tick() {
        gameBus.post(new ServerTickEvent.Post(this));
    }

    /** FML's step: only a @Mod whose id a neoforge.mods.toml declares is loaded. */
    public void loadMod(Class<?> modClass) throws Exception {
        Mod mod = modClass.getAnnotation(Mod.class);
        boolean declared = false;
        for (URL toml : Collections.list(getClass().getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                // A plain text search for modId="..." is used here, not a TOML parse as in FML.
                declared |= mod != null && new String(in.readAllBytes()).contains("modId=\"" + mod.value() + "\"");
            }
        }
        if (!declared) {
            throw new IllegalArgumentException(modClass + " is not a declared @Mod");
        }
        modClass.getConstructor().newInstance();
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            EventBusSubscriber subscriber = nested.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(mod.value())) {
                gameBus.register(nested);
            }
        }
    }

    /** Arguments: the mod's class, an enchantment id, then each player's helmet level. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.loadMod(Class.forName(args[0]));
        String[] id = args[1].split(":");
        var enchantment = new Holder<>(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath(id[0], id[1])), server.registryAccess);
        for (int i = 2; i < args.length; i++) {
            var helmet = new ItemStack(Map.of(enchantment, Integer.parseInt(args[i])));
            server.playerList.getPlayers().add(new ServerPlayer(helmet, new HashMap<>()));
        }
        for (int t = 0; t < 100; t++) {
            server.tick();
        }
        int n = 0;
        for (ServerPlayer player : server.playerList.getPlayers()) {
            System.out.println("player " + ++n + ": " + player.effects().values());
        }
    }
}
