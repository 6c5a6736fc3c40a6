// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer), written for the bliss mod; not the real library.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public abstract class DimensionSpecialEffects {
	/** The effects registered for each dimension type's effects id. */
	public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();

	public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
	}

	public static DimensionSpecialEffects forType(ResourceLocation effects) {
		// An unregistered id gives null here; Minecraft falls back to the overworld effects.
		return EFFECTS.get(effects);
	}

	public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

	public abstract boolean m_5781_(int x, int y);

	public void adjustLightmapColors(ClientLevel level, float partialTicks, float skyDarken, float blockLightRedFlicker, float skyLight, int pixelX, int pixelY, Vector3f colors) {
	}

	public enum SkyType {
		NONE,
		NORMAL,
		END
	}
}
