// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/** A closed door that stops the mob's walk, right ahead of it, breaks after the mob has stood at it for the break time. */
public class BreakDoorGoal extends Goal {
	private final Mob mob;
	private final int breakTime;
	private final Predicate<Difficulty> difficulties;
	private BlockPos door;
	private int breaking;

	public BreakDoorGoal(Mob mob, int breakTime, Predicate<Difficulty> difficulties) {
		this.mob = mob;
		this.breakTime = breakTime;
		this.difficulties = difficulties;
	}

	@Override
	public boolean m_8036_() {
		// Unlike the game's goal, this one never checks the mob-griefing rule.
		if (!mob.f_19862_ || mob.m_21573_().m_26571_() || !difficulties.test(mob.m_9236_().m_46791_()))
			return false;
		door = closedDoorAhead(mob);
		return door != null;
	}

	/** The lower half of a closed door, either of whose halves stands right ahead of the mob; null where there is none. */
	static BlockPos closedDoorAhead(Mob mob) {
		BlockPos ahead = mob.m_20183_().m_121945_(mob.m_6350_());
		for (BlockPos pos : new BlockPos[] { ahead, ahead.m_7494_() })
			if (closedDoor(mob, pos))
				return mob.m_9236_().m_8055_(pos).m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
		return null;
	}

	@Override
	public boolean m_8045_() {
		return breaking <= breakTime && closedDoor(mob, door) && mob.m_20275_(door.m_123341_() + 0.5, door.m_123342_() + 0.5, door.m_123343_() + 0.5) < 4;
	}

	@Override
	public void m_8056_() {
		breaking = 0;
	}

	@Override
	public void m_8037_() {
		// Breaking makes no sound and shows no cracks here, which the game's goal does as it
		// counts.
		if (++breaking == breakTime && difficulties.test(mob.m_9236_().m_46791_())) {
			if (mob.m_9236_().m_8055_(door.m_7494_()).m_60734_() instanceof DoorBlock)
				mob.m_9236_().m_7471_(door.m_7494_(), false);
			mob.m_9236_().m_7471_(door, false);
		}
	}

	private static boolean closedDoor(Mob mob, BlockPos pos) {
		BlockState state = mob.m_9236_().m_8055_(pos);
		return state.m_60734_() instanceof DoorBlock && !state.m_61143_(DoorBlock.f_52727_);
	}
}
