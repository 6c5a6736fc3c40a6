/*
 * Replaces the normal drawing of an InvaderEntity with a corrupted look whenever
 * ConsumedSouls.corrupt accepts it. A client-side pre-render listener cancels the default draw and
 * hands the entity to one shared InvaderRenderer, which is created on first use. That renderer's
 * model has one arm, one thin leg and icicles on a head bar, the head and the arm. It is posed
 * each frame from age, yaw and pitch.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.entity.InvaderEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class InvaderLook {
	/**
	 * Shared by every corrupt invader. It stays null until the first one is drawn, because
	 * building it needs the running client's renderers, models and font.
	 */
	private static InvaderRenderer RENDERER;
	static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/invader_corrupt.png");

	@SubscribeEvent
	public static void onInvaderRender(RenderLivingEvent.Pre<?, ?> event) {
		if (!(event.getEntity() instanceof InvaderEntity invader)) return;
		// The substitute renderer's own render call raises this event again with itself as the
		// renderer; returning here stops it from replacing itself endlessly.
		if (event.getRenderer() instanceof InvaderRenderer) return;
		if (!ConsumedSouls.corrupt(invader)) return;

		if (RENDERER == null) {
			Minecraft mc = Minecraft.m_91087_();
			RENDERER = new InvaderRenderer(new EntityRendererProvider.Context(
					mc.m_91290_(), mc.m_91291_(), mc.m_91289_(),
					mc.m_91290_().m_234586_(),
					mc.m_91098_(), mc.m_167973_(), mc.f_91062_));
		}
		// Cancelling stops the default renderer from also drawing the entity. The yaw passed on is
		// interpolated between the last tick and now.
		event.setCanceled(true);
		float partial = event.getPartialTick();
		RENDERER.m_7392_(invader, Mth.m_14179_(partial, invader.f_19859_, invader.m_146908_()), partial,
				event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
	}

	static class InvaderRenderer extends MobRenderer<InvaderEntity, Model> {
		InvaderRenderer(EntityRendererProvider.Context context) {
			super(context, new Model(Model.layer().m_171564_()), 0.5f);
			CorruptSoulLayer.attach(this);
		}

		@Override
		public ResourceLocation m_5478_(InvaderEntity entity) {
			return TEXTURE;
		}
	}

	public static class Model extends EntityModel<InvaderEntity> {
		// {x, y, length} of each icicle hanging off the bar
		static final float[][] BAR_ICICLES = {
				{-4.5f, 0f, 3f}, {-4.5f, 3f, 5f}, {-4.5f, 6f, 2f}, {-4.5f, 9f, 6f},
				{-4.5f, 12f, 3f}, {-4.5f, 15f, 4f}, {-4.5f, 18f, 2f}
		};
		private final ModelPart root;
		private final ModelPart head, bar, body, arm, leg, iceLeg;

		Model(ModelPart root) {
			this.root = root;
			this.head = root.m_171324_("head");
			this.bar = head.m_171324_("bar");
			this.body = root.m_171324_("body");
			this.arm = root.m_171324_("arm");
			this.leg = root.m_171324_("leg");
			this.iceLeg = root.m_171324_("ice_leg");
		}

		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition r = mesh.m_171576_();

			PartDefinition head = r.m_171599_("head",
					CubeListBuilder.m_171558_().m_171514_(0, 0)
							.m_171481_(-4f, -10f, -4f, 8f, 8f, 8f),
					PartPose.f_171404_);
			// The icicle children are baked with a roll of -1.789, which cancels the bar's roll.
			// Each is placed at x = ic[0] + 1 = -3.5, the bar's centre line, and at y = -8 + ic[1]
			// along its 22-unit length.
			PartDefinition bar = head.m_171599_("bar",
					CubeListBuilder.m_171558_().m_171514_(16, 29)
							.m_171481_(-4f, -8f, -1f, 1f, 22f, 1f),
					PartPose.m_171423_(0f, -3f, 0f, 0f, 0f, 1.789f));
			for (int i = 0; i < BAR_ICICLES.length; i++) {
				float[] ic = BAR_ICICLES[i];
				bar.m_171599_("ic" + i,
						CubeListBuilder.m_171558_().m_171514_(44, 48)
								.m_171481_(-0.5f, 0f, -0.5f, 1f, ic[2], 1f),
						PartPose.m_171423_(ic[0] + 1f, -8f + ic[1], 0f, 0f, 0f, -1.789f));
			}
			for (int i = 0; i < 4; i++) {
				// Since * and % bind left to right, the lengths are 2 + (i*3) % 4 = 2, 5, 4, 3,
				// hanging under the head's front bottom edge.
				head.m_171599_("hic" + i,
						CubeListBuilder.m_171558_().m_171514_(44, 48)
								.m_171481_(-0.5f, 0f, -0.5f, 1f, 2f + i * 3 % 4, 1f),
						PartPose.m_171419_(-3f + i * 2f, -2f, -3.5f));
			}

			r.m_171599_("body",
					CubeListBuilder.m_171558_().m_171514_(0, 16)
							.m_171481_(-4f, 3f, -2f, 8f, 9f, 4f)
							.m_171514_(32, 0)
							.m_171481_(-1f, -3f, -1f, 3f, 6f, 2f),
					PartPose.f_171404_);

			PartDefinition arm = r.m_171599_("arm",
					CubeListBuilder.m_171558_().m_171514_(0, 29)
							.m_171481_(-3f, 1f, -2f, 4f, 12f, 4f),
					PartPose.m_171419_(-5f, 2f, 0f));
			// Lengths 3, 4 and 5 hang from the arm box's lower face at y 13.
			for (int i = 0; i < 3; i++) {
				arm.m_171599_("aic" + i,
						CubeListBuilder.m_171558_().m_171514_(44, 48)
								.m_171481_(-0.5f, 0f, -0.5f, 1f, 3f + i, 1f),
						PartPose.m_171419_(-2f + i * 1.5f, 13f, -1f + i));
			}

			r.m_171599_("leg",
					CubeListBuilder.m_171558_().m_171514_(24, 16)
							.m_171481_(-2f, 0f, -2f, 4f, 12f, 4f),
					PartPose.m_171419_(2f, 12f, 0f));
			r.m_171599_("ice_leg",
					CubeListBuilder.m_171558_().m_171514_(44, 32)
							.m_171481_(-1f, 0f, -1f, 2f, 12f, 2f),
					PartPose.m_171419_(-2f, 12f, 0f));

			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		@Override
		public void m_6973_(InvaderEntity e, float ls, float amt, float age, float yaw, float pitch) {
			// The reset is needed because the shift is added with +=; without it the parts would
			// climb 5 units every frame.
			root.m_171331_().forEach(ModelPart::m_233569_);
			float shift = -5f; // raise the whole figure
			// A 1.4 stretch makes the 12-unit legs 16.8 long, so from the raised pivot at 7 they
			// reach 23.8, close to the unshifted 24.
			leg.f_233554_ = 1.4f;
			iceLeg.f_233554_ = 1.4f;
			leg.f_104201_ += shift;
			iceLeg.f_104201_ += shift;
			body.f_104201_ += shift;
			body.f_233554_ = 1.15f;
			arm.f_104201_ += shift;
			arm.f_233554_ = 1.5f;
			head.f_104201_ += shift - 1f;
			// 0.017453292 turns degrees into radians, so the head follows 70% of the look yaw and
			// 30% of the pitch.
			head.f_104204_ = yaw * 0.017453292f * 0.7f;
			head.f_104203_ = 0.45f + pitch * 0.017453292f * 0.3f;
			head.f_104205_ = 0.2f + Mth.m_14031_(age * 0.03f) * 0.03f;
			// This replaces the baked 1.789 roll, so the icicles, still at -1.789, tilt 2.139 -
			// 1.789 = 0.35 rad.
			bar.f_104205_ = 2.139f;
			arm.f_104203_ = -0.15f + Mth.m_14031_(age * 0.05f) * 0.04f;
			arm.f_104205_ = 0.12f;
			iceLeg.f_104205_ = 0.06f;
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
			root.m_104306_(pose, vc, light, overlay, r, g, b, a);
		}
	}
}
