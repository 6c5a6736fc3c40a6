/*
 * Draws the Growth mob as a humanoid model with extra mushroom cubes, and both its texture and its
 * pose switch on the synced eye flag. layer builds the mesh that the constructor bakes. m_5478_
 * picks one of two textures each frame. m_6973_ reposes the limbs after the inherited animation,
 * giving a running pose with the eye open and an idle pose otherwise.
 */
package net.mcreator.bliss.custom;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Growth — modelo humanoide con hongos en cabeza, hombro y espalda; textura distinta con el ojo abierto.
 */
public class GrowthRenderer extends HumanoidMobRenderer<Growth.GrowthEntity, GrowthRenderer.Model> {

    /**
     * Both textures use the 64 by 64 layout set in layer; EYE is shown while the flag is set.
     */
    static final ResourceLocation SKIN = new ResourceLocation("bliss", "textures/entities/growth.png");
    static final ResourceLocation EYE = new ResourceLocation("bliss", "textures/entities/growth_eye.png");

    public GrowthRenderer(EntityRendererProvider.Context c) {
        // The mesh from layer() is baked here directly for the model.
        super(c, new Model(Model.layer().m_171564_()), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(Growth.GrowthEntity e) {
        return e.eye() ? EYE : SKIN;
    }

    public static class Model extends HumanoidModel<Growth.GrowthEntity> {
        /**
         * Hides one inherited part, f_102809_.
         */
        Model(ModelPart root) { super(root); this.f_102809_.f_104207_ = false; }

        static LayerDefinition layer() {
            // Starts from the standard humanoid mesh and adds child cubes to its head, right arm
            // and body, so the mushrooms move with those parts.
            MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0f);
            PartDefinition root = mesh.m_171576_();
            PartDefinition head = root.m_171597_("head");
            // Sombrero de hongo ladeado sobre la cabeza
            head.m_171599_("cap", CubeListBuilder.m_171558_()
                            .m_171514_(0, 32).m_171481_(-5, -2, -5, 10, 3, 10),
                    PartPose.m_171423_(1, -8.5f, 0, 0, 0, 0.28f));
            // The stem shares the cap's pivot but has no tilt, while the cap leans 0.28 rad.
            head.m_171599_("cap_stem", CubeListBuilder.m_171558_()
                            .m_171514_(56, 40).m_171481_(-1, -1, -1, 2, 3, 2),
                    PartPose.m_171419_(1, -8.5f, 0));
            PartDefinition arm = root.m_171597_("right_arm");
            // Hongo sobre el hombro derecho
            arm.m_171599_("shoulder_cap", CubeListBuilder.m_171558_()
                            .m_171514_(40, 32).m_171481_(-3, -1, -3, 6, 2, 6),
                    PartPose.m_171423_(-1, -2.5f, 0, 0, 0, -0.35f));
            PartDefinition body = root.m_171597_("body");
            // Dos hongos en la espalda, a distinta altura
            body.m_171599_("back_cap_a", CubeListBuilder.m_171558_()
                            .m_171514_(40, 40).m_171481_(-2, -1, 0, 4, 2, 4),
                    PartPose.m_171423_(-1.5f, 4, 2, 1.2f, 0, 0.2f));
            // Both back caps use texture region (40, 40); only their position and tilt differ.
            body.m_171599_("back_cap_b", CubeListBuilder.m_171558_()
                            .m_171514_(40, 40).m_171481_(-2, -1, 0, 4, 2, 4),
                    PartPose.m_171423_(2, 8, 2, 1.4f, 0, -0.3f));
            // The UV offsets above assume this 64 by 64 texture size.
            return LayerDefinition.m_171565_(mesh, 64, 64);
        }

        @Override
        public void m_6973_(Growth.GrowthEntity e, float limbSwing, float amount, float age, float yaw, float pitch) {
            // The inherited animation runs first so the values below override it.
            super.m_6973_(e, limbSwing, amount, age, yaw, pitch);
            if (e.eye()) {
                // Brazos extendidos al frente, balanceándose al correr.
                this.f_102811_.f_104203_ = -1.45f + Mth.m_14089_(limbSwing * 1.3f) * 0.25f * amount;
                this.f_102812_.f_104203_ = -1.45f - Mth.m_14089_(limbSwing * 1.3f) * 0.25f * amount;
                // The head tilt is added to the inherited pitch, while the body value replaces it.
                this.f_102808_.f_104203_ += 0.25f;
                this.f_102810_.f_104203_ = 0.25f; // la silueta se inclina hacia adelante: está corriendo
            } else {
                // Reposo: torso algo inclinado y cabeza ladeada.
                this.f_102810_.f_104203_ = 0.18f;
                this.f_102808_.f_104205_ = 0.22f;
                // Con algo en la mano se queda la pose de brazos por defecto.
                if (!e.m_21205_().m_41619_()) return;
                // Idle arms rest at 0.15 rad with a slower and smaller swing than when running.
                this.f_102811_.f_104203_ = Mth.m_14089_(limbSwing * 0.4f) * 0.15f * amount + 0.15f;
                this.f_102812_.f_104203_ = -Mth.m_14089_(limbSwing * 0.4f) * 0.15f * amount + 0.15f;
                this.f_102811_.f_104205_ = 0.06f;
                this.f_102812_.f_104205_ = -0.06f;
            }
        }
    }
}
