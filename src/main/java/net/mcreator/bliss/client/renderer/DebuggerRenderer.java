/*
 * Renders DebuggerEntity with a plain Modelblessed and debuggertexture.png, then through one added
 * RenderLayer draws the same model again with debuggerglow.png via RenderType.m_110488_. The layer
 * takes its model from this renderer through m_117386_, so both passes share the one Modelblessed
 * instance and its pose. m_5936_ answers true for every entity.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.entity.DebuggerEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class DebuggerRenderer extends MobRenderer<DebuggerEntity, Modelblessed<DebuggerEntity>> {
	public DebuggerRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelblessed(context.m_174023_(Modelblessed.LAYER_LOCATION)), 0.5f);
		this.m_115326_(new RenderLayer<DebuggerEntity, Modelblessed<DebuggerEntity>>(this) {

			// The layer uses its own texture file, separate from the base texture, built once per
			// layer instance.
			final ResourceLocation LAYER_TEXTURE = new ResourceLocation("bliss:textures/entities/debuggerglow.png");

			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int light, DebuggerEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
					float headPitch) {
				VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110488_(LAYER_TEXTURE));
				// A constant 0 as the second argument, matching BreakerRenderer's layer.
				int packedOverlay = LivingEntityRenderer.m_115338_(entity, 0);
				float red = 1;
				float green = 1;
				float blue = 1;
				// White at full alpha leaves the glow texture's own colours and transparency
				// untouched.
				float alpha = 1;
				this.m_117386_().m_7695_(poseStack, vertexConsumer, light, packedOverlay, red, green, blue, alpha);
			}
		});
	}

	@Override
	public ResourceLocation m_5478_(DebuggerEntity entity) {
		return new ResourceLocation("bliss:textures/entities/debuggertexture.png");
	}

	@Override
	protected boolean m_5936_(DebuggerEntity entity) {
		return true;
	}
}
