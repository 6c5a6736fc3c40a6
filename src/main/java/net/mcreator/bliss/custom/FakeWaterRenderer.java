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
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

// Renders the fake-water beast: while hidden (state 0) only a flat water
// surface is drawn, otherwise the full twelve-legged model.
public class FakeWaterRenderer extends MobRenderer<FakeWater.Beast, FakeWaterRenderer.Model> {
    /**
     * Texture for the full model; it is returned for every state, since state 0 never reaches the
     * model.
     */
    static final ResourceLocation SKIN = new ResourceLocation("bliss", "textures/entities/llll2.png");
    // the surface texture drawn in place of the beast while it is hidden.
    static final ResourceLocation SURFACE = new ResourceLocation("bliss", "textures/entities/fake_water_surface.png");

    /**
     * Applied only through the m_7546_ override, so it reaches the model path; surface() draws
     * with the pose as it is passed in.
     */
    static final float SCALE = 2.0F;

    public FakeWaterRenderer(EntityRendererProvider.Context context) {
        // 1.6f must match the value restored in m_7392_; 0 is written there for state 0.
        super(context, new Model(Model.layer().m_171564_()), 1.6f);
    }

    @Override
    public ResourceLocation m_5478_(FakeWater.Beast e) {
        return SKIN;
    }

    @Override
    protected void m_7546_(FakeWater.Beast e, PoseStack pose, float partial) {
        pose.m_85841_(SCALE, SCALE, SCALE);
    }

    @Override
    protected float m_6441_(FakeWater.Beast e) {
        return 0;
    }

    @Override
    protected boolean m_6512_(FakeWater.Beast e) {
        return false;
    }

    // state 0: no shadow, only the water surface; any other state renders the
    // model with its shadow.
    @Override
    public void m_7392_(FakeWater.Beast e, float yaw, float partial, PoseStack pose, MultiBufferSource buffer, int light) {
        // The shadow field is written in both branches on every frame. One renderer draws every
        // beast, so a 0 left by a hidden beast would otherwise stick to the next one.
        if (e.state() == FakeWater.Beast.DISGUISED) {
            f_114477_ = 0;
            surface(pose, buffer, light);
        } else {
            f_114477_ = 1.6f;
            super.m_7392_(e, yaw, partial, pose, buffer, light);
        }
    }

    // one translucent horizontal quad, 3 units across at y 0.875, with the
    // texture tiled three times in each direction.
    private void surface(PoseStack pose, MultiBufferSource buffer, int light) {
        // Alpha 230 of 255 makes the surface about 90% opaque.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(SURFACE));
        Matrix4f matrix = pose.m_85850_().m_252922_();
        Matrix3f normal = pose.m_85850_().m_252943_();
        float y = 0.875f;
        float h = 1.5f;
        // The corners run around the square in order, and reordering them folds the quad. UVs of 0
        // to 3 across a 3-unit span give one texture repeat per unit.
        float[][] q = {
            {-h, -h, 0, 0},
            {-h, h, 0, 3},
            {h, h, 3, 3},
            {h, -h, 3, 0},
        };
        for (float[] v : q)
            vc.m_252986_(matrix, v[0], y, v[1])
                .m_6122_(255, 255, 255, 230)
                .m_7421_(v[2], v[3])
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(normal, 0, 1, 0)
                .m_5752_();
    }

    public static class Model extends EntityModel<FakeWater.Beast> {
        // per leg: { side sign, hip z, thigh length, shin length, resting
        // splay in radians }.
        static final float[][] LEGS = {
            {-1, -11, 14, 28, 2.0f},
            {-1, -6, 6, 8, 0.5f},
            {-1, -1, 12, 19, 1.3f},
            {-1, 4, 15, 27, 1.9f},
            {-1, 9, 8, 12, 0.6f},
            {-1, 13, 10, 17, 1.1f},
            {1, -11, 8, 10, 0.5f},
            {1, -6, 13, 27, 2.0f},
            {1, -1, 7, 9, 0.4f},
            {1, 4, 12, 20, 1.4f},
            {1, 9, 16, 26, 1.8f},
            {1, 13, 7, 14, 0.9f},
        };
        /**
         * Used both for the hip pivots in layer() and in the reach sum in m_6973_, so the two stay
         * in step.
         */
        static final float HIP_Y = 3f; // height of every hip pivot
        /**
         * Model y grows toward the ground here: reach measures how far the knee is above this
         * line.
         */
        static final float GROUND = 24; // ground level in model units

        private final ModelPart root;
        private final ModelPart body;
        private final ModelPart tail;
        private final ModelPart jaw;
        private final ModelPart[] thigh = new ModelPart[LEGS.length];
        private final ModelPart[] shin = new ModelPart[LEGS.length];

        Model(ModelPart root) {
            this.root = root;
            this.body = root.m_171324_("body");
            this.tail = body.m_171324_("tail");
            this.jaw = body.m_171324_("head").m_171324_("jaw");
            for (int i = 0; i < LEGS.length; i++) {
                // Thighs hang off root, not off body, so they do not inherit body's drop and get
                // it added separately in m_6973_.
                thigh[i] = root.m_171324_("thigh" + i);
                shin[i] = thigh[i].m_171324_("shin");
            }
        }

