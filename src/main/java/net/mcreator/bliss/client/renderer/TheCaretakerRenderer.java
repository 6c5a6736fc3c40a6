/*
 * Draws the Caretaker as the clean model, as the infected model, or, during a takeover, as a mix
 * of the two split by body group. Each frame, m_7392_ sets the shared progress field first, and
 * m_5478_ and the added layer then read it inside the super call, so the field must be set before
 * that call. Outside a takeover, isInfected picks the model and texture. During one, the clean
 * model is the base, and the layer draws the infected groups on top.
 */
package net.mcreator.bliss.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.bliss.client.model.Modelcaretaker;
import net.mcreator.bliss.custom.AnimatedSoulModels;
import net.mcreator.bliss.custom.BlueTakeover;
import net.mcreator.bliss.custom.ModelCaretakerBlue;
import net.mcreator.bliss.entity.TheCaretakerEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class TheCaretakerRenderer extends MobRenderer<TheCaretakerEntity, EntityModel<TheCaretakerEntity>> {
	private static final ResourceLocation CLEAN_TEXTURE = new ResourceLocation("bliss:textures/entities/caretakertexture.png");
	private static final ResourceLocation INFECTED_TEXTURE = new ResourceLocation("bliss:textures/entities/caretakertexture_blue.png");

	// Part names per body group, head first; the group index is what BlueTakeover.infected is asked about.
	private static final String[][] GROUPS = {
			{"head"}, {"body", "jacket"}, {"left_arm", "left_sleeve", "right_arm", "right_sleeve"},
			{"left_leg", "left_pants", "right_leg", "right_pants"}};

	/**
	 * This keeps the original model so that m_7392_ can swap f_115290_ back after a frame drew the
	 * infected model.
	 */
	private final EntityModel<TheCaretakerEntity> cleanModel;
	private final EntityModel<TheCaretakerEntity> infectedModel;
	/**
	 * The rows line up with GROUPS: row 2 holds the left_arm, left_sleeve, right_arm and
	 * right_sleeve parts of that tree.
	 */
	private final ModelPart[][] cleanParts;
	private final ModelPart[][] infectedParts;
	// takeover progress for the current frame, -1 when no takeover is running;
	// read by the overlay layer and the texture lookup
	private float progress = -1f;

	public TheCaretakerRenderer(EntityRendererProvider.Context context) {
		// Delegating lets each root be handed both to the super call and to parts(), which one
		// constructor could not do before super(). The infected tree is baked straight from
		// ModelCaretakerBlue's layer definition.
		this(context, context.m_174023_(Modelcaretaker.LAYER_LOCATION), ModelCaretakerBlue.createBodyLayer().m_171564_());
	}

	private TheCaretakerRenderer(EntityRendererProvider.Context context, ModelPart cleanRoot, ModelPart infectedRoot) {
		super(context, new AnimatedSoulModels.Caretaker(cleanRoot), 0.5f);
		// f_115290_ holds the Caretaker model just set by super. It is read before any frame can
		// swap it.
		this.cleanModel = this.f_115290_;
		this.infectedModel = new AnimatedSoulModels.CaretakerBlue(infectedRoot);
		this.cleanParts = parts(cleanRoot);
		this.infectedParts = parts(infectedRoot);
		this.m_115326_(new RenderLayer<TheCaretakerEntity, EntityModel<TheCaretakerEntity>>(this) {
			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, TheCaretakerEntity entity,
					float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
					float headPitch) {
				// only during a takeover: draw the infected model's visible parts over the clean model
				if (TheCaretakerRenderer.this.progress < 0)
					return;
				// The infected model gets the same inputs the clean model received, so its visible
				// groups line up with the clean parts beneath.
				TheCaretakerRenderer.this.infectedModel.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw,
						headPitch);
				// All four colour factors are 1, so INFECTED_TEXTURE is drawn untinted and opaque
				// as far as these arguments go.
				TheCaretakerRenderer.this.infectedModel.m_7695_(poseStack,
						buffer.m_6299_(RenderType.m_110458_(INFECTED_TEXTURE)), light, LivingEntityRenderer.m_115338_(entity, 0), 1f, 1f, 1f, 1f);
			}
		});
	}

	private static ModelPart[][] parts(ModelPart root) {
		ModelPart[][] result = new ModelPart[GROUPS.length][];
		// The result has the same shape as GROUPS: four rows of 1, 2, 4 and 4 parts.
		for (int g = 0; g < GROUPS.length; g++) {
			result[g] = new ModelPart[GROUPS[g].length];
			for (int i = 0; i < GROUPS[g].length; i++)
				result[g][i] = root.m_171324_(GROUPS[g][i]);
		}
		return result;
	}

	private static void show(ModelPart[][] parts, boolean visible) {
		for (ModelPart[] group : parts)
			for (ModelPart part : group)
				part.f_104207_ = visible;
	}

	@Override
	public void m_7392_(TheCaretakerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight) {
		// During a takeover each group is shown either on the clean model or on the infected one
		// (drawn by the layer); visibility is restored afterwards.
		this.progress = entity.isTakingOver() ? BlueTakeover.progress(entity.getTakeover(), partialTicks) : -1f;
		if (this.progress >= 0) {
			// During a takeover the base is always the clean model, even if isInfected is already
			// true, so the infected groups come only from the layer.
			this.f_115290_ = this.cleanModel;
			for (int g = 0; g < GROUPS.length; g++) {
				// Each group index from 0 (head) to 3 (legs) gets a yes or no for this progress
				// and entity id. That answer hides the group on one tree and shows it on the
				// other.
				boolean infected = BlueTakeover.infected(g, this.progress, entity.m_19879_());
				for (ModelPart part : this.cleanParts[g])
					part.f_104207_ = !infected;
				for (ModelPart part : this.infectedParts[g])
					part.f_104207_ = infected;
			}
			super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
			// Visibility is restored after drawing because the same part objects back the infected
			// model used whole in the other branch. Without this, groups hidden on the last
			// takeover frame would stay missing.
			show(this.cleanParts, true);
			show(this.infectedParts, true);
		} else {
			// When progress is -1, the layer returns at once, so only this one model is drawn.
			this.f_115290_ = entity.isInfected() ? this.infectedModel : this.cleanModel;
			super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
		}
	}

	@Override
	public ResourceLocation m_5478_(TheCaretakerEntity entity) {
		// This matches the clean base model forced during a takeover, and the infected texture is
		// applied only by the layer.
		if (this.progress >= 0)
			return CLEAN_TEXTURE;
		return entity.isInfected() ? INFECTED_TEXTURE : CLEAN_TEXTURE;
	}

}
