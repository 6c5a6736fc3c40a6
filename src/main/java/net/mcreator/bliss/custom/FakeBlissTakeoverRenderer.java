/*
 * Draws a fake bliss entity with the clean model and texture, and swaps each body group to the
 * matching parts of a second model once BlueTakeover.infected reports that group as infected.
 * m_7392_ reads the takeover progress once per frame and stores it in a field, and the second
 * render layer reads that field to decide whether to pose and draw the second model. Afterwards,
 * every clean part has its f_104207_ flag set back to true.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.Modelunbliss;
import net.mcreator.bliss.entity.FakeBlissEntity;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/** Renders a fake bliss with the clean model, swapping each body group over to the
 *  unbliss model once the takeover has reached it. */
public class FakeBlissTakeoverRenderer extends MobRenderer<FakeBlissEntity, Modelblessed<FakeBlissEntity>> {

	private static final ResourceLocation CLEAN = new ResourceLocation("bliss:textures/entities/bliss.png");
	private static final ResourceLocation INFECTED = new ResourceLocation("bliss:textures/entities/unbliss.png");

	/** Body groups that turn independently: head, body, then the two limb pairs. */
	private static final String[][] GROUPS = {{"head"}, {"body"},
			{"left_arm", "right_arm"}, {"left_leg", "right_leg"}};

	private final Modelunbliss<FakeBlissEntity> infectedModel;
	/**
	 * Both arrays are indexed [group][member] in GROUPS order, so cleanParts[g] and
	 * infectedParts[g] hold the same names; they are looked up once in the constructor and reused
	 * every frame.
	 */
	private final ModelPart[][] cleanParts;
	private final ModelPart[][] infectedParts;
	/**
	 * The field starts at -1, so the second layer draws nothing until m_7392_ has stored a value.
	 */
	private float progress = -1.0F;

	public FakeBlissTakeoverRenderer(EntityRendererProvider.Context ctx) {
		// Both roots are baked once and passed on, so the parts collected below come from the same
		// roots the two models are built on.
		this(ctx, ctx.m_174023_(Modelblessed.LAYER_LOCATION), ctx.m_174023_(Modelunbliss.LAYER_LOCATION));
	}

	private FakeBlissTakeoverRenderer(EntityRendererProvider.Context ctx, ModelPart cleanRoot,
			ModelPart infectedRoot) {
		super(ctx, new Modelblessed<FakeBlissEntity>(cleanRoot), 0.5f);
		this.infectedModel = new Modelunbliss<FakeBlissEntity>(infectedRoot);
		this.cleanParts = parts(cleanRoot);
		this.infectedParts = parts(infectedRoot);
		// Draws the clean model once more with the clean texture.
		this.m_115326_(new RenderLayer<FakeBlissEntity, Modelblessed<FakeBlissEntity>>(this) {
			@Override
			public void m_6494_(com.mojang.blaze3d.vertex.PoseStack poseStack, MultiBufferSource buffer, int light,
					FakeBlissEntity entity, float limbSwing, float limbSwingAmount, float partialTicks,
					float ageInTicks, float netHeadYaw, float headPitch) {
				this.m_117386_().m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(CLEAN)), light,
						LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
			}
		});
		this.m_115326_(new RenderLayer<FakeBlissEntity, Modelblessed<FakeBlissEntity>>(this) {
			@Override
			public void m_6494_(com.mojang.blaze3d.vertex.PoseStack poseStack, MultiBufferSource buffer, int light,
					FakeBlissEntity entity, float limbSwing, float limbSwingAmount, float partialTicks,
					float ageInTicks, float netHeadYaw, float headPitch) {
				// A negative progress means no takeover is running, so this layer draws nothing.
				if (progress < 0) {
					return;
				}
				// While a takeover is running, the infected model is posed like the entity and
				// drawn twice, with two different render types.
				infectedModel.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
				// The overlay is computed once and shared by both draws.
				int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
				infectedModel.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110458_(INFECTED)), light, overlay,
						1.0F, 1.0F, 1.0F, 1.0F);
				infectedModel.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(INFECTED)), light, overlay,
						1.0F, 1.0F, 1.0F, 1.0F);
			}
		});
	}

	/**
	 * Looks up each named child of root and returns an array shaped like GROUPS; for example,
	 * result[2] holds left_arm, then right_arm.
	 */
	private static ModelPart[][] parts(ModelPart root) {
		ModelPart[][] result = new ModelPart[GROUPS.length][];
		for (int g = 0; g < GROUPS.length; g++) {
			result[g] = new ModelPart[GROUPS[g].length];
			for (int i = 0; i < GROUPS[g].length; i++) {
				result[g][i] = root.m_171324_(GROUPS[g][i]);
			}
		}
		return result;
	}

	@Override
	public void m_7392_(FakeBlissEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight) {
		this.progress = BlueTakeover.fakeBlissProgress(entity, partialTicks);
		for (int g = 0; g < GROUPS.length; g++) {
			// When progress is negative, the group stays clean without calling BlueTakeover;
			// otherwise, the group index, the progress and the entity id are passed in.
			boolean infected = progress >= 0 && BlueTakeover.infected(g, progress, entity.m_19879_());
			for (ModelPart part : cleanParts[g]) {
				part.f_104207_ = !infected;
			}
			for (ModelPart part : infectedParts[g]) {
				part.f_104207_ = infected;
			}
		}
		// The super call must come after progress is stored and the flags are set, because the
		// layers added in the constructor read that field.
		super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
		// Make every clean part visible again after rendering.
		for (ModelPart[] group : this.cleanParts) {
			for (ModelPart part : group) {
				part.f_104207_ = true;
			}
		}
	}

	@Override
	public ResourceLocation m_5478_(FakeBlissEntity entity) {
		// The base texture is always the clean one; the infected texture is used only inside the
		// second layer.
		return CLEAN;
	}

	@Override
	protected boolean m_5936_(FakeBlissEntity entity) {
		// Returns false while a takeover is running, and true otherwise.
		return !BlueTakeover.isTakingOver(entity);
	}
}
