// Stand-in for Minecraft 1.20.1 (net.minecraft.client.resources), written for the bliss mod; not the real library.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
	private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/player/wide/steve.png");
	private static final ResourceLocation ALEX = new ResourceLocation("textures/entity/player/slim/alex.png");

	public static ResourceLocation m_118627_(UUID id) {
		// Only Steve or Alex here, unlike Minecraft, which picks among more default skins.
		return (id.hashCode() & 1) == 1 ? ALEX : STEVE;
	}
}
