// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

/** A mob whose ground navigation can open doors opens a closed door that stops its walk, right ahead of it, both halves. */
public class OpenDoorGoal extends Goal {
	private final Mob mob;
	private BlockPos door;

	/**
	 * closeDoor is ignored; Minecraft's goal closes the door again after passing when it is true.
	 */
	public OpenDoorGoal(Mob mob, boolean closeDoor) {
		this.mob = mob;
	}

	@Override
	public boolean m_8036_() {
		if (!mob.f_19862_ || !(mob.m_21573_() instanceof GroundPathNavigation nav) || !nav.canOpenDoors() || nav.m_26571_())
			return false;
		door = BreakDoorGoal.closedDoorAhead(mob);
		return door != null;
	}

	@Override
	public void m_8056_() {
		BlockState state = mob.m_9236_().m_8055_(door);
		((DoorBlock) state.m_60734_()).m_153165_(mob, mob.m_9236_(), state, door, true);
	}
}
