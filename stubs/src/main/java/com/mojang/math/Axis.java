// Stand-in for Minecraft 1.20.1 (com.mojang.math), written for the bliss mod; not the real library.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
	Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
	Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
	Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

	Quaternionf m_252961_(float radians);

	default Quaternionf m_252977_(float degrees) {
		return m_252961_((float) Math.toRadians(degrees));
	}
}
