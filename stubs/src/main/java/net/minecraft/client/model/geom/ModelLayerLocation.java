// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayerLocation {
	private final ResourceLocation model;
	private final String layer;

	public ModelLayerLocation(ResourceLocation model, String layer) {
		this.model = model;
		this.layer = layer;
	}

	public boolean equals(Object o) {
		return o instanceof ModelLayerLocation l && l.model.equals(model) && l.layer.equals(layer);
	}

	public int hashCode() {
		return 31 * model.hashCode() + layer.hashCode();
	}

	public String toString() {
		return model + "#" + layer;
	}
}
