// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
	private final Camera mainCamera = new Camera();
	/**
	 * Fixed at 192 here; Minecraft takes it from the client's render distance option each frame.
	 */
	private final float renderDistance = 192;
	@Nullable
	private PostChain postEffect;

	public Camera m_109153_() {
		return mainCamera;
	}

	public static ShaderInstance m_172817_() {
		return null;
	}

	@Nullable
	public PostChain m_109149_() {
		return postEffect;
	}

	void m_109128_(ResourceLocation effect) {
		this.postEffect = new PostChain(effect.toString());
	}

	public void m_109086_() {
		this.postEffect = null;
	}

	/** One frame while the client is in a level: the level, then the GUI. Drawing itself is a no-op. */
	public void render(float partialTick, long nanoTime, boolean renderLevel) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91074_ == null)
			return;
		if (renderLevel)
			renderLevel(mc, partialTick, new PoseStack());
		Window window = mc.m_91268_();
		GuiGraphics graphics = new GuiGraphics();
		if (!MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics, partialTick))) {
			// Posted once, with no overlay; Forge posts one for each overlay the GUI draws.
			MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre());
			MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
		}
	}

	/** The camera on the entity the view follows, its angles, the fog from the level's dimension effects, the level, then the hand. */
	private void renderLevel(Minecraft mc, float partialTick, PoseStack pose) {
		Entity viewer = mc.getCameraEntity() != null ? mc.getCameraEntity() : mc.f_91074_;
		mainCamera.setup(viewer);
		ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(mainCamera, partialTick, mainCamera.getYRot(), mainCamera.getXRot(), 0);
		MinecraftForge.EVENT_BUS.post(angles);
		mainCamera.setAngles(angles.getYaw(), angles.getPitch(), angles.getRoll());
		FogRenderer.setupColor(mainCamera, partialTick, mc.f_91073_);
		DimensionSpecialEffects effects = mc.f_91073_.effects();
		boolean foggy = effects != null && effects.m_5781_(Mth.m_14107_(mainCamera.m_90583_().x), Mth.m_14107_(mainCamera.m_90583_().z));
		FogRenderer.setupFog(mainCamera, FogRenderer.FogMode.FOG_TERRAIN, renderDistance, foggy, partialTick);
		mc.f_91060_.renderLevel(mc.f_91073_, pose, partialTick, mainCamera);
		MinecraftForge.EVENT_BUS.post(new RenderHandEvent());
	}
}
