// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.control), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class MoveControl {
	protected double f_24975_;
	protected double f_24976_;
	protected double f_24977_;
	protected double f_24978_;
	protected Operation f_24981_ = Operation.WAIT;

	public MoveControl(Mob mob) {
	}

	public void m_6849_(double x, double y, double z, double speed) {
		this.f_24975_ = x;
		this.f_24976_ = y;
		this.f_24977_ = z;
		this.f_24978_ = speed;
		this.f_24981_ = Operation.MOVE_TO;
	}

	public void m_8126_() {
	}

	protected float m_24991_(float current, float target, float maxChange) {
		return current + Mth.m_14036_(Mth.m_14177_(target - current), -maxChange, maxChange);
	}

	public enum Operation {
		WAIT, MOVE_TO
	}
}
