// Stand-in for Forge 47 (net.minecraftforge.eventbus), written for the bliss mod; not the real library.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
	void register(Object target);

	void unregister(Object target);

	boolean post(Event event);
}
