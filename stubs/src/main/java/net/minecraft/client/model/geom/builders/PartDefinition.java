// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.builders), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom.builders;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
	private final int cubes;
	private final PartPose pose;
	private final Map<String, PartDefinition> children = new LinkedHashMap<>();

	PartDefinition(int cubes, PartPose pose) {
		this.cubes = cubes;
		this.pose = pose;
	}

	public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
		PartDefinition child = new PartDefinition(cubes.cubes, pose);
		children.put(name, child);
		return child;
	}

	public PartDefinition m_171597_(String name) {
		return children.get(name);
	}

	/**
	 * Keeps only whether cubes exist, while Minecraft bakes each cube with the texture size it is
	 * given.
	 */
	public ModelPart bake() {
		Map<String, ModelPart> parts = new HashMap<>();
		children.forEach((name, child) -> parts.put(name, child.bake()));
		ModelPart part = new ModelPart(cubes == 0, parts);
		part.setInitialPose(pose);
		return part;
	}
}
