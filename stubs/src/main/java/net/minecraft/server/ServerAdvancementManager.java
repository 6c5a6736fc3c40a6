// Stand-in for Minecraft 1.20.1 (net.minecraft.server), written for the bliss mod; not the real library.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	/**
	 * Nothing ever fills this map, so every lookup gives null, while Minecraft loads advancements
	 * from data.
	 */
	private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

	public Advancement m_136041_(ResourceLocation id) {
		return advancements.get(id);
	}
}
