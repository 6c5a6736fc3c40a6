// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class LevelRenderer {
	/** Buffers that take every vertex and draw nothing. */
	private static final MultiBufferSource NO_DRAWING = type -> new VertexConsumer() {
	};

	public static void m_109646_(PoseStack pose, VertexConsumer buffer, AABB box, float red, float green, float blue, float alpha) {
	}

	public static void m_109608_(PoseStack pose, VertexConsumer buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
	}

	public void m_109818_() {
	}

	/** The sky stage, then each entity of the client's level through its renderer, at its place from the camera. */
	public void renderLevel(ClientLevel level, PoseStack pose, float partialTick, Camera camera) {
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, pose));
		EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
		Vec3 eye = camera.m_90583_();
		// Every entity gets one fixed light and buffers that keep nothing; Minecraft skips unseen
		// entities and lights each one itself.
		for (Entity e : level.m_104735_())
			dispatcher.m_114384_(e, e.m_20185_() - eye.x, e.m_20186_() - eye.y, e.m_20189_() - eye.z, e.m_146908_(), partialTick, pose, NO_DRAWING, 0xF000F0);
	}
}
