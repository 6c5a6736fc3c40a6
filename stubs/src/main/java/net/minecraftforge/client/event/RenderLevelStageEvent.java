// Stand-in for Forge 47 (net.minecraftforge.client.event), written for the bliss mod; not the real library.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
	private final Stage stage;
	private final PoseStack poseStack;

	public RenderLevelStageEvent(Stage stage, PoseStack poseStack) {
		this.stage = stage;
		this.poseStack = poseStack;
	}

	public Stage getStage() {
		return stage;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public static class Stage {
		/**
		 * The only stage this stub defines, while Forge defines many more.
		 */
		public static final Stage AFTER_SKY = new Stage("after_sky");
		private final String name;

		private Stage(String name) {
			this.name = name;
		}

		public String toString() {
			return name;
		}
	}
}