        static LayerDefinition layer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();
            PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_()
                    .m_171514_(0, 0).m_171481_(-7f, -5f, -15f, 14f, 10f, 30f),
                PartPose.m_171419_(0, -1, 0));
            PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_()
                    .m_171514_(88, 0).m_171481_(-5f, -4f, -8f, 10f, 8f, 8f),
                PartPose.m_171419_(0, 0.5f, -15));
            head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(96, 32).m_171481_(-4f, 0, -8f, 8f, 3f, 8f),
                PartPose.m_171419_(0, 3, 0));
            PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_()
                    .m_171514_(88, 16).m_171481_(-3f, -2f, 0, 6f, 4f, 10f),
                PartPose.m_171419_(0, -1, 15));
            tail.m_171599_("fin", CubeListBuilder.m_171558_()
                .m_171514_(0, 48).m_171481_(-8f, -0.5f, 0, 16f, 1f, 6f),
                PartPose.m_171419_(0, 0, 9));
            for (int i = 0; i < LEGS.length; i++) {
                float[] leg = LEGS[i];
                PartDefinition thigh = root.m_171599_("thigh" + i, CubeListBuilder.m_171558_()
                        .m_171514_(48, 40).m_171481_(-1f, 0, -1f, 2f, leg[2], 2f),
                    PartPose.m_171419_(leg[0] * 6.5f, HIP_Y, leg[1]));
                thigh.m_171599_("shin", CubeListBuilder.m_171558_()
                    .m_171514_(88, 32).m_171481_(-1f, 0, -1f, 2f, leg[3], 2f),
                    PartPose.m_171419_(0, leg[2], 0));
            }
            // With the standard cube unwrap, the body box uses u 0 to 2*(30+14) = 88, which is why
            // the head and tail start at u 88.
            return LayerDefinition.m_171565_(mesh, 128, 64);
        }

        @Override
        public void m_6973_(FakeWater.Beast e, float limbSwing, float limbSwingAmount, float age, float yaw, float pitch) {
            // the scale fields are set below, so every part's pose is reset first.
            root.m_171331_().forEach(ModelPart::m_233569_);
            int state = e.state();
            float time = e.timer() + (age - (int) age); // timer plus the partial tick
            // state 1 rises over 50 ticks, state 3 sinks back over 40.
            float rise = 1;
            if (state == FakeWater.Beast.RISING) rise = Mth.m_14036_(time / FakeWater.Beast.RISE_TICKS, 0, 1);
            else if (state == FakeWater.Beast.SINKING) rise = 1 - Mth.m_14036_(time / FakeWater.Beast.SINK_TICKS, 0, 1);

            // the body and hips sink by up to 16 units while not fully risen.
            float drop = (1 - rise) * 16;
            // A += that only stays correct because the reset at the top of this method runs first;
            // otherwise drop would pile up every frame.
            body.f_104201_ += drop;
            body.f_104203_ = Mth.m_14031_(age * 0.05f) * 0.03f + (1 - rise) * 0.25f;
            tail.f_104204_ = Mth.m_14031_(age * 0.07f) * 0.25f;
            jaw.f_104203_ = 0.12f + Mth.m_14031_(age * 0.04f) * 0.05f;

            for (int i = 0; i < LEGS.length; i++) {
                float[] leg = LEGS[i];
                float side = leg[0];
                // leg size from 0.05 to 1, staggered so the legs grow out one after another.
                float size = Mth.m_14036_(rise * 1.6f - (i % 6) * 0.1f - (i / 6) * 0.05f, 0.05f, 1);
                float splay = LEGS[i][4] + Mth.m_14031_(limbSwing * 0.45f + i * 1.3f) * 0.18f * limbSwingAmount + Mth.m_14031_(age * 0.09f + i) * 0.03f;
                float stride = Mth.m_14089_(limbSwing * 0.45f + i * 1.3f) * 0.35f * limbSwingAmount;
                thigh[i].f_104201_ += drop;
                thigh[i].f_104205_ = -side * splay;
                thigh[i].f_104203_ = stride;
                thigh[i].f_233555_ = thigh[i].f_233554_ = thigh[i].f_233553_ = size;
                // bend the shin so its tip reaches the ground below the knee;
                // if it cannot reach, it only sways.
                float reach = (GROUND - (HIP_Y + drop + Mth.m_14089_(splay) * LEGS[i][2] * size))
                    / (LEGS[i][3] * size);
                float grab = reach >= 1
                    ? Mth.m_14031_(age * 0.1f + i) * 0.12f
                    : (float) Math.acos(Mth.m_14036_(reach, -1, 1));
                // Subtracting splay cancels the parent thigh's roll, so the shin's angle from
                // vertical works out to grab.
                shin[i].f_104205_ = -side * (grab - splay);
            }

            if (f_102608_ > 0) {
                // attack: the body arcs back, the jaw opens and two front legs kick forward.
                float a = Mth.m_14031_(f_102608_ * 3.1415927f);
                body.f_104203_ -= 0.35f * a;
                jaw.f_104203_ += 0.7f * a;
                // Rows 0 and 7 are the longest legs in the front pair on each side.
                thigh[0].f_104203_ -= 1.2f * a;
                thigh[7].f_104203_ -= 1.2f * a;
            }
        }

        @Override
        public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
            // Every part, thighs included, hangs under root, so one call draws the whole tree.
            root.m_104306_(pose, vc, light, overlay, r, g, b, a);
        }
    }
}
