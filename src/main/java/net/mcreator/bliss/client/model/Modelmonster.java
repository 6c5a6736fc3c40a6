/*
 * Builds and animates a ten-part creature model: createBodyLayer describes every part as boxes on
 * a 256 by 256 texture, the constructor pulls the ten root parts back out of the baked tree by
 * name, m_6973_ rewrites the head's angles and the six legs' yaw each frame, and m_7695_ draws the
 * ten root parts. The name strings used in createBodyLayer and in the constructor must match, and
 * the rest yaws in createBodyLayer must match the constants in m_6973_. Torso, LeftThing and
 * RightThing are never changed after construction, so they keep the pose they are built with.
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

/**
 * The type parameter only fixes which entity the model is declared for; m_6973_ never reads the
 * entity, so any Entity subtype works the same way.
 */
public class Modelmonster<T extends Entity> extends EntityModel<T> {
	/**
	 * Key for the layer built by createBodyLayer: namespace "bliss", path "modelmonster", layer
	 * "main". Registering the layer and baking it for this model must use this same key.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("bliss", "modelmonster"), "main");
	/**
	 * Each field holds one direct child of the root. Its cube_r children are reached only through
	 * it, and move and draw with it.
	 */
	public final ModelPart Torso;
	public final ModelPart Head;
	public final ModelPart LeftUpperLeg;
	public final ModelPart RightUpperLeg;
	public final ModelPart LeftMiddleLeg;
	public final ModelPart LeftThing;
	public final ModelPart RightThing;
	public final ModelPart RightMiddleLeg;
	public final ModelPart LeftBottomLeg;
	public final ModelPart RightBottomLeg;

	/**
	 * Each lookup uses the exact name string given in createBodyLayer, so renaming a part in one
	 * place but not the other means the lookup no longer finds it.
	 */
	public Modelmonster(ModelPart root) {
		this.Torso = root.m_171324_("Torso");
		this.Head = root.m_171324_("Head");
		this.LeftUpperLeg = root.m_171324_("LeftUpperLeg");
		this.RightUpperLeg = root.m_171324_("RightUpperLeg");
		this.LeftMiddleLeg = root.m_171324_("LeftMiddleLeg");
		this.LeftThing = root.m_171324_("LeftThing");
		this.RightThing = root.m_171324_("RightThing");
		this.RightMiddleLeg = root.m_171324_("RightMiddleLeg");
		this.LeftBottomLeg = root.m_171324_("LeftBottomLeg");
		this.RightBottomLeg = root.m_171324_("RightBottomLeg");
	}

