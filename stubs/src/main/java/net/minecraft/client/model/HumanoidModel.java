// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model), written for the bliss mod; not the real library.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
	public final ModelPart f_102808_;
	public final ModelPart f_102809_;
	public final ModelPart f_102810_;
	public final ModelPart f_102811_;
	public final ModelPart f_102812_;
	public final ModelPart f_102813_;
	public final ModelPart f_102814_;
	public boolean f_102817_;

	public HumanoidModel(ModelPart root) {
		this.f_102808_ = root.m_171324_("head");
		this.f_102809_ = root.m_171324_("hat");
		this.f_102810_ = root.m_171324_("body");
		this.f_102811_ = root.m_171324_("right_arm");
		this.f_102812_ = root.m_171324_("left_arm");
		this.f_102813_ = root.m_171324_("right_leg");
		this.f_102814_ = root.m_171324_("left_leg");
	}

	/**
	 * Ignores deformation and yOffset and gives each part one 2x2x2 cube at the origin, unlike
	 * Minecraft's sized and placed boxes.
	 */
	public static MeshDefinition m_170681_(CubeDeformation deformation, float yOffset) {
		return LayerDefinitions.mesh(new MeshDefinition(), "head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");
	}
}
