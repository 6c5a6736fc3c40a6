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
import net.minecraft.world.entity.Entity;

public class ModelCaretakerBlue<T extends Entity> extends EntityModel<T> {
	public final ModelPart head;
	public final ModelPart body;
	public final ModelPart jacket;
	public final ModelPart right_arm;
	public final ModelPart right_sleeve;
	public final ModelPart left_arm;
	public final ModelPart left_sleeve;
	public final ModelPart right_leg;
	public final ModelPart right_pants;
	public final ModelPart left_leg;
	public final ModelPart left_pants;

	public ModelCaretakerBlue(ModelPart root) {
		this.head = root.m_171324_("head");
		this.body = root.m_171324_("body");
		this.jacket = root.m_171324_("jacket");
		this.right_arm = root.m_171324_("right_arm");
		this.right_sleeve = root.m_171324_("right_sleeve");
		this.left_arm = root.m_171324_("left_arm");
		this.left_sleeve = root.m_171324_("left_sleeve");
		this.right_leg = root.m_171324_("right_leg");
		this.right_pants = root.m_171324_("right_pants");
		this.left_leg = root.m_171324_("left_leg");
		this.left_pants = root.m_171324_("left_pants");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("jacket", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("right_sleeve", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("left_sleeve", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("right_pants", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		partdefinition.m_171599_("left_pants", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		jacket.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_sleeve.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_arm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_sleeve.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		right_pants.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
		left_pants.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
