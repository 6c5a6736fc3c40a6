// Stand-in for Minecraft 1.20.1 (net.minecraft.client.gui.screens.worldselection), written for the bliss mod; not the real library.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
	/**
	 * Does nothing in this stub, unlike Minecraft, which opens the named world here.
	 */
	public void m_233133_(Screen lastScreen, String levelId) {
	}

	public void m_233157_(String levelId, LevelSettings settings, WorldOptions options, Function<RegistryAccess, ?> dimensions) {
	}
}
