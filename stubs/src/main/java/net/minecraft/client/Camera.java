// Stand-in for Minecraft 1.20.1 (net.minecraft.client), written for the bliss mod; not the real library.
package net.minecraft.client;

import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
	public Vec3 m_90583_() {
		return Vec3.f_82478_;
	}

	public FogType m_167685_() {
		return FogType.NONE;
	}
}
