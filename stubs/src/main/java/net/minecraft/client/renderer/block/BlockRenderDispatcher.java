// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.block), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
	public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffer, int light, int overlay) {
	}
}
