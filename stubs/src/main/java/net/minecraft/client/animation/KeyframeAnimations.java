// Stand-in for Minecraft 1.20.1 (net.minecraft.client.animation), written for the bliss mod; not the real library.
package net.minecraft.client.animation;

import org.joml.Vector3f;

/**
 * Lacks Minecraft's method that applies an animation to a model.
 */
public class KeyframeAnimations {
	public static Vector3f m_253126_(float x, float y, float z) {
		return new Vector3f(x, -y, z);
	}

	public static Vector3f m_253186_(float x, float y, float z) {
		return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
	}
}
