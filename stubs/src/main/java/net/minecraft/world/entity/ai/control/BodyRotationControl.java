// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.control), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class BodyRotationControl {
	private final Mob mob;

	public BodyRotationControl(Mob mob) {
		this.mob = mob;
	}

	/**
	 * A walking mob's body faces its walk, its head kept within 75 degrees of it; a standing one's body turns toward its head by
	 * at most 10 degrees a tick.
	 */
	public void m_8121_() {
		double dx = mob.m_20184_().f_82479_, dz = mob.m_20184_().f_82481_;
		if (dx * dx + dz * dz > 2.5e-7) {
			mob.m_5618_(mob.m_146908_());
			mob.m_5616_(mob.f_20883_ + Mth.m_14036_(Mth.m_14177_(mob.m_6080_() - mob.f_20883_), -75, 75));
		} else
			mob.m_5618_(mob.f_20883_ + Mth.m_14036_(Mth.m_14177_(mob.m_6080_() - mob.f_20883_), -10, 10));
	}
}
