/*
 * Renders the flower-of-bliss entity with the Metalig model and no keyframe animation. Its texture
 * is drawn once as the normal body and again through an emissive layer added in the constructor,
 * so the mob appears lit even in darkness.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.ModelMetalig;
import net.mcreator.bliss.entity.FlowerOfBlissEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class FlowerOfBlissRenderer extends MobRenderer<FlowerOfBlissEntity, ModelMetalig<FlowerOfBlissEntity>> {
	public FlowerOfBlissRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelMetalig<FlowerOfBlissEntity>(context.m_174023_(ModelMetalig.LAYER_LOCATION)), 0.5f);
		this.m_115326_(new RenderLayer<FlowerOfBlissEntity, ModelMetalig<FlowerOfBlissEntity>>(this) {
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/wtfisthistexture.png");
			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, FlowerOfBlissEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
					float headPitch) {
				// The buffer is fetched on each call from the shared source, keyed to the eyes
				// render type for this texture.
				VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				this.m_117386_().m_7695_(poseStack, vertexconsumer, light, LivingEntityRenderer.m_115338_(entity, 0), 1, 1, 1, 1);
			}
		});
	}

	@Override
	public ResourceLocation m_5478_(FlowerOfBlissEntity entity) {
		// A new ResourceLocation is built on each call; it names the same file as the layer
		// texture.
		return new ResourceLocation("bliss:textures/entities/wtfisthistexture.png");
	}

	@Override
	protected boolean m_5936_(FlowerOfBlissEntity entity) {
		// True for any entity, enabling constant shaking.
		return true;
	}
}
