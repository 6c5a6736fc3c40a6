// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model), written for the bliss mod; not the real library.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class EndermanModel<T extends LivingEntity> extends HumanoidModel<T> {
	public EndermanModel(ModelPart root) {
		super(root);
	}
}
