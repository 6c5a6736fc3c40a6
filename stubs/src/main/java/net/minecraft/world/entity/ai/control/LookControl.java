// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.control), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
	private final Mob mob;
	private double wantedX, wantedY, wantedZ;
	private float yMaxRotSpeed, xMaxRotAngle;
	private int lookAtCooldown;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	public void m_24964_(Vec3 pos) {
		m_24946_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	public void m_24946_(double x, double y, double z) {
		m_24950_(x, y, z, 10, 40);
	}

	public void m_24960_(Entity entity, float yMax, float xMax) {
		m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), yMax, xMax);
	}

	public void setLookAt(Entity entity, float yMax, float xMax) {
		m_24960_(entity, yMax, xMax);
	}

	public void m_24950_(double x, double y, double z, float yMax, float xMax) {
		this.wantedX = x;
		this.wantedY = y;
		this.wantedZ = z;
		this.yMaxRotSpeed = yMax;
		this.xMaxRotAngle = xMax;
		this.lookAtCooldown = 2;
	}

	/** For two ticks after a look-at, the head turns toward the wanted point by at most the speeds asked for; otherwise it stays. */
	public void m_8128_() {
		// In the game, with no look pending, the head turns back toward the body by up to 10
		// degrees a tick; here it keeps its angle.
		if (lookAtCooldown <= 0)
			return;
		lookAtCooldown--;
		double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
		double across = Math.sqrt(dx * dx + dz * dz);
		if (across > 1e-5)
			mob.m_5616_(rotateTowards(mob.m_6080_(), (float) (Mth.m_14136_(dz, dx) * (180 / Math.PI)) - 90, yMaxRotSpeed));
		if (across > 1e-5 || Math.abs(dy) > 1e-5)
			mob.m_146926_(rotateTowards(mob.m_146909_(), (float) -(Mth.m_14136_(dy, across) * (180 / Math.PI)), xMaxRotAngle));
	}

	private static float rotateTowards(float current, float target, float maxChange) {
		return current + Mth.m_14036_(Mth.m_14177_(target - current), -maxChange, maxChange);
	}
}
