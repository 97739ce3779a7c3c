/*
 * Builds the mod's Forge SimpleChannel and registers both packet types with their encode, decode
 * and handle functions; register must run before any of these packets are sent or received.
 */
package com.dorrorio.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModPackets {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both sides accept only an identical protocol string, so changing PROTOCOL_VERSION makes
     * mismatched client and server refuse each other.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("dorrorio", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    private ModPackets() {
    }

    public static void register() {
        // Discriminators 0 and 1 must map to the same classes on both sides, or received bytes are
        // decoded as the wrong packet.
        CHANNEL.registerMessage(
                0,
                UpdateBlockEntityPacket.class,
                UpdateBlockEntityPacket::encode,
                UpdateBlockEntityPacket::decode,
                UpdateBlockEntityPacket::handle
        );
        CHANNEL.registerMessage(
                1,
                ConnectorActionPacket.class,
                ConnectorActionPacket::encode,
                ConnectorActionPacket::decode,
                ConnectorActionPacket::handle
        );
    }
}
