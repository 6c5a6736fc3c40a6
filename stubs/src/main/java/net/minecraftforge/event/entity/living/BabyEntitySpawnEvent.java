// Stand-in for Forge 47 (net.minecraftforge.event.entity.living), written for the bliss mod; not the real library.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's second parent and child setter, so listeners cannot replace the child.
 */
@Cancelable
public class BabyEntitySpawnEvent extends Event {
	private final Mob parentA;
	private final Player causedByPlayer;
	private final AgeableMob child;

	public BabyEntitySpawnEvent(Mob parentA, AgeableMob child, Player causedByPlayer) {
		this.parentA = parentA;
		this.child = child;
		this.causedByPlayer = causedByPlayer;
	}

	public Mob getParentA() {
		return parentA;
	}

	public Player getCausedByPlayer() {
		return causedByPlayer;
	}

	public AgeableMob getChild() {
		return child;
	}
}
