// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.util), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
	@Nullable
	public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 from) {
		Vec3 away = mob.m_20182_().m_82546_(from);
		if (away.m_82556_() < 1.0E-7)
			return null;
		// Not random here, and vertical is ignored, unlike Minecraft.
		away = new Vec3(away.f_82479_, 0, away.f_82481_).m_82541_().m_82490_(horizontal);
		return mob.m_20182_().m_82549_(away);
	}
}
