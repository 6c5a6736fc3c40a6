/*
 * Builds and animates a six-part humanoid model for the Torcher. createBodyLayer defines the part
 * tree on a 64 by 32 texture, and the constructor fetches those same parts by name, so the names
 * must match. Each frame the animation method resets every part and then takes one pose source:
 * the emerge sequence when emergeTicks is non-negative, otherwise a walk cycle picked by the
 * entity's state, with an attack swing laid over the arms last. Rendering draws the whole tree
 * from the root.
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
import net.minecraft.util.Mth;

public class ModelTorcher extends EntityModel<TorcherEntity> {

    private static final float PI = (float) Math.PI;

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart torso;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public ModelTorcher(ModelPart root) {
        this.root = root;

        // Each name must match a child added in createBodyLayer; a name the layer lacks makes the
        // lookup fail when the model is built.
        this.head = root.m_171324_("head");
        this.torso = root.m_171324_("torso");
        this.rightArm = root.m_171324_("right_arm");
        this.leftArm = root.m_171324_("left_arm");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /**
     * Pivots are in model units with y growing downward: the legs hang 12 units from y 12 to y 24,
     * and the torso rises 10 units from y 12 to meet the head pivot at y 2.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();

        PartDefinition root = mesh.m_171576_();

        // head
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-2.0F, -5.0F, -2.0F, 4.0F, 5.0F, 4.0F),
                PartPose.m_171419_(0.0F, 2.0F, 0.0F));

        // torso
        root.m_171599_("torso", CubeListBuilder.m_171558_().m_171514_(16, 0)
                .m_171481_(-1.5F, -10.0F, -1.0F, 3.0F, 10.0F, 2.0F)
                .m_171514_(32, 16).m_171481_(-4.0F, -9.5F, -0.5F, 8.0F, 1.0F, 1.0F),
                PartPose.m_171419_(0.0F, 12.0F, 0.0F));

        // arms
        root.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(0, 12).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F)
                .m_171514_(16, 12).m_171481_(-1.0F, 10.0F, -1.0F, 2.0F, 2.0F, 2.0F),
                PartPose.m_171419_(-3.5F, 2.5F, 0.0F));

        // Like the right arm, a 10-unit shaft with a 2-unit cube starting at y 10 where the shaft
        // ends, mirrored to x 3.5 with its own texture offsets.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(8, 12).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 10.0F, 2.0F)
                .m_171514_(24, 12).m_171481_(-1.0F, 10.0F, -1.0F, 2.0F, 2.0F, 2.0F),
                PartPose.m_171419_(3.5F, 2.5F, 0.0F));

        // legs
        root.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                PartPose.m_171419_(-1.2F, 12.0F, 0.0F));

        root.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F),
                PartPose.m_171419_(1.2F, 12.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(TorcherEntity e, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float yaw, float pitch) {

        // Restores every part to its layer pose first, so branches that set only some angles, or
        // add with +=, start from rest and not from the previous frame.
        root.m_171331_().forEach(ModelPart::m_233569_);

        // ================= HEAD =================
        head.f_104204_ = yaw * PI / 180f;
        // Look angles arrive in degrees and become radians here, so a yaw of 90 gives about 1.571.
        head.f_104203_ = pitch * PI / 180f;

        // flickering head scale
        float flicker = Mth.m_14031_(ageInTicks * 1.7f) * 0.06f
                + Mth.m_14031_(ageInTicks * 3.1f + 1.0f) * 0.04f;

        // The two sine terms sum to at most 0.1 either way, so head height runs 0.9 to 1.1 while
        // width and depth move half as far the other way, 1.05 to 0.95.
        head.f_233554_ = 1.0f + flicker;
        head.f_233553_ = head.f_233555_ = 1.0f - flicker * 0.5f;

        // ================= EMERGE =================
        float emerge = e.emergeTicks(ageInTicks - e.f_19797_);

        // The argument is the frame's fraction of a tick, for smooth motion between ticks; a
        // negative result skips to the walk poses below.
        if (emerge >= 0) {

            // Between WIGGLE_END and BELOW_BREAK no branch runs, so the body holds its reset pose
            // as a pause.
            if (emerge < TorcherEntity.WIGGLE_END) {
                float t = emerge / TorcherEntity.WIGGLE_END;

                // head wobble, fading as the emerge goes on
                head.f_104203_ = 0.0f;
                // t runs 0 to 1 over the wiggle, so the roll amplitude falls from 0.35 to 0.14
                // rad.
                head.f_104205_ = Mth.m_14031_(ageInTicks * 2.6f) * 0.35f * (1f - 0.6f * t);

                // The look pitch was zeroed just above, so this nod replaces it instead of adding
                // to it.
                head.f_104203_ += Mth.m_14031_(ageInTicks * 2.1f + 0.7f) * 0.25f;
            }
            else if (emerge > TorcherEntity.BELOW_BREAK) {
                // t reaches 1 at emerge 110, where emergeTicks caps it; over those 20 ticks reach
                // makes one cycle between -3.2 and -2.6 rad, with the arms held nearly overhead.
                float t = (emerge - TorcherEntity.BELOW_BREAK) / 20f;

                float reach = -2.9f + Mth.m_14031_(t * PI * 2f) * 0.3f;

                rightArm.f_104203_ = reach;
                // The left arm sits 0.3 rad less raised, so the two hands never line up.
                leftArm.f_104203_ = reach + 0.3f;

                rightLeg.f_104203_ = Mth.m_14031_(ageInTicks * 0.9f) * 0.5f;
                leftLeg.f_104203_ = -rightLeg.f_104203_;
            }
            // Returning here keeps the walk cycle and the attack override out of every emerge
            // phase.
            return;
        }

        // 0.6662 sets stride frequency; cos(swing) and cos(swing + PI) put the legs in opposite
        // phase, and limbSwingAmount scales the swing to zero when standing.
        float swing = limbSwing * 0.6662f;

        switch (e.getState()) {

            case TorcherEntity.HOSTILE -> {
                rightLeg.f_104203_ = Mth.m_14089_(swing) * 1.2f * limbSwingAmount;
                leftLeg.f_104203_ = Mth.m_14089_(swing + PI) * 1.2f * limbSwingAmount;

                // Arms are held forward at -1.3 rad and bob only 0.3 times the walk amount around
                // it.
                rightArm.f_104203_ = -1.3f + Mth.m_14089_(swing) * 0.3f * limbSwingAmount;
                leftArm.f_104203_ = -1.3f + Mth.m_14089_(swing + PI) * 0.3f * limbSwingAmount;

                // subtle arm sway
                rightArm.f_104205_ = 0.1f + Mth.m_14031_(ageInTicks * 0.9f) * 0.06f;
                leftArm.f_104205_ = -0.1f - Mth.m_14031_(ageInTicks * 0.9f) * 0.06f;

                // short head twitch every 30 ticks, offset per entity
                float look = (ageInTicks + e.m_19879_() * 5) % 30;
                // The id shifts each entity's 30-tick window; in its first 3 ticks sin(look / 3 *
                // PI) rises to 1 at look 1.5 and falls back, a roll peaking at 0.4 rad.
                if (look < 3) {
                    head.f_104205_ += Mth.m_14031_(look / 3f * PI) * 0.4f;
                }
            }

            case TorcherEntity.NEUTRAL -> {
                rightLeg.f_104203_ = Mth.m_14089_(swing) * 0.8f * limbSwingAmount;
                leftLeg.f_104203_ = Mth.m_14089_(swing + PI) * 0.8f * limbSwingAmount;

                // arms swing opposite to the legs
                rightArm.f_104203_ = Mth.m_14089_(swing + PI - 0.6f) * 0.7f * limbSwingAmount;
                // The 0.6 offset makes the arms lag the legs slightly within the opposite phase.
                leftArm.f_104203_ = Mth.m_14089_(swing - 0.6f) * 0.7f * limbSwingAmount;

                rightArm.f_104205_ = 0.06f;
                leftArm.f_104205_ = -0.06f;

                // slow head tilt
                head.f_104205_ += Mth.m_14031_(ageInTicks * 0.04f) * 0.08f;
            }

            default -> {
                // Leg amplitude 1.0 sits between the hostile 1.2 and neutral 0.8.
                rightLeg.f_104203_ = Mth.m_14089_(swing) * 1.0f * limbSwingAmount;
                leftLeg.f_104203_ = Mth.m_14089_(swing + PI) * 1.0f * limbSwingAmount;

                // arms raised while moving fast
                if (limbSwingAmount > 0.3f) {

                    // Above 0.3 the arms ignore the stride and wave around -2.6 rad, half a cycle
                    // apart so they alternate.
                    rightArm.f_104203_ = -2.6f + Mth.m_14031_(ageInTicks * 1.4f) * 0.4f;
                    leftArm.f_104203_ = -2.6f + Mth.m_14031_(ageInTicks * 1.4f + PI) * 0.4f;

                } else {
                    // idle pose
                    rightArm.f_104203_ = -0.9f;
                    rightArm.f_104204_ = -0.6f;
                    leftArm.f_104203_ = -0.9f;
                    leftArm.f_104204_ = 0.6f;

                    // Added to the look pitch, tipping the head 0.4 rad further down while idle.
                    head.f_104203_ += 0.4f;

                    // subtle tremor (very low amplitude)
                    float tremor = Mth.m_14031_(ageInTicks * 2.7f) * 0.03f;

                    // Opposite signs roll the arms against each other by up to 0.03 rad.
                    rightArm.f_104205_ += tremor;
                    leftArm.f_104205_ -= tremor;
                }
            }
        }

        // ================= ATTACK OVERRIDE =================
        if (this.f_102608_ > 0) {
            // Applied after the switch, so it overrides arm pitch from any state; progress runs 0
            // to 1, so at 0.5 s is 1 and both arms swing down from -2.2 to -0.4 rad, then back.
            float s = Mth.m_14031_(this.f_102608_ * PI);

            rightArm.f_104203_ = -2.2f + s * 1.8f;
            leftArm.f_104203_ = -2.2f + s * 1.8f;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer,
                               int light, int overlay, float r, float g, float b, float a) {
        // Drawing the root draws every child in its current pose with the same light, overlay and
        // tint.
        root.m_104306_(poseStack, buffer, light, overlay, r, g, b, a);
    }
}
