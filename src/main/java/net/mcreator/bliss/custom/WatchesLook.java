/*
 * Client-side drawing for WatchesEntity and WatchesFollowEntity. The pre-render handler cancels
 * the entity's own renderer and hands it to one shared Renderer, created lazily from the game's
 * current managers. That Renderer pairs Model, whose geometry comes from layer(), with the Eyes
 * layer. Each frame, Model's pose method and Eyes both ask WatchesMerge.following. The answer
 * switches Model between idle and follow poses and decides whether Eyes draws anything.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.entity.WatchesEntity;
import net.mcreator.bliss.entity.WatchesFollowEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// The watcher's look: both watcher entities are drawn here with this model on
// RenderLivingEvent.Pre, cancelling their normal renderer.
@Mod.EventBusSubscriber(Dist.CLIENT)
public class WatchesLook {
	/**
	 * TEXTURE is returned by Renderer for the body, while EYES is only used by the Eyes layer.
	 */
	static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/wh1.png");
	static final ResourceLocation EYES = new ResourceLocation("bliss", "textures/entities/wh1_eyes.png");

	/**
	 * Null until the first matching render event, then reused for every watcher.
	 */
	private static Renderer renderer;

	@SubscribeEvent
	public static void onWatchesRender(RenderLivingEvent.Pre<?, ?> event) {
		if (!(event.getEntity() instanceof WatchesEntity) && !(event.getEntity() instanceof WatchesFollowEntity)) return;
		// An event whose renderer is already Renderer is left alone, so the draw started below is
		// not cancelled and sent round again.
		if (event.getRenderer() instanceof Renderer) return;
		Mob e = (Mob) event.getEntity();
		if (renderer == null) {
			Minecraft mc = Minecraft.m_91087_();
			renderer = new Renderer(new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(), mc.m_91289_(), mc.m_91290_().m_234586_(), mc.m_91098_(), mc.m_167973_(), mc.f_91062_));
		}
		// Cancelling stops the registered renderer, so only this model is drawn.
		event.setCanceled(true);
		// Body yaw is interpolated by the partial tick between f_19859_ and m_146908_; e.g. 0.5
		// between 10 and 20 gives 15.
		renderer.m_7392_(e, Mth.m_14179_(event.getPartialTick(), e.f_19859_, e.m_146908_()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
	}

	static class Renderer extends MobRenderer<Mob, Model> {
		Renderer(EntityRendererProvider.Context c) {
			// The model is baked from layer() each time a Renderer is built; the 0.5 is the shadow
			// radius.
			super(c, new Model(Model.layer().m_171564_()), 0.5F);
			this.m_115326_(new Eyes(this));
		}

		@Override
		public ResourceLocation m_5478_(Mob e) {
			return WatchesLook.TEXTURE;
		}
	}

	// While following, the eyes texture is drawn over the body at full brightness.
	static class Eyes extends RenderLayer<Mob, Model> {
		Eyes(RenderLayerParent<Mob, Model> parent) {
			super(parent);
		}

		@Override
		public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, Mob e, float ls, float amt, float partial, float age, float yaw, float pitch) {
			if (!WatchesMerge.following(e) || e.m_20145_()) return;
			// The whole model is drawn a second time over the body with EYES in the m_110488_
			// render type, untinted.
			this.m_117386_().m_7695_(pose, buffer.m_6299_(RenderType.m_110488_(EYES)), 0xF00000, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		}
	}

	public static class Model extends EntityModel<Mob> {
		private final ModelPart root;
		private final ModelPart head;
		private final ModelPart hornL, hornR;
		private final ModelPart torso;
		private final ModelPart armL, armR;
		private final ModelPart foreL, foreR;
		private final ModelPart legL, legR;
		private final ModelPart shinL, shinR;

		/**
		 * Child lookups must follow the tree built in layer(): horns under head, fore under each
		 * arm, shin under each leg. The wings get no field, so they only move with the head.
		 */
		Model(ModelPart root) {
			this.root = root;
			this.head = root.m_171324_("head");
			this.hornL = head.m_171324_("horn_l");
			this.hornR = head.m_171324_("horn_r");
			this.torso = root.m_171324_("torso");
			this.armL = root.m_171324_("arm_l");
			this.armR = root.m_171324_("arm_r");
			this.foreL = armL.m_171324_("fore");
			this.foreR = armR.m_171324_("fore");
			this.legL = root.m_171324_("leg_l");
			this.legR = root.m_171324_("leg_r");
			this.shinL = legL.m_171324_("shin");
			this.shinR = legR.m_171324_("shin");
		}

		// Thigh with an extra side strip; the shin ends in a foot.
		static void leg(PartDefinition root, String name, float x, float strip) {
			// Both strips land on the inner side of their thigh; e.g. the right leg pivots at x =
			// -3 with its strip from 1 to 2, spanning -2 to -1 in model space.
			PartDefinition thigh = root.m_171599_(name, CubeListBuilder.m_171558_()
					.m_171514_(0, 32).m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 13.0F, 2.0F)
					.m_171514_(96, 16).m_171481_(strip, -1.0F, -1.0F, 1.0F, 9.0F, 2.0F),
					PartPose.m_171419_(x, -1.0F, 0)
			);
			// The thigh cube runs from -1 to 12, so a shin pivot 12 down puts the knee at the
			// thigh's bottom; the foot cube at y 12 reaches forward to z -3.
			thigh.m_171599_("shin", CubeListBuilder.m_171558_()
					.m_171514_(8, 32).m_171481_(-1.0F, 0, -1.0F, 2.0F, 13.0F, 2.0F)
					.m_171514_(84, 16).m_171481_(-1.0F, 12.0F, -3.0F, 2.0F, 1.0F, 4.0F),
					PartPose.m_171419_(0, 12.0F, 0)
			);
		}

		static void arm(PartDefinition root, String name, float x, float z) {
			// The shoulder pivots at y -20 with roll z; the forearm pivot sits 13 lower, where the
			// 13-high upper cube ends.
			PartDefinition upper = root.m_171599_(name, CubeListBuilder.m_171558_()
					.m_171514_(16, 32).m_171481_(-1.0F, 0, -1.0F, 2.0F, 13.0F, 2.0F),
					PartPose.m_171423_(x, -20.0F, 0, 0, 0, z)
			);
			upper.m_171599_("fore", CubeListBuilder.m_171558_()
					.m_171514_(24, 32).m_171481_(-1.0F, 0, -1.0F, 2.0F, 13.0F, 2.0F),
					PartPose.m_171419_(0, 13.0F, 0)
			);
		}

		static void horn(PartDefinition head, String name, float x, float roll) {
			// Three cubes: a zero-height plate at y 1, a 1-high base, and a 7-high spike from -6
			// to 1, all tipped by a small fixed pitch and yaw plus a per-side roll.
			head.m_171599_(name, CubeListBuilder.m_171558_()
					.m_171514_(72, 20).m_171481_(-1.0F, 1.0F, -1.0F, 3.0F, 0, 2.0F)
					.m_171514_(72, 16).m_171481_(-1.0F, 0, -1.0F, 3.0F, 1.0F, 2.0F)
					.m_171514_(64, 16).m_171481_(-1.0F, -6.0F, -1.0F, 2.0F, 7.0F, 2.0F),
					PartPose.m_171423_(x, -2.0F, -2.3F, -0.2164F, 0.0283F, roll)
			);
		}

		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.m_171576_();
			// Each pair mirrors its x offset and uses opposite roll or strip placement, so the
			// sides stay symmetric; legs pivot at y -1, the torso at -12, and arms and head at
			// -20.
			leg(root, "leg_r", -3.0F, 1.0F);
			leg(root, "leg_l", 3.0F, -2.0F);
			arm(root, "arm_l", 8.0F, -0.1309F);
			arm(root, "arm_r", -8.0F, 0.1309F);
			root.m_171599_("torso", CubeListBuilder.m_171558_()
					.m_171514_(24, 16).m_171481_(-3.0F, 6.0F, -2.0F, 6.0F, 5.0F, 4.0F)
					.m_171514_(44, 16).m_171481_(-2.0F, 2.0F, -1.0F, 4.0F, 4.0F, 2.0F)
					.m_171514_(0, 16).m_171481_(-4.0F, -8.0F, -2.0F, 8.0F, 10.0F, 4.0F),
					PartPose.m_171419_(0, -12.0F, 0)
			);
			PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
					.m_171514_(56, 16).m_171481_(-1.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F)
					.m_171514_(0, 0).m_171481_(-6.0F, -14.0F, -3.0F, 12.0F, 8.0F, 6.0F)
					.m_171514_(102, 0).m_171481_(-3.0F, -12.0F, -4.0F, 6.0F, 4.0F, 6.0F),
					PartPose.m_171419_(0, -20.0F, 0)
			);
			// The wings are tilted outward to either side of the head.
			head.m_171599_("wing_l", CubeListBuilder.m_171558_()
					.m_171514_(70, 0).m_171481_(-6.0F, -6.0F, -3.0F, 10.0F, 7.0F, 6.0F),
					PartPose.m_171423_(-8.0F, -9.0F, 0, 0, 0, 0.6545F)
			);
			// The right wing is a little larger and sits higher than the left.
			head.m_171599_("wing_r", CubeListBuilder.m_171558_()
					.m_171514_(36, 0).m_171481_(-9.0F, -6.0F, -3.0F, 11.0F, 7.0F, 6.0F),
					PartPose.m_171423_(12.0F, -12.0F, 0, 0, 0, -0.6545F)
			);
			horn(head, "horn_l", -4.0F, 0.1278F);
			horn(head, "horn_r", 4.0F, -0.1278F);
			// Every UV offset above must fall inside this 128 by 64 texture size.
			return LayerDefinition.m_171565_(mesh, 128, 64);
		}

		@Override
		public void m_6973_(Mob e, float ls, float amt, float age, float yaw, float pitch) {
			// Each part gets m_233569_ before posing; the follow branch adds to armL.f_104200_
			// with +=, so that offset relies on this step running first on every frame.
			this.root.m_171331_().forEach(ModelPart::m_233569_);
			boolean follow = WatchesMerge.following(e);
			// Legs swing half a cycle apart with amplitude 0.7 × amt; with amt 1 and cos(w) = 1,
			// legR is 0.7 and legL is -0.7.
			float w = ls * 0.55F;
			legR.f_104203_ = Mth.m_14089_(w) * 0.7F * amt;
			legL.f_104203_ = Mth.m_14089_(w + (float) Math.PI) * 0.7F * amt;
			// The shins only bend one way, each folding during half of the walk cycle.
			shinR.f_104203_ = Math.max(0, -Mth.m_14089_(w)) * 0.9F * amt;
			// E.g. cos(w) = 0.5 gives shinL 0.45 and shinR 0.
			shinL.f_104203_ = Math.max(0, Mth.m_14089_(w)) * 0.9F * amt;
			// Yaw and pitch arrive in degrees and are turned into radians.
			head.f_104204_ = yaw * ((float) Math.PI / 180F);
			head.f_104203_ = pitch * ((float) Math.PI / 180F);
			if (!follow) {
				// Idle: the head is tilted slightly and sways slowly.
				head.f_104205_ = 0.18F + Mth.m_14031_(age * 0.02F) * 0.04F;
				armL.f_104203_ = Mth.m_14089_(w) * 0.3F * amt;
				armR.f_104203_ = Mth.m_14089_(w + (float) Math.PI) * 0.3F * amt;
				// The forearms keep a small fixed bend while idle.
				foreL.f_104203_ = foreR.f_104203_ = -0.08F;
			} else {
				// Following: head tilted hard, arms raised forward and trembling.
				head.f_104205_ = 0.95F;
				// Following cuts the head's turn to 60% of the look yaw.
				head.f_104204_ *= 0.6F;
				// Arms hold at -1.0 and shake by up to 0.08 with age.
				armL.f_104203_ = armR.f_104203_ = -1.0F + Mth.m_14031_(age * 0.2F) * 0.08F;
				armL.f_104205_ = -0.45F;
				armR.f_104205_ = 0.45F;
				// Shoulders pushed outward.
				armL.f_104200_ += 1.5F;
				armR.f_104200_ -= 1.5F;
				foreL.f_104203_ = foreR.f_104203_ = -0.55F;
				// The horns stretch taller.
				hornL.f_233554_ = hornR.f_233554_ = 1.6F;
				// The torso leans forward only while following.
				torso.f_104203_ = 0.15F;
			}
			// A positive f_102608_ overrides both branches' arm values; sin(f × π) runs 0, 1, 0 as
			// f goes 0, 0.5, 1, so at 0.5 the arms reach -1.8 and the forearms -0.3.
			if (this.f_102608_ > 0.0F) {
				float a = Mth.m_14031_(this.f_102608_ * (float) Math.PI);
				armL.f_104203_ = armR.f_104203_ = -1.8F * a;
				foreL.f_104203_ = foreR.f_104203_ = -0.3F * a;
			}
		}

		@Override
		public void m_7695_(PoseStack ps, VertexConsumer c, int light, int overlay, float r, float g, float b, float a) {
			// Rendering the root draws every child part with it.
			this.root.m_104306_(ps, c, light, overlay, r, g, b, a);
		}
	}
}
