// Stand-in for the host's net.minecraft.network.Connection: not its real code.
package net.minecraft.network;

public class Connection {
}
