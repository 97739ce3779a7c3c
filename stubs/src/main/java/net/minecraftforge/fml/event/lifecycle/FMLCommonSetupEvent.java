// Stand-in for the host's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent: not its real code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

public class FMLCommonSetupEvent {
    // the work runs at once, on the loading thread
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
