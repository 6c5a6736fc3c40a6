// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.control), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
	protected double f_24975_;
	protected double f_24976_;
	protected double f_24977_;
	protected double f_24978_;
	protected Operation f_24981_ = Operation.WAIT;
	private final Mob mob;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void m_6849_(double x, double y, double z, double speed) {
		this.f_24975_ = x;
		this.f_24976_ = y;
		this.f_24977_ = z;
		this.f_24978_ = speed;
		this.f_24981_ = Operation.MOVE_TO;
	}

	/** One step straight toward the wanted position, at the speed times the mob's movement speed, facing it. */
	public void m_8126_() {
		if (f_24981_ != Operation.MOVE_TO)
			return;
		f_24981_ = Operation.WAIT;
		double dx = f_24975_ - mob.m_20185_(), dz = f_24977_ - mob.m_20189_();
		double distance = Math.sqrt(dx * dx + dz * dz);
		if (distance < 1e-4)
			return;
		double step = Math.min(distance, f_24978_ * mob.m_21133_(Attributes.f_22279_));
		// The game turns by at most 90 degrees a tick and sets the mob's walking speed; here
		// facing snaps and velocity is set directly.
		mob.m_146922_((float) (Mth.m_14136_(dz, dx) * (180 / Math.PI)) - 90);
		mob.m_20334_(dx / distance * step, mob.m_20184_().f_82480_, dz / distance * step);
	}

	protected float m_24991_(float current, float target, float maxChange) {
		return current + Mth.m_14036_(Mth.m_14177_(target - current), -maxChange, maxChange);
	}

	public enum Operation {
		WAIT, MOVE_TO
	}
}
