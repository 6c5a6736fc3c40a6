// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.navigation), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	protected WalkNodeEvaluator f_26508_;
	private final Mob mob;
	private Vec3 target;
	private double speed;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
	}

	/** No path finding: aims the mob's move control straight at the target each tick, until the mob is within a block of it. */
	public void tick() {
		if (target == null)
			return;
		if (Math.hypot(target.f_82479_ - mob.m_20185_(), target.f_82481_ - mob.m_20189_()) < 1)
			target = null;
		else
			mob.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speed);
	}

	protected PathFinder m_5532_(int maxVisited) {
		return null;
	}

	public boolean m_26519_(double x, double y, double z, double speed) {
		this.target = new Vec3(x, y, z);
		this.speed = speed;
		// Always true here; Minecraft's navigation gives false where no path to the spot is found.
		return true;
	}

	public boolean m_5624_(Entity entity, double speed) {
		return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
	}

	public boolean moveTo(Entity entity, double speed) {
		return m_5624_(entity, speed);
	}

	@Nullable
	public Path m_26570_() {
		// Always null here, as no path is kept.
		return null;
	}

	public boolean m_26571_() {
		return target == null;
	}

	public void m_26573_() {
		this.target = null;
	}

	public void stop() {
		m_26573_();
	}
}
