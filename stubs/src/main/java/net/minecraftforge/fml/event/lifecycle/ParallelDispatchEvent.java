// Stand-in for Forge 47 (net.minecraftforge.fml.event.lifecycle), written for the bliss mod; not the real library.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
	public CompletableFuture<Void> enqueueWork(Runnable work) {
		// Runs the work at once, unlike Forge, which defers it to the main thread.
		work.run();
		return CompletableFuture.completedFuture(null);
	}
}
