/*
 * Renders UnblissEntity with Modelunbliss, looked up under Modelunbliss's own LAYER_LOCATION
 * rather than Modelblessed's, with a 0.5 shadow radius.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelunbliss;
import net.mcreator.bliss.entity.UnblissEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class UnblissRenderer extends MobRenderer<UnblissEntity, Modelunbliss<UnblissEntity>> {
	public UnblissRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelunbliss<UnblissEntity>(context.m_174023_(Modelunbliss.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(UnblissEntity entity) {
		// Returns one fixed texture for all entities of this type, as a new ResourceLocation on
		// each call.
		return new ResourceLocation("bliss:textures/entities/unbliss.png");
	}
}
