// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.navigation), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * No water-only rule here.
 */
public class WaterBoundPathNavigation extends PathNavigation {
	public WaterBoundPathNavigation(Mob mob, Level level) {
		super(mob, level);
	}
}
