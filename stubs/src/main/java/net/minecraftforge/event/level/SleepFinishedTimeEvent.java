// Stand-in for Forge 47 (net.minecraftforge.event.level), written for the bliss mod; not the real library.
package net.minecraftforge.event.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Event;

public class SleepFinishedTimeEvent extends Event {
	private final ServerLevel level;
	private long newTime;

	public SleepFinishedTimeEvent(ServerLevel level, long newTime) {
		this.level = level;
		this.newTime = newTime;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public long getNewTime() {
		return newTime;
	}

	/**
	 * Always true here; Forge refuses a time earlier than the current one and returns false.
	 */
	public boolean setTimeAddition(long newTime) {
		this.newTime = newTime;
		return true;
	}
}
