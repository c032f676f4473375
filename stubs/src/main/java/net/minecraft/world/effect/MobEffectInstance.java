// Stand-in for Minecraft's MobEffectInstance; its duration does not count down.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffects effect, int duration, int amplifier, boolean ambient, boolean visible,
        boolean showIcon) {
    public int getDuration() {
        return duration;
    }
}