	/**
	 * Every part gets a texture offset (u, v), then box origin x, y, z and sizes, then a pose. The
	 * pose is an offset, plus x, y and z rotations in radians when given. CubeDeformation(0.0F)
	 * leaves each box at its stated size.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Torso is three stacked boxes in one part with no rotation, pivoted 6 units down from the
		// root. Its middle box, 8 by 22 by 8, spans y -12 to 10 and overlaps both the others.
		partdefinition.m_171599_("Torso", CubeListBuilder.m_171558_().m_171514_(0, 37).m_171488_(-6.0F, -10.0F, -6.0F, 12.0F, 10.0F, 12.0F, new CubeDeformation(0.0F))
				.m_171514_(42, 84).m_171488_(-4.0F, -12.0F, -4.0F, 8.0F, 22.0F, 8.0F, new CubeDeformation(0.0F))
				.m_171514_(84, 63).m_171488_(-5.0F, 3.0F, -5.0F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 6.0F, 0.0F));

		// The head's pivot at (-1, -4.75, 1.75) is the point m_6973_ turns it around. Its four
		// rotated children cube_r1 to cube_r4 therefore turn with it.
		PartDefinition Head = partdefinition.m_171599_("Head", CubeListBuilder.m_171558_().m_171514_(74, 84).m_171488_(-5.0F, -11.25F, -5.75F, 12.0F, 10.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -4.75F, 1.75F));

		// A box with 0.0F width, such as the first one here, is a flat quad. Each head child pairs
		// one such flat quad with a 10 by 10 by 4 box.
		Head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(30, 101).m_171488_(3.0F, -10.0F, 0.0F, 0.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 116).m_171488_(-6.0F, -10.0F, 2.0F, 10.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.5F, -3.75F, -8.0F, -0.1803F, 1.306F, 1.4134F));

		Head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(38, 101).m_171488_(3.0F, -10.0F, 6.0F, 0.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(30, 114).m_171488_(-6.0F, -10.0F, 2.0F, 10.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, -1.25F, -5.0F, 0.0F, 1.8762F, 0.0F));

		Head.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(34, 101).m_171488_(3.0F, -10.0F, 0.0F, 0.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(104, 102).m_171488_(-6.0F, -10.0F, 2.0F, 10.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -1.25F, -8.0F, 0.0F, 1.1781F, 0.0F));

		Head.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(120, 33).m_171488_(3.0F, -10.0F, 6.0F, 0.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(114, 83).m_171488_(-6.0F, -10.0F, 2.0F, 10.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.0F, -15.0F, -5.0F, 3.1153F, 1.1796F, -1.5881F));

		// Each leg root has an empty box list and exists only as a pivot. At y 16, with x ±6 and z
		// -6, 0 or 6, it is the point its two child boxes swing around when m_6973_ sets its yaw.
		PartDefinition LeftUpperLeg = partdefinition.m_171599_("LeftUpperLeg", CubeListBuilder.m_171558_(), PartPose.m_171419_(6.0F, 16.0F, -6.0F));

		LeftUpperLeg.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(88, 0).m_171488_(-1.0F, -2.0F, -9.0F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -1.2F, -2.7F, 1.1781F, -0.7854F, 0.0F));

		LeftUpperLeg.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(104, 116).m_171488_(-1.0F, -2.0F, -5.0F, 2.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, -0.7854F, 0.0F));

		// The rest yaw of 1.5708 (pi/2) here must equal the constant added in m_6973_, because
		// that method overwrites this yaw every frame. The same rule holds for the other legs: 0
		// for LeftUpperLeg, -0.7854 for LeftMiddleLeg, 2.3562 for RightMiddleLeg, -1.5708 for
		// LeftBottomLeg and 3.1416 for RightBottomLeg.
		PartDefinition RightUpperLeg = partdefinition.m_171599_("RightUpperLeg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-6.0F, 16.0F, -6.0F, 0.0F, 1.5708F, 0.0F));

		RightUpperLeg.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(90, 45).m_171488_(-1.0F, -2.0F, -9.0F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -1.2F, -2.7F, 1.1781F, -0.7854F, 0.0F));

		RightUpperLeg.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(118, 0).m_171488_(-1.0F, -2.0F, -5.0F, 2.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, -0.7854F, 0.0F));

		PartDefinition LeftMiddleLeg = partdefinition.m_171599_("LeftMiddleLeg", CubeListBuilder.m_171558_(), PartPose.m_171423_(6.0F, 16.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		LeftMiddleLeg.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(90, 30).m_171488_(-1.0F, -2.0F, -9.0F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -1.2F, -2.7F, 1.1781F, -0.7854F, 0.0F));

		LeftMiddleLeg.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(80, 117).m_171488_(-1.0F, -2.0F, -5.0F, 2.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, -0.7854F, 0.0F));

		// LeftThing and RightThing are pivots with three 4 by 4 by 17 children each. No code in
		// m_6973_ touches them, so their yaw of -0.7854 and 2.3562 stays fixed.
		PartDefinition LeftThing = partdefinition.m_171599_("LeftThing", CubeListBuilder.m_171558_(), PartPose.m_171423_(6.0F, 3.0F, -1.0F, 0.0F, -0.7854F, 0.0F));

		LeftThing.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(48, 21).m_171488_(-1.0F, -4.0F, -13.0F, 4.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 4.0F, 1.0F, 0.7854F, -0.7854F, 0.0F));

		LeftThing.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(48, 42).m_171488_(-1.0F, -4.0F, -13.0F, 4.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		LeftThing.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171488_(-1.0F, -4.0F, -13.0F, 4.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, -0.7854F, 0.0F));

		PartDefinition RightThing = partdefinition.m_171599_("RightThing", CubeListBuilder.m_171558_(), PartPose.m_171423_(-7.0F, 3.0F, 1.0F, 0.0F, 2.3562F, 0.0F));

		RightThing.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(0, 80).m_171488_(-1.0F, -4.0F, -13.0F, 4.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 4.0F, 1.0F, 0.7854F, -0.7854F, 0.0F));

		// cube_r15 also carries a flat 0-width panel, 14 by 23, taken from texture offset (0, 0).
		RightThing.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(1.0F, -9.0F, -5.0F, 0.0F, 14.0F, 23.0F, new CubeDeformation(0.0F))
				.m_171514_(42, 63).m_171488_(-1.0F, -4.0F, -13.0F, 4.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 1.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		RightThing.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(0, 59).m_171488_(-1.0F, -4.0F, -13.0F, 4.0F, 4.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, -0.7854F, 0.0F));

		PartDefinition RightMiddleLeg = partdefinition.m_171599_("RightMiddleLeg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-6.0F, 16.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		RightMiddleLeg.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(0, 101).m_171488_(-1.0F, -2.0F, -9.0F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -1.2F, -2.7F, 1.1781F, -0.7854F, 0.0F));

		RightMiddleLeg.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(120, 11).m_171488_(-1.0F, -2.0F, -5.0F, 2.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, -0.7854F, 0.0F));

		PartDefinition LeftBottomLeg = partdefinition.m_171599_("LeftBottomLeg", CubeListBuilder.m_171558_(), PartPose.m_171423_(6.0F, 16.0F, 6.0F, 0.0F, -1.5708F, 0.0F));

		LeftBottomLeg.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(90, 15).m_171488_(-1.0F, -2.0F, -9.0F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -1.2F, -2.7F, 1.1781F, -0.7854F, 0.0F));

		LeftBottomLeg.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(58, 117).m_171488_(-1.0F, -2.0F, -5.0F, 2.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, -0.7854F, 0.0F));

		PartDefinition RightBottomLeg = partdefinition.m_171599_("RightBottomLeg", CubeListBuilder.m_171558_(), PartPose.m_171423_(-6.0F, 16.0F, 6.0F, 0.0F, 3.1416F, 0.0F));

		RightBottomLeg.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(74, 102).m_171488_(-1.0F, -2.0F, -9.0F, 2.0F, 2.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.7F, -1.2F, -2.7F, 1.1781F, -0.7854F, 0.0F));

		RightBottomLeg.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(120, 22).m_171488_(-1.0F, -2.0F, -5.0F, 2.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, -0.7854F, 0.0F));

		// Texture size 256 by 256 is the space every texture offset above must fit in; the largest
		// offset used is 120.
		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}

	/**
	 * Called before rendering with the current motion values. It assigns yaw outright rather than
	 * adding to it, so nothing builds up from one frame to the next.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Each leg angle is its rest yaw from createBodyLayer plus cos(phase) * limbSwingAmount, so
		// it stays within plus or minus limbSwingAmount radians of rest and is at rest when
		// limbSwingAmount is 0. The -1 factor swings this leg opposite to RightUpperLeg at the same
		// phase: at limbSwing 0 and amount 0.5 this adds -0.5, and RightUpperLeg adds +0.5.
		this.LeftBottomLeg.f_104204_ = -1.5708F + Mth.m_14089_(limbSwing * 1f) * -1f * limbSwingAmount;
		// Dividing by 180/pi turns degrees into radians: a netHeadYaw of 90 gives about 1.5708.
		// The same conversion applied to headPitch sets the head's x rotation.
		this.Head.f_104204_ = netHeadYaw / (180f / (float) Math.PI);
		this.Head.f_104203_ = headPitch / (180f / (float) Math.PI);
		this.RightUpperLeg.f_104204_ = 1.5708F + Mth.m_14089_(limbSwing * 1f) * 1f * limbSwingAmount;
		this.LeftMiddleLeg.f_104204_ = -0.7854F + Mth.m_14089_(limbSwing * 1f) * -1f * limbSwingAmount;
		// RightMiddleLeg and RightBottomLeg use a phase of limbSwing * 0.6662 + pi, where the
		// other four legs use limbSwing * 1. Because cos(x + pi) = -cos(x), at limbSwing 0 and
		// amount 0.5 each adds -0.5 to its rest yaw. Their slower rate then lets them drift out of
		// step with the other legs as limbSwing grows: at limbSwing pi/2 the others sit at rest
		// while these two add about -0.25.
		this.RightMiddleLeg.f_104204_ = 2.3562F + Mth.m_14089_(limbSwing * 0.6662f + (float) Math.PI) * limbSwingAmount;
		this.RightBottomLeg.f_104204_ = 3.1416F + Mth.m_14089_(limbSwing * 0.6662f + (float) Math.PI) * limbSwingAmount;
		// LeftUpperLeg has rest yaw 0, so no constant is added. It always has the same offset as
		// LeftBottomLeg and LeftMiddleLeg, since all three use the same phase and factor.
		this.LeftUpperLeg.f_104204_ = Mth.m_14089_(limbSwing * 1f) * -1f * limbSwingAmount;
	}

	/**
	 * Draws with the colour, light and overlay given by the caller, unchanged. All ten root parts
	 * are listed here, so a new root part added to createBodyLayer is not drawn unless it is also
	 * fetched in the constructor and added to this list.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Each call draws one root part together with all its cube_r children, using the pose set
		// in createBodyLayer and any angles m_6973_ has just written.
		Torso.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		Head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftUpperLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		RightUpperLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftMiddleLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftThing.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		RightThing.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		RightMiddleLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		LeftBottomLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		RightBottomLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
