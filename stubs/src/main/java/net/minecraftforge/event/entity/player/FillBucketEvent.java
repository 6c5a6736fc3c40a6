// Stand-in for Forge 47 (net.minecraftforge.event.entity.player), written for the bliss mod; not the real library.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class FillBucketEvent extends PlayerEvent {
	private final Level level;

	public FillBucketEvent(Player player, Level level) {
		super(player);
		this.level = level;
	}

	public Level getLevel() {
		return level;
	}
}
