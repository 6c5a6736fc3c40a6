/*
 * Renders WatcherEntity with Modelmooshroom, created from the part baked for
 * Modelmooshroom.LAYER_LOCATION, with a 0.5 shadow radius.
 */
package net.mcreator.bliss.client.renderer;

import net.mcreator.bliss.client.model.Modelmooshroom;
import net.mcreator.bliss.entity.WatcherEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class WatcherRenderer extends MobRenderer<WatcherEntity, Modelmooshroom<WatcherEntity>> {
	public WatcherRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelmooshroom<WatcherEntity>(context.m_174023_(Modelmooshroom.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(WatcherEntity entity) {
		// The texture path is constant for all watchers, and a fresh ResourceLocation is returned
		// each time.
		return new ResourceLocation("bliss:textures/entities/watcher.png");
	}
}
