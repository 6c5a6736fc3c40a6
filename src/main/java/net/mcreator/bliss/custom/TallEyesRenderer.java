/*
 * Draws the TallEyes entity with a hand-built seven-part humanoid mesh, a fixed skin texture and
 * an extra EyesLayer that uses the GLOW render type. The constructor bakes Model.layer() into a
 * part tree and hands it to Model, which keeps handles to the named children. Each frame the
 * model's setup method resets the parts, then poses head and limbs from yaw, pitch, limb swing and
 * age, and switches to a leaning, arms-raised pose while the entity reports breaching(). Rendering
 * then draws everything through root, after the pose stack has been scaled.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Tall pale model, rendered at half scale, with a glowing eyes layer and no name tag.
 */
public class TallEyesRenderer extends MobRenderer<TallEyes.TallEyesEntity, TallEyesRenderer.Model> {
    static final ResourceLocation SKIN = new ResourceLocation("bliss", "textures/entities/tall_eyes.png");
    /**
     * Built once when the class loads; the eyes layer returns this same instance on every call.
     */
    static final RenderType GLOW = RenderType.m_110488_(new ResourceLocation("bliss", "textures/entities/tall_eyes_glow.png"));

    public TallEyesRenderer(EntityRendererProvider.Context c) {
        // The 0.4F is the shadow radius given to MobRenderer along with the baked model.
        super(c, new Model(Model.layer().m_171564_()), 0.4F);
        m_115326_(new EyesLayer<TallEyes.TallEyesEntity, Model>(this) {
            @Override
            public RenderType m_5708_() { return GLOW; }
        });
    }

    @Override
    public ResourceLocation m_5478_(TallEyes.TallEyesEntity e) { return SKIN; }

    @Override
    protected void m_7546_(TallEyes.TallEyesEntity e, PoseStack pose, float partial) {
        // The model spans y from -66 at the head top to 24 at the feet, which is 90 model units,
        // so this scale draws it 45 units tall.
        pose.m_85841_(0.5F, 0.5F, 0.5F);
    }

    @Override
    protected boolean m_6512_(TallEyes.TallEyesEntity e) { return false; }

    public static class Model extends EntityModel<TallEyes.TallEyesEntity> {
        /**
         * Every part is a direct child of root, so these fields point into the same tree that
         * m_7695_ draws through root.
         */
        final ModelPart root, head, body, rightArm, leftArm, rightLeg, leftLeg;

        /**
         * Each name looked up here must match a part name added in layer().
         */
        Model(ModelPart root) {
            this.root = root;
            this.head = root.m_171324_("head");
            this.body = root.m_171324_("body");
            this.rightArm = root.m_171324_("right_arm");
            this.leftArm = root.m_171324_("left_arm");
            this.rightLeg = root.m_171324_("right_leg");
            this.leftLeg = root.m_171324_("left_leg");
        }

        static LayerDefinition layer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition r = mesh.m_171576_();
            // The head cube runs from -14 to 0 above its pivot at y -52. The body cube shares that
            // pivot and runs 32 units down to y -20, where the legs are pivoted.
            r.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-7, -14, -7, 14, 14, 14),
                PartPose.m_171419_(0, -52, 0));
            r.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(0, 28).m_171481_(-6, 0, -3, 12, 32, 6),
                PartPose.m_171419_(0, -52, 0));
            r.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 28).m_171481_(-2, -2, -2, 4, 48, 4),
                PartPose.m_171419_(-8, -50, 0));
            // This uses the same texture offset as the right arm, mirrored by the extra builder
            // call placed before the box; the left leg does the same.
            r.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 28).m_171480_().m_171481_(-2, -2, -2, 4, 48, 4),
                PartPose.m_171419_(8, -50, 0));
            r.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(64, 28).m_171481_(-2, 0, -2, 4, 44, 4),
                PartPose.m_171419_(-3.2F, -20, 0));
            r.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(64, 28).m_171480_().m_171481_(-2, 0, -2, 4, 44, 4),
                PartPose.m_171419_(3.2F, -20, 0));
            // The 128x128 size is the texture grid that the UV offsets above, up to 64,28, are
            // laid out on.
            return LayerDefinition.m_171565_(mesh, 128, 128);
        }

        @Override
        public void m_6973_(TallEyes.TallEyesEntity e, float limbSwing, float amount,
                            float age, float yaw, float pitch) {
            // Every part is reset first because the breaching branch adds to head.f_104201_ with
            // +=, and without the reset that offset would pile up each frame.
            root.m_171331_().forEach(ModelPart::m_233569_);
            // 0.017453292 is pi/180, which turns the degree yaw and pitch into radians.
            head.f_104204_ = yaw * 0.017453292F;
            head.f_104203_ = pitch * 0.017453292F;
            // The legs swing opposite each other by sw and the arms counter-swing at 30%. For
            // example, with amount 1 at a peak the legs reach ±0.5 and the arms ∓0.15.
            float sw = Mth.m_14089_(limbSwing * 0.45F) * 0.5F * amount;
            rightLeg.f_104203_ = sw;
            leftLeg.f_104203_ = -sw;
            rightArm.f_104203_ = -sw * 0.3F;
            leftArm.f_104203_ = sw * 0.3F;
            // A constant tilt of 0.12 plus a ±0.01 wobble driven by age.
            head.f_104205_ = 0.12F + Mth.m_14031_(age * 0.9F) * 0.01F;
            // This branch overwrites the arm values set above, so while breaching the arms no
            // longer follow limbSwing.
            if (e.breaching()) {
                body.f_104203_ = 0.35F;
                head.f_104202_ = -10.0F;
                head.f_104201_ += 3.0F;
                rightArm.f_104203_ = -1.2F + Mth.m_14031_(age * 0.5F) * 0.2F;
                leftArm.f_104203_ = -1.2F - Mth.m_14031_(age * 0.5F) * 0.2F;
                rightArm.f_104205_ = 0.5F;
                leftArm.f_104205_ = -0.5F;
                rightArm.f_104202_ = leftArm.f_104202_ = -6.0F;
            }
        }

        @Override
        public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay,
                            float r, float g, float b, float a) {
            root.m_104306_(pose, vc, light, overlay, r, g, b, a);
        }
    }
}
