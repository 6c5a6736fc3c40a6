// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
	private final Camera mainCamera = new Camera();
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
}
