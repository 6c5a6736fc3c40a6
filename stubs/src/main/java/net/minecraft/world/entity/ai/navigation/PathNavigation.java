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
	private Vec3 target;
	private double speed;

	public PathNavigation(Mob mob, Level level) {
	}

	protected PathFinder m_5532_(int maxVisited) {
		return null;
	}

	public boolean m_26519_(double x, double y, double z, double speed) {
		this.target = new Vec3(x, y, z);
		this.speed = speed;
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
