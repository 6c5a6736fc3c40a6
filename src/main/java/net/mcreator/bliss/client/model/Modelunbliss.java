/*
 * Reuses Modelblessed's parts and behaviour under its own layer key, which hides the parent's
 * static LAYER_LOCATION; UnblissRenderer looks up this one.
 */
package net.mcreator.bliss.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Modelunbliss<T extends Entity> extends Modelblessed<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("bliss", "modelunbliss"), "main");

	public Modelunbliss(ModelPart root) {
		super(root);
	}
}
