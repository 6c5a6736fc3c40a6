/*
 * Defines, animates and draws a four-part entity model under the bliss namespace. createBodyLayer
 * builds a mesh on a 64 by 64 texture with four root groups, each holding rotated box children,
 * and the constructor fetches those same groups by name from the baked root. The animation method
 * sets rotations from limb swing and head angles, and the render method draws the four groups with
 * the caller's light, overlay and colour.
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
 * Exported model using the Mesh Definition system.
 */
public class ModelZero<T extends Entity> extends EntityModel<T> {

    /**
     * Layer key with namespace bliss, path model_zero and layer name main.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(new ResourceLocation("bliss", "model_zero"), "main");

    // Root bones
    public final ModelPart bone7;
    public final ModelPart bone;
    public final ModelPart bone5;
    public final ModelPart bone6;

    /**
     * The names looked up here must match exactly the root names given in createBodyLayer; only
     * the four roots are kept as fields, and the cube_r children are drawn through their parent.
     */
    public ModelZero(ModelPart root) {
        this.bone7 = root.m_171324_("bone7");
        this.bone = root.m_171324_("bone");
        this.bone5 = root.m_171324_("bone5");
        this.bone6 = root.m_171324_("bone6");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Torso
        PartDefinition bone7 = partdefinition.m_171599_("bone7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 19.8F, -9.0F, 0.0F, 1.5708F, 0.0F));

        // The last three pose values are rotations in radians about x, y and z; this slab uses
        // texture offset (0, 29), a 10 by 3 by 6 box, and tilts by -0.1309 about z.
        bone7.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 29).m_171488_(-3.0F, -3.0F, -3.0F, 10.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, 4.2F, 0.0F, 0.0F, 0.0F, -0.1309F));

        bone7.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(32, 29).m_171488_(-1.0F, -3.0F, -3.0F, 8.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-5.6F, 3.0F, 0.0F, 0.0F, 0.0F, -0.5236F));

        // The three torso slabs tilt progressively further about z, at -0.1309, -0.5236 and
        // -1.0297 radians, so they step down into a curve.
        bone7.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(30, 0).m_171488_(0.0F, -3.0F, -3.0F, 9.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0297F));

// Head Group
        PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 12.0F, -12.0F));

// Head Cube
        bone.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -6.0F, -4.0F, 7.0F, 7.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

// Right Leg
        PartDefinition bone5 = partdefinition.m_171599_("bone5", CubeListBuilder.m_171558_(), PartPose.m_171423_(4.0F, 20.0F, -8.0F, 0.0F, -1.5708F, 0.0F));

        // Each leg has an upper box of length 12 rotated 1.2043 about x and a lower box of length
        // 8 rotated -0.8901.
        bone5.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(28, 15).m_171488_(-1.0F, -2.0F, -11.0F, 2.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.0F, -3.0F, 1.2043F, 0.0F, 0.0F));

        // The two legs use identical boxes and poses apart from their root offsets and yaw, but
        // different texture offsets, (28, 15) and (20, 38) here against (0, 15) and (0, 38), so
        // each samples its own part of the sheet.
        bone5.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(20, 38).m_171488_(-1.0F, -2.0F, -7.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8901F, 0.0F, 0.0F));

// Left Leg
        PartDefinition bone6 = partdefinition.m_171599_("bone6", CubeListBuilder.m_171558_(), PartPose.m_171423_(-4.0F, 20.0F, -7.0F, 0.0F, 1.5708F, 0.0F));

        bone6.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(0, 15).m_171488_(-1.0F, -2.0F, -11.0F, 2.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.0F, -3.0F, 1.2043F, 0.0F, 0.0F));

        bone6.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-1.0F, -2.0F, -7.0F, 2.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.8901F, 0.0F, 0.0F));
        // All texture offsets above, such as (32, 29) plus the box size, are laid out within this
        // 64 by 64 sheet.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // All four roots get the same light, overlay and colour values, so tinting applies to the
        // whole model.
        bone7.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        bone5.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        bone6.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Scales limbSwing into the cosine argument, so a larger value makes the legs swing
        // faster.
        float speed = 0.6662F;

        // With limbSwing at 0 and limbSwingAmount at 0.5, cos(0) is 1, giving this leg 0.5
        // radians.
        this.bone5.f_104203_ = Mth.m_14089_(limbSwing * speed) * limbSwingAmount;
        // Dividing by 180/π turns degrees into radians, so a 90 degree yaw becomes about 1.5708.
        this.bone.f_104204_ = netHeadYaw / (180F / (float) Math.PI);
        this.bone.f_104203_ = headPitch / (180F / (float) Math.PI);
        // Adding π gives cos(x + π) = -cos(x), so in the same example this leg gets -0.5 radians
        // and the legs move in opposite phase.
        this.bone6.f_104203_ = Mth.m_14089_(limbSwing * speed + (float) Math.PI) * limbSwingAmount;
    }
}
