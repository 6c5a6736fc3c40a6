// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.control), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
	private double wantedX, wantedY, wantedZ;

	public LookControl(Mob mob) {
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
	}

	public void m_8128_() {
	}
}
