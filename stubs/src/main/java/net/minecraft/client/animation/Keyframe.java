// Stand-in for Minecraft 1.20.1 (net.minecraft.client.animation), written for the bliss mod; not the real library.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
