// Stand-in for Minecraft 1.20.1 (net.minecraft.client.animation), written for the bliss mod; not the real library.
package net.minecraft.client.animation;

public record AnimationChannel(Target target, Keyframe... keyframes) {
	public interface Target {
	}

	public static class Targets {
		/**
		 * These targets are empty markers; Minecraft's move, turn or scale a model part.
		 */
		public static final Target f_232250_ = new Target() {
		};
		public static final Target f_232251_ = new Target() {
		};
	}

	public interface Interpolation {
	}

	public static class Interpolations {
		public static final Interpolation f_232229_ = new Interpolation() {
		};
	}
}
