/*
 * Draws the blessing entity with its jigsaw model and texture, then adds a pale, mostly opaque
 * line box around its hitbox.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.bliss.entity.BlessingEntity;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BlessingJigsawRenderer extends MobRenderer<BlessingEntity, ModelBlessingJigsaw> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/blessing_jigsaw.png");

    public BlessingJigsawRenderer(EntityRendererProvider.Context context) {
        super(context, new ModelBlessingJigsaw(ModelBlessingJigsaw.createBodyLayer().m_171564_()), 0.4F);
    }

    @Override
    public void m_7392_(BlessingEntity entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
        // The box extends 0.15 blocks past each side, so a width of 0.6 gives a half-width of
        // 0.45.
        float half = entity.m_20205_() / 2 + 0.15f;
        // The box runs from just below the feet to 0.25 blocks above the top of the hitbox.
        LevelRenderer.m_109608_(poseStack, buffer.m_6299_(RenderType.m_110504_()),
                -half, -0.05, -half, half, entity.m_20206_() + 0.25, half,
                0.92F, 0.82F, 0.95F, 0.85F);
    }

    @Override
    public ResourceLocation m_5478_(BlessingEntity entity) {
        return TEXTURE;
    }
}
