// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model), written for the bliss mod; not the real library.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
	public abstract ModelPart m_142109_();

	public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
		m_142109_().m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
	}

	protected void m_233381_(AnimationState state, AnimationDefinition animation, float ageInTicks) {
		m_233385_(state, animation, ageInTicks, 1.0F);
	}

	/**
	 * This and the walk animation below are empty in this stub, while Minecraft poses the parts
	 * from each animation.
	 */
	protected void m_233385_(AnimationState state, AnimationDefinition animation, float ageInTicks, float speed) {
	}

	protected void m_267799_(AnimationDefinition animation, float limbSwing, float limbSwingAmount, float maxSpeed, float scale) {
	}
}
