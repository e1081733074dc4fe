/*
 * Stand-in for ParallelDispatchEvent: a setup event whose handlers may hand work to enqueueWork;
 * the loader runs that work, in order, once every handler has returned.
 */
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            future.complete(null);
        });
        return future;
    }

    /** Runs the enqueued work; called by the loader after the event has been posted. */
    public void runEnqueuedWork() {
        List<Runnable> pending = new ArrayList<>(work);
        work.clear();
        pending.forEach(Runnable::run);
    }
}
