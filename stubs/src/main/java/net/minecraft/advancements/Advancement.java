// Stand-in for Minecraft 1.20.1 (net.minecraft.advancements), written for the bliss mod; not the real library.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the id, with no parent, display or criteria.
 */
public class Advancement {
	private final ResourceLocation id;

	public Advancement(ResourceLocation id) {
		this.id = id;
	}
}
