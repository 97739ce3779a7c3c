// Stand-in for the host's net.minecraftforge.eventbus.api.IEventBus: not its real code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T> void addListener(Consumer<T> listener);

    // gives the event to each listener that can take it
    void post(Object event);
}
