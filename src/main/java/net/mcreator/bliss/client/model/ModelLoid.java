/*
 * Model that takes all of its parts and behaviour from Modelcaretaker and adds only its own
 * LAYER_LOCATION, so it can be registered separately.
 */
package net.mcreator.bliss.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class ModelLoid<T extends Entity> extends Modelcaretaker<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("bliss", "modelloid"), "main");

	public ModelLoid(ModelPart root) {
		super(root);
	}
}
