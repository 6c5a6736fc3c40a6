package net.mcreator.bliss.custom;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Player model whose parts can be posed by CorruptForms. After vanilla has set up
 * the animation, the rig is reset and posed again when a form is active, and the
 * skin layers are made to follow their limbs.
 */
public class CorruptPlayerModel<T extends LivingEntity> extends PlayerModel<T> implements CorruptForms.Host {

	private final SoulAnimations.Rig rig;

	public CorruptPlayerModel(ModelPart root) {
		super(root, false);
		this.rig = SoulAnimations.Rig.of(root);
	}

	@Override
	public SoulAnimations.Rig corruptRig() {
		return rig;
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The rig is reset before vanilla's setup and again before a form poses it, so a form pose
		// replaces vanilla's instead of adding to it.
		rig.reset();
		this.f_102817_ = entity.m_6047_();
		super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// While whited out, the model only circles, whatever else the player is doing.
		if (CorruptionContent.has(entity, GoodEndingContent.WHITE_OUT)) {
			rig.reset();
			SoulAnimations.circle(rig, ageInTicks);
		} else if (CorruptForms.active(entity, ageInTicks)) {
			rig.reset();
			CorruptForms.pose(rig, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, this.f_102608_);
		}
		// The skin layers ride the limbs they belong to.
		copy(this.f_102809_, this.f_102808_);
		copy(this.f_103374_, this.f_102812_);
		copy(this.f_103375_, this.f_102811_);
		copy(this.f_103376_, this.f_102814_);
		copy(this.f_103377_, this.f_102813_);
		copy(this.f_103378_, this.f_102810_);
		// An active form adds its own turn to the hat layer.
		if (CorruptForms.active(entity, ageInTicks)) this.f_102809_.f_104204_ += CorruptForms.hatTurn(entity, ageInTicks);
	}

	private static void copy(ModelPart to, ModelPart from) {
		to.m_104315_(from);
		// The per-axis scale has to be copied separately.
		to.f_233553_ = from.f_233553_;
		to.f_233554_ = from.f_233554_;
		to.f_233555_ = from.f_233555_;
	}
}
