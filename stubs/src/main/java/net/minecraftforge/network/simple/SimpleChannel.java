// Stand-in for the host's net.minecraftforge.network.simple.SimpleChannel: not its real code.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private final Map<Class<?>, Registration<?>> registrations = new ConcurrentHashMap<>();

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                     Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        // Index is ignored and a class's later registration replaces the earlier; Forge sends the
        // index as the packet discriminator.
        registrations.put(type, new Registration<>(encoder, decoder, handler));
    }

    // encodes, decodes and handles the message on the current server, sent by its first player
    @SuppressWarnings("unchecked")
    public <MSG> void sendToServer(MSG message) {
        Registration<MSG> registration = (Registration<MSG>) registrations.get(message.getClass());
        if (registration == null) {
            throw new IllegalStateException("Unregistered message " + message.getClass().getName());
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.encoder().accept(message, buffer);
        MSG decoded = registration.decoder().apply(buffer);
        MinecraftServer server = MinecraftServer.current();
        ServerPlayer sender = server.players().isEmpty() ? null : server.players().get(0);
        NetworkEvent.Context context = new NetworkEvent.Context(server, sender);
        // The handler runs at once on the calling thread; Forge runs it on a network thread.
        registration.handler().accept(decoded, () -> context);
    }

    // the message classes registered
    public int registeredCount() {
        return registrations.size();
    }

    private record Registration<MSG>(BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
    }
}
