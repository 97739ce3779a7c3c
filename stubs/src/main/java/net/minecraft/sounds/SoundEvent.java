// Stand-in for the host's net.minecraft.sounds.SoundEvent: not its real code.
package net.minecraft.sounds;

public class SoundEvent {
}
