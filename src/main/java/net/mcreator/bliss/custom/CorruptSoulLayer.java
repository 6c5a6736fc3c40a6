package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * Draws a pulsing blue overlay on corrupted or corrupting mobs (a white one while whited out),
 * with occasional glitch frames, the extra parts of an active corrupt form, and per-soul touches
 * on player models.
 */
public class CorruptSoulLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("bliss", "textures/entities/corrupt_overlay.png");

    public CorruptSoulLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    /** Adds the layer to a renderer if it draws living entities. */
    public static void attach(EntityRenderer<?> renderer) {
        if (renderer instanceof LivingEntityRenderer living)
            living.m_115326_(new CorruptSoulLayer<>(living));
    }

    private static final ResourceLocation WHITE =
            new ResourceLocation("bliss", "textures/entities/white_overlay.png");

    private static final ResourceLocation MYTH_EYES = new ResourceLocation("bliss", "textures/entities/soul_myth_eyes.png");

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, T entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // These souls draw no layer at all while invisible.
        if (entity.m_20145_() && (CorruptForms.soul(entity).equals("h1ddelyt") || CorruptForms.soul(entity).equals("soul_park")))
            return;
        // White-out takes precedence: it returns before the blue glow, the extras and the per-soul
        // touches.
        if (CorruptionContent.has(entity, GoodEndingContent.WHITE_OUT)) {
            MobEffectInstance w = entity.m_21124_(GoodEndingContent.WHITE_OUT.get());
            // Level 0 gives 0.1 and level 9 gives 1.0. A present effect with no instance falls
            // back to 0.1.
            float k = w == null ? 0.1f : (w.m_19564_() + 1) / 10f;
            m_117386_().m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(WHITE)), light,
                    OverlayTexture.f_118083_, k, k, k, 1f);
            return;
        }
        // Fully corrupted mobs glow at full strength; corrupting ones by the effect's level.
        boolean corrupted = CorruptionContent.has(entity, CorruptionContent.CORRUPTED)
                || CorruptionContent.has(entity, ConsumedSouls.CONSUMED)
                || CorruptionContent.has(entity, BlueMobs.BLUE);
        float blue;
        if (corrupted) {
            blue = 1f;
        } else if (CorruptionContent.has(entity, CorruptionContent.CORRUPTING)) {
            MobEffectInstance e = entity.m_21124_(CorruptionContent.CORRUPTING.get());
            blue = e == null ? 0.1f : (e.m_19564_() + 1) / 10f;
        } else {
            return;
        }
        // The sine keeps pulse between 0.25 and 0.85 times blue. One cycle takes about 18 ticks
        // (2π / 0.35).
        float pulse = (0.55f + 0.3f * (float) Math.sin(ageInTicks * 0.35f)) * blue;
        // Occasional glitch frames: a hashed flicker to full strength plus a small jitter.
        long glitchSeed = (long) (ageInTicks / 3f) * 31L + entity.m_19879_();
        // The unsigned shift keeps the value non-negative. The divisor is 6 at full blue, so about
        // 1 window in 6 glitches, and 11 at 0.1. The max(2, …) means a glitch never happens on
        // every window.
        boolean glitch = ((glitchSeed * 2654435761L) >>> 7) % Math.max(2, (int) (12 - blue * 6)) == 0;
        // This push is matched by the pop after the extras, so the jitter reaches only the glow
        // and the extras.
        poseStack.m_85836_();
        if (glitch) {
            // The shift is (0..4 - 2) * 0.04, which gives -0.08..0.08 blocks.
            float shift = (((glitchSeed >>> 3) % 5) - 2) * 0.04f;
            poseStack.m_85837_(shift, 0.0, -shift);
            pulse = blue;
        }
        VertexConsumer glow = buffer.m_6299_(RenderType.m_110488_(TEXTURE));
        m_117386_().m_7695_(poseStack, glow, light, OverlayTexture.f_118083_,
                pulse * 0.6f, pulse * 0.75f, pulse, 1f);
        // The form's extra parts, drawn in the entity's own skin and then in the blue glow.
        if (m_117386_() instanceof CorruptForms.Host host && CorruptForms.active(entity, ageInTicks)) {
            VertexConsumer skin = buffer.m_6299_(
                    RenderType.m_110458_(m_117347_(entity)));
            int overlay = LivingEntityRenderer.m_115338_(entity, 0f);
            // Drawn inside the pushed pose, so a glitch frame's shift moves the extras too.
            float p = pulse;
            CorruptForms.extras(host.corruptRig(), entity, ageInTicks, netHeadYaw, part -> {
                part.m_104301_(poseStack, skin, light, overlay);
                part.m_104306_(poseStack, glow, light, OverlayTexture.f_118083_,
                        p * 0.6f, p * 0.75f, p, 1f);
            });
        }
        poseStack.m_85849_();
        // The per-soul touches are drawn after the pop, so a glitch frame's shift never moves
        // them.
        if (CorruptForms.active(entity, ageInTicks) && m_117386_() instanceof PlayerModel<?> model) {
            switch (CorruptForms.soul(entity)) {
                case "soul_myth" -> model.f_102809_.m_104301_(poseStack, buffer.m_6299_(RenderType.m_110488_(MYTH_EYES)), light, OverlayTexture.f_118083_);
                case "soul_park" -> model.f_102808_.m_104306_(poseStack, buffer.m_6299_(RenderType.m_110488_(m_117347_(entity))), light, OverlayTexture.f_118083_, 1f, 0.92f, 0.7f, 1f);
                default -> {}
            }
        }
    }
}
