/*
 * Adds nothing to Modelcaretaker: it hands the root part to the parent and declares no layer
 * location of its own.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.client.model.Modelcaretaker;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class ModelCaretakerBlue<T extends Entity> extends Modelcaretaker<T> {
	public ModelCaretakerBlue(ModelPart root) {
		super(root);
	}
}
