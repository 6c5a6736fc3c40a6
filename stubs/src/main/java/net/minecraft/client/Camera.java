// Stand-in for Minecraft 1.20.1 (net.minecraft.client), written for the bliss mod; not the real library.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = Vec3.f_82478_;
	private float yRot, xRot, roll;

	public Vec3 m_90583_() {
		return position;
	}

	/**
	 * Always NONE here, where Minecraft's camera reports the fluid or powder snow it is in.
	 */
	public FogType m_167685_() {
		return FogType.NONE;
	}

	/** At the eyes of the entity the view follows, looking where it looks. */
	public void setup(Entity entity) {
		position = entity.m_146892_();
		setAngles(entity.m_146908_(), entity.m_146909_(), 0);
	}

	public void setAngles(float yaw, float pitch, float roll) {
		this.yRot = yaw;
		this.xRot = pitch;
		this.roll = roll;
	}

	public float getYRot() {
		return yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public float getRoll() {
		return roll;
	}
}
