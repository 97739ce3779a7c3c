// Stand-in for the host's net.minecraft.sounds.SoundEvents: not its real code.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11871_ = new SoundEvent();
    public static final SoundEvent f_144242_ = new SoundEvent();
    public static final SoundEvent f_144243_ = new SoundEvent();

    private SoundEvents() {
    }
}
