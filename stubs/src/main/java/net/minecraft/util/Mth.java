// Stand-in for the host's net.minecraft.util.Mth: not its real code.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    // clamp
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
