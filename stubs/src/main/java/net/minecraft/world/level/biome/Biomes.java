// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.biome), written for the bliss mod; not the real library.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes {
	public static final ResourceKey<Biome> f_48173_ = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("the_void"));
}
