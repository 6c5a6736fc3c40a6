// Stand-in for Minecraft 1.20.1 (net.minecraft.tags), written for the bliss mod; not the real library.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
	/**
	 * The location is the field's own name, not the game's tag id.
	 */
	public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(Registries.f_256808_, new ResourceLocation("f_13131_"));
}
