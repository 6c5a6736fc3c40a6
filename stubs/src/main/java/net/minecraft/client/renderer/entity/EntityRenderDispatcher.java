// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

import net.minecraft.client.renderer.ItemInHandRenderer;

public class EntityRenderDispatcher {
	private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
	private final Quaternionf cameraOrientation = new Quaternionf();

	public ItemInHandRenderer m_234586_() {
		return itemInHandRenderer;
	}

	public Quaternionf m_253208_() {
		return cameraOrientation;
	}
}
