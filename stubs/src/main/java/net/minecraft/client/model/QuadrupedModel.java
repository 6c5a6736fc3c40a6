// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model), written for the bliss mod; not the real library.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class QuadrupedModel<T extends Entity> extends EntityModel<T> {
	protected final ModelPart f_103492_;
	protected final ModelPart f_103493_;
	protected final ModelPart f_170852_;
	protected final ModelPart f_170853_;
	protected final ModelPart f_170854_;
	protected final ModelPart f_170855_;

	/**
	 * Takes only root, without the baby head and body scaling values that Minecraft's constructor
	 * needs.
	 */
	protected QuadrupedModel(ModelPart root) {
		this.f_103492_ = root.m_171324_("head");
		this.f_103493_ = root.m_171324_("body");
		this.f_170852_ = root.m_171324_("right_hind_leg");
		this.f_170853_ = root.m_171324_("left_hind_leg");
		this.f_170854_ = root.m_171324_("right_front_leg");
		this.f_170855_ = root.m_171324_("left_front_leg");
	}
}
