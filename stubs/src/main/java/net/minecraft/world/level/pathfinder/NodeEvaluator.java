// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.pathfinder), written for the bliss mod; not the real library.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.PathNavigationRegion;

public abstract class NodeEvaluator {
	protected int f_77316_;

	public void m_6028_(PathNavigationRegion region, Mob mob) {
	}

	/**
	 * Ignores the flag, which Minecraft stores for pathing.
	 */
	public void m_77351_(boolean canPassDoors) {
	}
}
