/*
 * Client model for the memory spider: a humanoid-shaped part tree plus six spider legs, built once
 * by createBodyLayer and posed every frame by m_6973_. The constructor keeps the root and picks
 * the six leg parts out of it by the names that createBodyLayer gives them, in the order they
 * should appear. Each frame, m_6973_ chooses one of three modes by priority: the code-driven rise,
 * where animateRise grows the legs one after another and later hands over to the idle keyframes;
 * the enter keyframes; or walking plus idle. The rise timing constants live in MemorySpiderEntity,
 * so the entity and the model both read the same values.
 */
package net.mcreator.bliss.custom;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Typed on MemorySpiderEntity so that m_6973_ and animateRise can read the entity's rise timer,
 * its animation states and its static timing constants directly.
 */
public class ModelMemorySpider extends HierarchicalModel<MemorySpiderEntity> {

    private final ModelPart root;
    /**
     * Leg parts in rise order: leg i starts growing at RISE_FACE_END + i * RISE_LEG_GAP ticks of
     * rise time, so reordering this array reorders the reveal.
     */
    private final ModelPart[] spiderLegs;

    /**
     * Each leg name passed below must exactly match a part name defined in createBodyLayer, or the
     * lookup will not find that leg.
     */
    public ModelMemorySpider(final ModelPart root) {
        this.root = root;
        // Legs in the order they appear while rising: one every 5 ticks, starting at tick 20.
        this.spiderLegs = new ModelPart[] {
                root.m_171324_("LeftSpiderLeg1"),
                root.m_171324_("LeftSpiderLeg4"),
                root.m_171324_("LeftSpiderLeg2"),
                root.m_171324_("LeftSpiderLeg5"),
                root.m_171324_("LeftSpiderLeg3"),
                root.m_171324_("LeftSpiderLeg6")};
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    /**
     * Builds the part tree on a 128 by 128 texture. Parts created with an empty cube list, such as
     * head, headwear, jacket, the sleeves, the pants and the six leg roots, carry no boxes of
     * their own. They serve as pivots, so posing or scaling one of them moves every child below
     * it.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head pivot has no box. Its three children reuse the same 8x8x8 box at texture offset
        // 64,3 with slightly different small rotations, so the copies overlap at offset angles.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -14.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

        PartDefinition head_r1 = head.m_171599_("head_r1", CubeListBuilder.m_171558_().m_171514_(64, 3).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, 0.0F, 0.0475F, -0.346F, -0.1392F));

        PartDefinition head_r2 = head.m_171599_("head_r2", CubeListBuilder.m_171558_().m_171514_(64, 3).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, 0.0F, 0.0F, -0.1309F, 0.0F));

        PartDefinition head_r3 = head.m_171599_("head_r3", CubeListBuilder.m_171558_().m_171514_(64, 3).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, 0.0F, 0.0F, 0.0F, -0.1309F));

        PartDefinition headwear = partdefinition.m_171599_("headwear", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -14.0F, 0.0F));

        // The body box is repeated in body_r1 with the same texture and size but shifted and
        // tilted slightly, giving two overlapping torsos.
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(80, 19).m_171488_(-4.0F, -2.0F, -2.0F, 8.0F, 14.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -14.0F, 0.0F));

        PartDefinition body_r1 = body.m_171599_("body_r1", CubeListBuilder.m_171558_().m_171514_(80, 19).m_171488_(-4.0F, -6.0F, -2.0F, 8.0F, 14.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 4.0F, 0.0F, 0.0426F, 0.0094F, -0.2180F));

        PartDefinition jacket = partdefinition.m_171599_("jacket", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -14.0F, 0.0F));

        // Each arm pairs a 4-wide upper box with a thin 2x17x2 box that starts below it, so the
        // limb reaches far past a normal arm.
        PartDefinition left_arm = partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(96, 51).m_171488_(-1.0F, -4.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(70, 93).m_171488_(1.0F, 5.0F, -1.0F, 2.0F, 17.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, -12.0F, 0.0F));

        PartDefinition left_arm_r1 = left_arm.m_171599_("left_arm_r1", CubeListBuilder.m_171558_().m_171514_(96, 51).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -4.0F, 0.0F, 0.0873F, 0.0F, -0.2182F));

        PartDefinition left_sleeve = partdefinition.m_171599_("left_sleeve", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, -12.0F, 0.0F));

        PartDefinition right_arm = partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(104, 19).m_171488_(-3.0F, -4.0F, -2.0F, 4.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)).m_171514_(77, 73).m_171488_(-2.0F, 5.0F, -1.0F, 2.0F, 17.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, -12.0F, 0.0F));

        PartDefinition right_sleeve = partdefinition.m_171599_("right_sleeve", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, -12.0F, 0.0F));

        // Each leg likewise carries a 26-long thin child, tilted back by the opposite of the
        // parent's small tilt (-0.0873 against 0.0873), so that child hangs nearly straight.
        PartDefinition left_leg = partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(64, 19).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -2.0F, 0.0F, 0.0F, 0.0F, -0.0873F));

        PartDefinition left_leg_r1 = left_leg.m_171599_("left_leg_r1", CubeListBuilder.m_171558_().m_171514_(37, 66).m_171488_(1.0F, -12.0F, -1.0F, 2.0F, 26.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0873F));

        PartDefinition left_pants = partdefinition.m_171599_("left_pants", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, -2.0F, 0.0F));

        PartDefinition right_leg = partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(80, 51).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.0436F));

        PartDefinition left_leg_r2 = right_leg.m_171599_("left_leg_r2", CubeListBuilder.m_171558_().m_171514_(43, 82).m_171488_(1.0F, -12.0F, -1.0F, 2.0F, 26.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, 12.0F, 0.0F, 0.0F, 0.0F, -0.0436F));

        PartDefinition right_leg_r1 = right_leg.m_171599_("right_leg_r1", CubeListBuilder.m_171558_().m_171514_(80, 51).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, 0.0F, 0.0873F));

        PartDefinition right_pants = partdefinition.m_171599_("right_pants", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, -2.0F, 0.0F));

        // All six spider-leg pivots sit at the same point (0, -10, 2), so every leg grows out of
        // one spot when animateRise scales its pivot.
        PartDefinition LeftSpiderLeg2 = partdefinition.m_171599_("LeftSpiderLeg2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -10.0F, 2.0F));

        PartDefinition cube_r1 = LeftSpiderLeg2.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(1, 38).m_171488_(-1.0F, -2.0F, -1.0F, 44.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(12.2F, -5.6F, 3.7F, 0.0F, 0.0F, 1.2654F));

        PartDefinition cube_r2 = LeftSpiderLeg2.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(26, 25).m_171488_(-1.0F, -2.0F, -1.0F, 17.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, -0.4363F));

        // Legs 4, 5 and 6 copy the segment boxes of legs 2, 1 and 3 with nearly the same offsets.
        // Only their pivot poses differ, turning them by large angles (about -2.66 to -3.1) away
        // from their counterparts.
        PartDefinition LeftSpiderLeg4 = partdefinition.m_171599_("LeftSpiderLeg4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -10.0F, 2.0F, -3.101F, -0.4346F, 3.0454F));

        PartDefinition cube_r3 = LeftSpiderLeg4.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(1, 38).m_171488_(-1.0F, -2.0F, -1.0F, 44.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.8F, -5.6F, 3.9F, 0.0F, 0.0F, 1.2654F));

        PartDefinition cube_r4 = LeftSpiderLeg4.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(26, 26).m_171488_(-1.0F, -2.0F, -1.0F, 17.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2182F, -0.4363F));

        PartDefinition LeftSpiderLeg1 = partdefinition.m_171599_("LeftSpiderLeg1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -10.0F, 2.0F, 0.0F, 0.0F, 0.0436F));

        PartDefinition cube_r5 = LeftSpiderLeg1.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(3, 27).m_171488_(7.0F, -1.0F, 0.0F, 29.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(24.8F, 0.4F, 2.9F, 0.0F, 0.0F, 1.4835F));

        PartDefinition cube_r6 = LeftSpiderLeg1.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(6, 26).m_171488_(-1.0F, -2.0F, -1.0F, 27.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(14.2F, -15.6F, 3.4F, 0.0F, 0.0F, 1.1345F));

        PartDefinition cube_r7 = LeftSpiderLeg1.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(12, 26).m_171488_(-1.0F, -2.0F, -1.0F, 24.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0846F, -0.2013F, -0.8376F));

        PartDefinition LeftSpiderLeg5 = partdefinition.m_171599_("LeftSpiderLeg5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -10.0F, 2.0F, 0.0F, -2.6616F, 0.0F));

        PartDefinition cube_r8 = LeftSpiderLeg5.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(3, 27).m_171488_(7.0F, -2.0F, -1.0F, 29.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(24.2F, 0.4F, 4.0F, 0.0F, 0.0F, 1.4835F));

        PartDefinition cube_r9 = LeftSpiderLeg5.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(6, 26).m_171488_(-1.0F, -2.0F, -1.0F, 27.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(14.2F, -15.6F, 3.4F, 0.0F, 0.0F, 1.1345F));

        PartDefinition cube_r10 = LeftSpiderLeg5.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(12, 26).m_171488_(-1.0F, -2.0F, -1.0F, 24.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0846F, -0.2013F, -0.8376F));

        PartDefinition LeftSpiderLeg3 = partdefinition.m_171599_("LeftSpiderLeg3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -10.0F, 2.0F));

        PartDefinition cube_r11 = LeftSpiderLeg3.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(1, 41).m_171488_(-1.0F, -1.0F, 0.0F, 32.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(12.2F, 6.4F, 1.5F, 0.0F, 0.0F, 1.2654F));

        PartDefinition cube_r12 = LeftSpiderLeg3.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(26, 26).m_171488_(-1.0F, -2.0F, -1.0F, 17.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1796F, -0.1245F, 0.5348F));

        PartDefinition LeftSpiderLeg6 = partdefinition.m_171599_("LeftSpiderLeg6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, -10.0F, 2.0F, 0.0F, -2.7053F, 0.0F));

        PartDefinition cube_r13 = LeftSpiderLeg6.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(1, 41).m_171488_(-1.0F, -2.0F, -1.0F, 32.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.4F, 6.4F, 2.6F, 0.0F, 0.0F, 1.2654F));

        PartDefinition cube_r14 = LeftSpiderLeg6.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(26, 26).m_171488_(-1.0F, -2.0F, -1.0F, 17.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.1796F, -0.1245F, 0.5348F));

        // Texture offsets above, such as 104,19 with a 4-wide box, must stay inside this 128 by
        // 128 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 128, 128);
    }

    @Override
    public void m_6973_(MemorySpiderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Runs m_233569_ on every part first. The += adjustments in animateRise rely on each frame
        // starting from the same pose rather than piling up across frames.
        m_142109_().m_171331_().forEach(ModelPart::m_233569_);

        // riseTicks receives ageInTicks minus the entity's f_19797_. A negative result means no
        // rise is in progress, and control falls through to the enter branch or the walk and idle
        // branch.
        float riseAge = entity.riseTicks(ageInTicks - entity.f_19797_);
        // While rising, the legs scale in one by one through code instead of keyframes.
        if (riseAge >= 0.0F) {
            animateRise(entity, riseAge, ageInTicks);
        } else if (entity.enterAnimation.m_216984_()) {
            this.m_233381_(entity.enterAnimation, MemorySpiderAnimations.ENTER, ageInTicks);
        } else {
            // Walk keyframes are driven by limbSwing and limbSwingAmount rather than by time, and
            // the idle keyframes are then applied from the entity's idle state.
            this.m_267799_(MemorySpiderAnimations.WALK, limbSwing, limbSwingAmount, 2.0F, 2.5F);
            this.m_233381_(entity.idleAnimation, MemorySpiderAnimations.IDLE, ageInTicks);
        }
    }

    /**
     * For each leg, computes progress p from that leg's start tick over RISE_LEG_TIME, turns it
     * into a uniform scale with an overshooting ease and adds a fading sway. The head keeps a
     * fixed extra tilt until RISE_LEGS_END.
     */
    private void animateRise(MemorySpiderEntity entity, float rise, float ageInTicks) {
        for (int i = 0; i < spiderLegs.length; i++) {
            float start = MemorySpiderEntity.RISE_FACE_END + i * MemorySpiderEntity.RISE_LEG_GAP;
            // p is clamped to the range 0 to 1. It stays 0 before the leg's start and stays 1
            // after start + RISE_LEG_TIME, so finished legs remain at full size.
            float p = Math.max(0.0F, Math.min(1.0F, (rise - start) / MemorySpiderEntity.RISE_LEG_TIME));
            float c = 2.2F;
            // With c = 2.2: for p just above 0 the curve gives 1 - 3.2 + 2.2 = 0, at p = 0.5 it
            // gives 1 - 0.4 + 0.55 = 1.15, an overshoot, and at p = 1 it gives exactly 1. Legs
            // that have not started get 0.001 instead.
            float s = p <= 0.0F ? 0.001F : 1.0F + (c + 1.0F) * (float) Math.pow(p - 1.0F, 3.0) + c * (float) Math.pow(p - 1.0F, 2.0);
            ModelPart leg = spiderLegs[i];
            // The same s goes into all three fields, so the leg grows evenly from its shared
            // pivot.
            leg.f_233553_ = s;
            leg.f_233554_ = s;
            leg.f_233555_ = s;
            // While the leg is still growing, the numerator is negative and settle exceeds 1; the
            // min(1, settle) below caps it. Once growth ends, settle drops linearly to 0 over 20
            // ticks.
            float settle = Math.max(0.0F, 1.0F - (rise - start - MemorySpiderEntity.RISE_LEG_TIME) / 20.0F);
            if (p > 0.0F) {
                // Adding i to the phase keeps the six legs out of step. The amplitude of 0.12
                // holds during growth and then fades with settle, and is skipped entirely for legs
                // that have not started.
                leg.f_104205_ += (float) Math.sin(ageInTicks * 2.7F + i) * 0.12F * Math.min(1.0F, settle);
            }
        }
        if (rise < MemorySpiderEntity.RISE_LEGS_END) {
            // Adds a constant 0.35 to the head's f_104203_ on top of the pose that was reset this
            // frame. The result is a steady tilt, not a growing one.
            root.m_171324_("head").f_104203_ += 0.35F;
        } else {
            // Once rise reaches RISE_LEGS_END, the idle keyframes are applied after the leg scales
            // and sway have already been set for this frame.
            this.m_233381_(entity.idleAnimation, MemorySpiderAnimations.IDLE, ageInTicks);
        }
    }
}
