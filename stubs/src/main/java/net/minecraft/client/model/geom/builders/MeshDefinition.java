// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom.builders), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
	private final PartDefinition root = new PartDefinition(0, PartPose.f_171404_);

	public PartDefinition m_171576_() {
		return root;
	}
}
