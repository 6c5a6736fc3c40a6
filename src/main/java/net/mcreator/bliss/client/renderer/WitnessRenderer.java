/*
 * Draws WitnessEntity as a vanilla humanoid mob with one fixed texture, adding an armor layer so
 * equipped armor shows on top of the body.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.entity.WitnessEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class WitnessRenderer extends HumanoidMobRenderer<WitnessEntity, HumanoidModel<WitnessEntity>> {
	public WitnessRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
		// The armor layer takes two extra humanoid models baked from two separate vanilla layers,
		// plus context.m_266367_(), and is attached through m_115326_ after super has built the
		// main model.
		this.m_115326_(new HumanoidArmorLayer(this, new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)),
				context.m_266367_()));
	}

	@Override
	public ResourceLocation m_5478_(WitnessEntity entity) {
		return new ResourceLocation("bliss:textures/entities/chatter.png");
	}
}
