/*
 * Builds, poses and draws the blessing entity's figure as seven parts hung directly off the mesh
 * root, so each moves on its own. createBodyLayer defines the parts by name, the constructor
 * fetches them by those same names, and every frame the animation method resets all parts before
 * setting the head's yaw and the pitch of each limb, which rendering then draws from the root.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.entity.BlessingEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Blocky humanoid body (8×8×8 head, 6×14×4 body, 2×20×2 arms, 3×20×3 legs), all movement
 * snapped to 0.2 rad steps so every pose holds like a paused stop-motion take.
 */
public class ModelBlessingJigsaw extends EntityModel<BlessingEntity> {

	private static final float STEP = 0.2F;

	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart neck;
	private final ModelPart body;
	private final ModelPart rightArm;
	private final ModelPart leftArm;
	private final ModelPart rightLeg;
	private final ModelPart leftLeg;

	/**
	 * Each name passed here must match a name given in createBodyLayer.
	 */
	public ModelBlessingJigsaw(ModelPart root) {
		this.root = root;
		this.head = root.m_171324_("head");
		this.neck = root.m_171324_("neck");
		this.body = root.m_171324_("body");
		this.rightArm = root.m_171324_("right_arm");
		this.leftArm = root.m_171324_("left_arm");
		this.rightLeg = root.m_171324_("right_leg");
		this.leftLeg = root.m_171324_("left_leg");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition p = mesh.m_171576_();
		// The parts stack end to end on the y-down model axis: the body spans y -10 to 4, the neck
		// -13 to -10, and the head sits on top at -13.
		p.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
				.m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, -13.0F, 0.0F));
		p.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(32, 0)
				.m_171481_(-1.0F, -3.0F, -1.0F, 2.0F, 3.0F, 2.0F), PartPose.m_171419_(0.0F, -10.0F, 0.0F));
		p.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 16)
				.m_171481_(-3.0F, -14.0F, -2.0F, 6.0F, 14.0F, 4.0F), PartPose.m_171419_(0.0F, 4.0F, 0.0F));
		// Each arm also carries a 3×3×3 hand cube at the bottom, from 19 to 22 below its pivot.
		p.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(20, 16)
				.m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 20.0F, 2.0F)
				.m_171514_(40, 0).m_171481_(-1.5F, 19.0F, -1.5F, 3.0F, 3.0F, 3.0F),
				PartPose.m_171419_(-4.5F, -9.0F, 0.0F));
		p.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(28, 16)
				.m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 20.0F, 2.0F)
				.m_171514_(52, 0).m_171481_(-1.5F, 19.0F, -1.5F, 3.0F, 3.0F, 3.0F),
				PartPose.m_171419_(4.5F, -9.0F, 0.0F));
		p.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(36, 16)
				.m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 20.0F, 3.0F), PartPose.m_171419_(-2.0F, 4.0F, 0.0F));
		p.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(48, 16)
				.m_171481_(-1.5F, 0.0F, -1.5F, 3.0F, 20.0F, 3.0F), PartPose.m_171419_(2.0F, 4.0F, 0.0F));
		// Every texture offset and cube face must fit inside this 64×64 sheet.
		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

	/** Rounds an angle to the nearest 0.2-rad frame. */
	private static float snap(float a) {
		// For example, 0.33 / 0.2 = 1.65 rounds to 2, giving 0.4, while 0.29 gives 0.2.
		return Math.round(a / STEP) * STEP;
	}

	@Override
	public void m_6973_(BlessingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The reset has to come first, since one model instance serves every entity and rotations
		// would otherwise carry over between frames.
		root.m_171331_().forEach(ModelPart::m_233569_);
		// netHeadYaw is in degrees: 50 rounds to one quarter turn (1.5708 rad), while 30 rounds to
		// none.
		head.f_104204_ = Math.round(netHeadYaw / 90.0F) * 1.5707964F; // quarter-turn to the gaze
		float swing = limbSwing * 0.5F;
		// Snapping lifts the peaks: the legs' 0.7 becomes 0.8 (3.5 rounds to 4), and the arms' 0.3
		// becomes 0.4.
		rightLeg.f_104203_ = snap(Mth.m_14089_(swing) * 0.7F * limbSwingAmount);
		leftLeg.f_104203_ = snap(Mth.m_14089_(swing + 3.1415927F) * 0.7F * limbSwingAmount);
		rightArm.f_104203_ = snap(Mth.m_14089_(swing + 3.1415927F) * 0.3F * limbSwingAmount);
		leftArm.f_104203_ = snap(Mth.m_14089_(swing) * 0.3F * limbSwingAmount);
		// This replaces the walking swing; at mid-swing -1.5 snaps to -1.4, because
		// Math.round(-7.5) is -7.
		if (this.f_102608_ > 0.0F) // attack: a stepped raise-and-drop
			rightArm.f_104203_ = snap(-1.5F * Mth.m_14031_(this.f_102608_ * 3.1415927F));
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
