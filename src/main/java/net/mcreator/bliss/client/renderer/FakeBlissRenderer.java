/*
 * Renders the fake-bliss entity with the plain blessed model and no keyframe animation, drawing
 * the bliss texture twice: once normally and once through a full-bright layer. The layer is
 * registered in the constructor and runs after the body each frame.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.entity.FakeBlissEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class FakeBlissRenderer extends MobRenderer<FakeBlissEntity, Modelblessed<FakeBlissEntity>> {
	public FakeBlissRenderer(EntityRendererProvider.Context context) {
		// The model is used directly here, so its pose comes only from Modelblessed's own
		// setupAnim.
		super(context, new Modelblessed<FakeBlissEntity>(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
		this.m_115326_(new RenderLayer<FakeBlissEntity, Modelblessed<FakeBlissEntity>>(this) {
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/bliss.png");
			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, FakeBlissEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
					float headPitch) {
				VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				// The parent model is reused as is, so the glow pass follows the pose the body
				// already has; colour and alpha of 1 keep the texture unchanged.
				this.m_117386_().m_7695_(poseStack, vertexconsumer, light, LivingEntityRenderer.m_115338_(entity, 0), 1, 1, 1, 1);
			}
		});
	}

	@Override
	public ResourceLocation m_5478_(FakeBlissEntity entity) {
		return new ResourceLocation("bliss:textures/entities/bliss.png");
	}

	@Override
	protected boolean m_5936_(FakeBlissEntity entity) {
		// Turns the inherited shaking effect on for every instance.
		return true;
	}
}
