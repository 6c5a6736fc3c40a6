// Stand-in for Minecraft 1.20.1 (com.mojang.blaze3d.vertex), written for the bliss mod; not the real library.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.add(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void m_85837_(double x, double y, double z) {
		m_252880_((float) x, (float) y, (float) z);
	}

	public void m_252880_(float x, float y, float z) {
		poses.getLast().pose.translate(x, y, z);
	}

	/**
	 * Uneven scales give normals plain reciprocals and uniform ones none, even when negative; the
	 * game's PoseStack changes normals for a negative uniform scale and scales reciprocals by
	 * their inverse cube root.
	 */
	public void m_85841_(float x, float y, float z) {
		Pose last = poses.getLast();
		last.pose.scale(x, y, z);
		if (x != y || y != z)
			last.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
	}

	public void m_252781_(Quaternionf rotation) {
		Pose last = poses.getLast();
		last.pose.rotate(rotation);
		last.normal.rotate(rotation);
	}

	public void m_252931_(Matrix4f matrix) {
		Pose last = poses.getLast();
		last.pose.mul(matrix);
		last.normal.mul(new Matrix3f(matrix));
	}

	public void m_85836_() {
		Pose last = poses.getLast();
		poses.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
	}

	public void m_85849_() {
		poses.removeLast();
	}

	public Pose m_85850_() {
		return poses.getLast();
	}

	public static final class Pose {
		final Matrix4f pose;
		final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f m_252922_() {
			return pose;
		}

		public Matrix3f m_252943_() {
			return normal;
		}
	}
}
