/*
 * Runs the night-vision mod on a server in-process and checks each player's effect map after
 * ticks: a 300-tick effect for helmet level 1 and none for level 0, a scan every 20 ticks, renewal
 * only under 240 ticks left, and a second server that still works.
 */
package at.dranerix.nightvisionenchantment;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import org.junit.Before;
import org.junit.Test;

// The mod's tick counter is static: each test counts its ticks from a player scan it has seen.
public class NightVisionEnchantmentModTest {
    /**
     * JUnit builds a new instance for each test, so each test starts on a fresh server.
     */
    private MinecraftServer server = new MinecraftServer();

    @Before
    public void startMod() throws Exception {
        server.loadMod(NightVisionEnchantmentMod.class);
    }

    /**
     * The asserts compare whole instances, so duration, amplifier 0 and all three flags must match
     * what the mod adds.
     */
    private static MobEffectInstance nightVision(int duration) {
        return new MobEffectInstance(MobEffects.NIGHT_VISION, duration, 0, true, false, true);
    }

    private ServerPlayer join(int helmetLevel) {
        var helmet = new ItemStack(Map.of(new Holder<>(NightVisionEnchantmentMod.NIGHT_VISION, server.registryAccess()), helmetLevel));
        // The effect map is a mutable HashMap so that addEffect can store into it.
        ServerPlayer player = new ServerPlayer(helmet, new HashMap<>());
        server.getPlayerList().getPlayers().add(player);
        return player;
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
        }
    }

    @Test
    public void enchantedHelmetGivesNightVisionAndLevelZeroNothing() {
        ServerPlayer enchanted = join(1);
        ServerPlayer unenchanted = join(0);
        tick(20);
        assertEquals(Map.of(MobEffects.NIGHT_VISION, nightVision(300)), enchanted.effects());
        assertEquals(Map.of(), unenchanted.effects());
    }

    @Test
    public void playersAreCheckedEvery20Ticks() {
        ServerPlayer first = join(1);
        // The loop stops on the tick that gave first its effect, which is a scan tick. The next
        // scan therefore comes exactly 20 ticks later: 19 ticks leave next empty, and the 20th
        // fills it.
        for (int i = 0; i < 20 && first.effects().isEmpty(); i++) {
            server.tick();
        }
        ServerPlayer next = join(1);
        tick(19);
        assertNull(next.getEffect(MobEffects.NIGHT_VISION));
        tick(1);
        assertEquals(nightVision(300), next.getEffect(MobEffects.NIGHT_VISION));
    }

    @Test
    public void effectIsRenewedOnlyBelow240TicksLeft() {
        ServerPlayer low = join(1);
        ServerPlayer kept = join(1);
        low.addEffect(nightVision(239));
        // 239 is under 240, so it is renewed to 300. 240 is not under 240, so it stays as it is.
        kept.addEffect(nightVision(240));
        tick(20);
        assertEquals(nightVision(300), low.getEffect(MobEffects.NIGHT_VISION));
        assertEquals(nightVision(240), kept.getEffect(MobEffects.NIGHT_VISION));
    }

    @Test
    public void aLaterServerInTheSameProcessStillGivesNightVision() throws Exception {
        // This moves the shared counter before the second server loads the mod. startMod below
        // then loads the mod into that new server.
        tick(1);
        server = new MinecraftServer();
        startMod();
        ServerPlayer player = join(1);
        tick(20);
        assertEquals(nightVision(300), player.getEffect(MobEffects.NIGHT_VISION));
    }
}
