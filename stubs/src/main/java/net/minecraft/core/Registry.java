// Stand-in for the host's net.minecraft.core.Registry: not its real code.
package net.minecraft.core;

public interface Registry<T> {
}
