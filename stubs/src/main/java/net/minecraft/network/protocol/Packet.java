// Stand-in for the host's net.minecraft.network.protocol.Packet: not its real code.
package net.minecraft.network.protocol;

public interface Packet {
}
