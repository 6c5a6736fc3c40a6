// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model), written for the bliss mod; not the real library.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class SpiderModel<T extends Entity> extends HierarchicalModel<T> {
	private final ModelPart root;

	/**
	 * Keeps only root; Minecraft also looks up the head and eight legs here.
	 */
	public SpiderModel(ModelPart root) {
		this.root = root;
	}

	public ModelPart m_142109_() {
		return root;
	}
}
