// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
	public static void m_109646_(PoseStack pose, VertexConsumer buffer, AABB box, float red, float green, float blue, float alpha) {
	}

	public static void m_109608_(PoseStack pose, VertexConsumer buffer, double minX, double minY, double minZ, double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
	}

	public void m_109818_() {
	}
}
