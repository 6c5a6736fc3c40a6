// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
	/**
	 * Fixed when the class loads, whereas Minecraft refills its roots on each resource reload.
	 */
	public static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new HashMap<>(LayerDefinitions.createRoots());

	public ModelPart m_171103_(ModelLayerLocation layer) {
		LayerDefinition definition = LAYERS.get(layer);
		if (definition == null)
			throw new IllegalArgumentException("No model for layer " + layer);
		return definition.m_171564_();
	}
}
