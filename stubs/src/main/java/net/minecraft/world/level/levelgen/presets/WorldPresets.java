// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.presets), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPresets {
	public static WorldDimensions m_246552_(RegistryAccess registries) {
		// Returns an empty record, not Minecraft's normal dimensions.
		return new WorldDimensions();
	}
}
