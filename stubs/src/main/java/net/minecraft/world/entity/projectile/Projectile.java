// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.projectile), written for the bliss mod; not the real library.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class Projectile extends Entity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void m_5602_(@Nullable Entity owner) {
		this.owner = owner;
	}

	@Nullable
	public Entity m_19749_() {
		return owner;
	}

	public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
		// The inaccuracy is ignored here, so the shot flies exactly along the given direction; the
		// game adds a random spread scaled by it.
		m_20256_(new Vec3(x, y, z).m_82541_().m_82490_(velocity));
	}

	/**
	 * Flies one step by its velocity, which then drags and, unless it has no gravity, falls. The nearest living entity (not its
	 * owner) whose box the step crosses is hit, or else a block whose collision box holds the new place: Forge's impact event,
	 * then, unless cancelled, its own impact.
	 */
	@Override
	protected void travel() {
		Vec3 from = m_20182_(), motion = m_20184_(), to = from.m_82549_(motion);
		HitResult hit = null;
		double nearest = Double.MAX_VALUE;
		for (Entity e : m_9236_().m_6249_(this, m_20191_().m_82363_(motion.f_82479_, motion.f_82480_, motion.f_82481_).m_82400_(1),
				e -> e instanceof LivingEntity && e.m_6084_() && !e.m_5833_() && e != owner)) {
			Vec3 at = clip(e.m_20191_().m_82400_(m_20205_() / 2), from, to);
			if (at != null && at.m_82557_(from) < nearest) {
				nearest = at.m_82557_(from);
				hit = new EntityHitResult(e, at);
			}
		}
		BlockPos pos = BlockPos.m_274446_(to);
		// Blocks count only when the end point lies inside a collision box; the game traces the
		// whole path through blocks, so a fast projectile can pass a thin block here.
		if (hit == null && to.f_82480_ - pos.m_123342_() < collisionHeight(pos))
			hit = new BlockHitResult(to, Direction.m_122366_(-motion.f_82479_, -motion.f_82480_, -motion.f_82481_), pos, false);
		m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
		// Every projectile gets the same 0.99 drag and 0.03 fall here; in the game each kind sets
		// its own, and an arrow falls 0.05 per tick.
		m_20256_(motion.m_82490_(0.99).m_82520_(0, falls() ? -0.03 : 0, 0));
		if (hit != null && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)))
			m_6532_(hit);
	}

	/** Where the segment from one point to another first enters the box, or null where it doesn't. */
	@Nullable
	private static Vec3 clip(AABB box, Vec3 from, Vec3 to) {
		double[] start = { from.f_82479_, from.f_82480_, from.f_82481_ }, step = { to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2] };
		double[] min = { box.f_82288_, box.f_82289_, box.f_82290_ }, max = { box.f_82291_, box.f_82292_, box.f_82293_ };
		double enter = 0, exit = 1;
		for (int i = 0; i < 3; i++) {
			if (step[i] == 0) {
				if (start[i] < min[i] || start[i] > max[i])
					return null;
				continue;
			}
			double a = (min[i] - start[i]) / step[i], b = (max[i] - start[i]) / step[i];
			enter = Math.max(enter, Math.min(a, b));
			exit = Math.min(exit, Math.max(a, b));
		}
		return enter <= exit ? from.m_82549_(to.m_82546_(from).m_82490_(enter)) : null;
	}

	/** Its impact: an entity or a block hit. */
	protected void m_6532_(HitResult hit) {
		if (hit instanceof EntityHitResult entity)
			m_5790_(entity);
		else if (hit instanceof BlockHitResult block)
			m_8060_(block);
	}

	protected void m_5790_(EntityHitResult hit) {
	}

	protected void m_8060_(BlockHitResult hit) {
	}
}
