// Stand-in for the host's net.minecraft.sounds.SoundSource: not its real code.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
