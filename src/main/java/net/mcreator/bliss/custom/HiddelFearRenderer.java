/*
 * Draws the Fear as a humanoid model with its own skin plus an emissive eyes layer, enlarged 1.3×
 * at render time. Its model is built directly from the humanoid mesh instead of a registered
 * layer.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/** EL MIEDO — piel humanoide + capa de ojos emisivos. */
public class HiddelFearRenderer extends HumanoidMobRenderer<HiddelFear.FearEntity, HumanoidModel<HiddelFear.FearEntity>> {

    static final ResourceLocation SKIN = new ResourceLocation("bliss", "textures/entities/hiddel_fear.png");
    // RenderType de ojos: se pinta a plena luz aunque esté oscuro.
    static final RenderType GLOW = RenderType.m_110488_(
            new ResourceLocation("bliss", "textures/entities/hiddel_fear_glow.png"));

    public HiddelFearRenderer(EntityRendererProvider.Context context) {
        // Builds the standard 64×64 humanoid mesh with no cube deformation; the 0.5 is the shadow
        // radius.
        super(context, new HumanoidModel<>(LayerDefinition.m_171565_(
                HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f), 64, 64).m_171564_()), 0.5f);
        // Hides the head overlay part of the model.
        this.f_115290_.f_102809_.f_104207_ = false; // sin la capa exterior de la cabeza
        // The eyes layer draws the glow texture at full brightness, so it stays visible in the
        // void's near-black fog.
        this.m_115326_(new EyesLayer<HiddelFear.FearEntity, HumanoidModel<HiddelFear.FearEntity>>(this) {
            @Override
            public RenderType m_5708_() { return GLOW; }
        });
    }

    @Override
    public ResourceLocation m_5478_(HiddelFear.FearEntity entity) { return SKIN; }

    @Override // escala 1.3× respecto al modelo humanoide normal
    protected void m_7546_(HiddelFear.FearEntity entity, PoseStack pose, float partialTick) {
        // Scaling the pose stack enlarges only the drawn model; the hitbox stays as registered.
        pose.m_85841_(1.3f, 1.3f, 1.3f);
    }
}
