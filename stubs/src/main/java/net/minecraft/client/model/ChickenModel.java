// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model), written for the bliss mod; not the real library.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class ChickenModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Reads no parts from root, unlike Minecraft, which looks up the head, beak, body, legs and
	 * wings.
	 */
	public ChickenModel(ModelPart root) {
	}
}
