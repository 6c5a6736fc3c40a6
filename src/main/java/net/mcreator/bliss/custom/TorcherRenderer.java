/*
 * Draws the Torcher with a body texture and an extra glow layer, both named from the entity's
 * synced state through the STATES table. state() clamps any unknown value to 0 so the table lookup
 * stays in bounds, and both textures are built from the same name.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Picks one texture per behaviour state (0 hostile · 1 neutral · 2 peaceful)
 * and draws a matching glow texture in an extra layer.
 */
public class TorcherRenderer extends MobRenderer<TorcherEntity, ModelTorcher> {

    /**
     * Index matches the state constants: 0 HOSTILE, 1 NEUTRAL, 2 PEACEFUL.
     */
    private static final String[] STATES = {"redstone", "torch", "soul"};

    public TorcherRenderer(EntityRendererProvider.Context ctx) {
        // 0.3F is the shadow radius.
        super(ctx, new ModelTorcher(ModelTorcher.createBodyLayer().m_171564_()), 0.3F);
        this.m_115326_(new RenderLayer<TorcherEntity, ModelTorcher>(this) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                               TorcherEntity entity, float limbSwing, float limbSwingAmount,
                               float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // The glow layer renders the same model again with the glow texture at full colour
                // and alpha.
                ResourceLocation glow = new ResourceLocation("bliss",
                        "textures/entities/torcher_" + STATES[state(entity)] + "_glow.png");
                VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110488_(glow));
                m_117386_().m_7695_(poseStack, vc, packedLight,
                        LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
            }
        });
    }

    private static int state(TorcherEntity entity) {
        int s = entity.getState();
        // Any other value, e.g. -1 or 5, falls back to the first entry.
        return s >= 0 && s < STATES.length ? s : 0;
    }

    @Override
    public ResourceLocation m_5478_(TorcherEntity entity) {
        return new ResourceLocation("bliss", "textures/entities/torcher_" + STATES[state(entity)] + ".png");
    }
}
