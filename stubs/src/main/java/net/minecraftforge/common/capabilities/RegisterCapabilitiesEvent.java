// Stand-in for Forge 47 (net.minecraftforge.common.capabilities), written for the bliss mod; not the real library.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
	/**
	 * Empty body, so nothing is registered here, unlike Forge, which records the capability type.
	 */
	public <T> void register(Class<T> type) {
	}
}
