/*
 * Builds and poses a client-side humanoid mesh with greatly stretched limbs and torso. The body,
 * arms and head pivot 50 units above the origin, and the legs hang from y -13. createBodyLayer
 * registers named parts on a 64 by 64 texture, and the constructor fetches those same parts by
 * name from the baked root, so the two name lists must stay in step. Each frame, m_6973_ sets
 * head, arm and leg rotations from the entity's movement and look. m_7695_ then draws the twelve
 * top-level parts in a fixed order with one shared pose, light and colour.
 */
package net.mcreator.bliss.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class Modeltallllman<T extends Entity> extends EntityModel<T> {
	/**
	 * Key under the "bliss" namespace that pairs this model's layer with createBodyLayer when
	 * layers are registered and baked.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("bliss", "modeltallllman"), "main");
	/**
	 * The pants, sleeve, jacket and headwear parts are created with no cubes, so they draw
	 * nothing, yet the constructor and m_7695_ still need them to exist.
	 */
	public final ModelPart right_pants;
	public final ModelPart right_leg;
	public final ModelPart left_pants;
	public final ModelPart left_leg;
	public final ModelPart right_sleeve;
	public final ModelPart right_arm;
	public final ModelPart left_sleeve;
	public final ModelPart left_arm;
	public final ModelPart jacket;
	public final ModelPart body;
	public final ModelPart headwear;
	public final ModelPart head;

	public Modeltallllman(ModelPart root) {
		// Each name must match one added in createBodyLayer; right_arm_r1 is not fetched here
		// because it is a child of head rather than of root.
		this.right_pants = root.m_171324_("right_pants");
		this.right_leg = root.m_171324_("right_leg");
		this.left_pants = root.m_171324_("left_pants");
		this.left_leg = root.m_171324_("left_leg");
		this.right_sleeve = root.m_171324_("right_sleeve");
		this.right_arm = root.m_171324_("right_arm");
		this.left_sleeve = root.m_171324_("left_sleeve");
		this.left_arm = root.m_171324_("left_arm");
		this.jacket = root.m_171324_("jacket");
		this.body = root.m_171324_("body");
		this.headwear = root.m_171324_("headwear");
		this.head = root.m_171324_("head");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		partdefinition.m_171599_("right_pants", CubeListBuilder.m_171558_(), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));

		// The leg box is 2 wide, 39 tall and 2 deep and starts 2 above its pivot at y -13, so it
		// spans y -15 to 24; the left leg mirrors it at x 2 with its own texture offset.
		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(24, 16).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 39.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-2.0F, -13.0F, 0.0F));

		partdefinition.m_171599_("left_pants", CubeListBuilder.m_171558_(), PartPose.m_171419_(2.0F, 12.0F, 0.0F));

		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 39.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, -13.0F, 0.0F));

		partdefinition.m_171599_("right_sleeve", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));

		// The arm pivots at y -50 and its 53-tall box hangs down to y 3. The right arm covers x -5
		// to -3, and the left arm (pivot 5, box from -2) covers x 3 to 5, so the pair is
		// symmetric.
		partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 53.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-4.0F, -50.0F, 0.0F));

		partdefinition.m_171599_("left_sleeve", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 2.0F, 0.0F));

		partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-2.0F, 0.0F, -1.0F, 2.0F, 53.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, -50.0F, 0.0F));

		partdefinition.m_171599_("jacket", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Two stacked torso boxes, both 6 wide and 4 deep and centred on x 0: the lower spans y
		// -26 to -13 and the upper y -50 to -24, so they overlap by 2 units.
		partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(44, 16).m_171488_(-3.0F, -26.0F, -2.0F, 6.0F, 13.0F, 4.0F, new CubeDeformation(0.0F))
		.m_171514_(44, 33).m_171488_(-3.0F, -50.0F, -2.0F, 6.0F, 26.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		partdefinition.m_171599_("headwear", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The head sits on top of the torso at y -50, so its box spans y -58 to -50; with the
		// pivot at x -1 and a 14-wide box starting at -6, it covers x -7 to 7.
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(16, 0).m_171488_(-6.0F, -8.0F, -4.0F, 14.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -50.0F, 0.0F));

		// As a child of head, this piece turns with the head's yaw and pitch. Its 1.5708 rad (90
		// degree) z rotation lays the 38-long box sideways, and it reuses the right arm's texture
		// offset 8,0.
		head.m_171599_("right_arm_r1", CubeListBuilder.m_171558_().m_171514_(8, 0).m_171488_(-2.0F, -16.0F, -1.0F, 2.0F, 38.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -3.0F, 0.0F, 0.0F, 0.0F, 1.5708F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Yaw and pitch arrive in degrees and are divided by 180/π to give radians, so a 90-degree
		// head turn becomes about 1.5708.
		this.head.f_104204_ = netHeadYaw / (180F / (float) Math.PI);
		this.head.f_104203_ = headPitch / (180F / (float) Math.PI);
		// The legs swing in opposite phase at frequency 1.0 and the arms in opposite phase at
		// 0.6662, each scaled by limbSwingAmount. With limbSwing 0 and amount 1, the left leg gets
		// -1 rad, the right leg 1, the right arm cos(π) = -1 and the left arm 1. Only x rotations
		// are set for limbs.
		this.left_leg.f_104203_ = Mth.m_14089_(limbSwing * 1.0F) * -1.0F * limbSwingAmount;
		this.right_arm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;
		this.right_leg.f_104203_ = Mth.m_14089_(limbSwing * 1.0F) * 1.0F * limbSwingAmount;
		this.left_arm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Every part gets the same pose, light, overlay and colour; head's render also draws its
		// child right_arm_r1, so the child needs no call of its own.
		right_pants.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_pants.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_sleeve.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_sleeve.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		jacket.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		headwear.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
