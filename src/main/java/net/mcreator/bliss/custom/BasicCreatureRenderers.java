/*
 * Client-side event handlers that take over drawing for ChatterEntity, WeepingBlissEntity and
 * BreakerEntity, and that alter ordinary sounds while the local player carries
 * BasicCreatures.MUFFLED. onBasicCreatureRender cancels the normal render event for those three
 * types and calls one lazily built renderer per type, kept in static fields. ChatterRenderer draws
 * only line outlines, a view ray, an optional ghost block box and a text label, all read from the
 * entity's synced BasicCreatures data. The two MobRenderer subclasses pose hand-built models each
 * frame. onMuffledSound swaps eligible sounds for a Muffled wrapper that scales two values of the
 * original and delegates everything else.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import net.mcreator.bliss.entity.BreakerEntity;
import net.mcreator.bliss.entity.ChatterEntity;
import net.mcreator.bliss.entity.WeepingBlissEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class BasicCreatureRenderers {
	/**
	 * Each renderer is created on its first use and then reused for the rest of the client
	 * session.
	 */
	private static ChatterRenderer chatterRenderer;
	private static WeepingRenderer weepingRenderer;
	private static BreakerRenderer breakerRenderer;

	/**
	 * Builds a fresh context from the current Minecraft instance. It is called only when a
	 * renderer is first needed, so those client pieces must already exist by the first render of
	 * any of the three types.
	 */
	private static EntityRendererProvider.Context context() {
		Minecraft mc = Minecraft.m_91087_();
		return new EntityRendererProvider.Context(
				mc.m_91290_(), mc.m_91291_(), mc.m_91289_(), mc.m_91290_().m_234586_(), mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
	}

	@SubscribeEvent
	public static void onBasicCreatureRender(RenderLivingEvent.Pre<?, ?> event) {
		LivingEntity e = event.getEntity();
		EntityRenderer<?> r = null;
		// Renderers tagged with Marker are excluded. Only the first matching type is used, so an
		// entity subclassing more than one of these types gets the earliest branch.
		if (e instanceof ChatterEntity && !(event.getRenderer() instanceof Marker)) {
			r = chatterRenderer != null ? chatterRenderer : (chatterRenderer = new ChatterRenderer(context()));
		} else if (e instanceof WeepingBlissEntity && !(event.getRenderer() instanceof Marker)) {
			r = weepingRenderer != null ? weepingRenderer : (weepingRenderer = new WeepingRenderer(context()));
		} else if (e instanceof BreakerEntity && !(event.getRenderer() instanceof Marker)) {
			r = breakerRenderer != null ? breakerRenderer : (breakerRenderer = new BreakerRenderer(context()));
		}
		// Any other entity is left to its normal renderer, and the event is not cancelled.
		if (r == null)
			return;
		// Cancelling stops the default renderer from also drawing the entity, so only the
		// replacement output appears.
		event.setCanceled(true);
		@SuppressWarnings("unchecked")
		EntityRenderer<LivingEntity> typed = (EntityRenderer<LivingEntity>) r;
		// The unchecked cast is sound because r was chosen by the entity's own type above. The yaw
		// argument comes from Mth.m_14179_ with the partial tick, e.f_19859_ and e.m_146908_().
		typed.m_7392_(e, Mth.m_14179_(event.getPartialTick(), e.f_19859_, e.m_146908_()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
	}

	private static ResourceLocation tex(String name) {

		// The path is built under the "bliss" namespace, for example tex("black") gives
		// textures/entities/black.png.
		return new ResourceLocation("bliss", "textures/entities/" + name + ".png");
	}

	// Tags the replacement renderers so their own render events are not intercepted again.
	interface Marker {
	}

	static class ChatterRenderer extends EntityRenderer<ChatterEntity> implements Marker {
		ChatterRenderer(EntityRendererProvider.Context context) {
			super(context);
		}

		@Override
		public ResourceLocation m_5478_(ChatterEntity e) {
			return tex("black");
		}

		@Override
		public void m_7392_(ChatterEntity e, float yaw, float partial, PoseStack pose, MultiBufferSource buffer, int light) {
			// Every shape below goes into this single line buffer, so the entity has no model or
			// texture geometry at all.
			VertexConsumer lines = buffer.m_6299_(RenderType.m_110504_());
			float w = e.m_20205_() / 2F, h = e.m_20206_();
			// The outer box spans -w..w horizontally and 0..h vertically. With width 0.6 and
			// height 1.8, it runs from -0.3 to 0.3 and from 0 to 1.8.
			LevelRenderer.m_109646_(pose, lines, new AABB(-w, 0, -w, w, h, w), 1, 1, 1, 1);
			float eye = e.m_20192_();
			// A slab only 0.02 thick at eye height, so it shows up as a flat band at eye level.
			LevelRenderer.m_109646_(pose, lines, new AABB(-w, eye - 0.01, -w, w, eye + 0.01, w), 1, 0, 0, 1);
			Vec3 view = e.m_20252_(partial);
			Matrix4f matrix = pose.m_85850_().m_252922_();
			Matrix3f normal = pose.m_85850_().m_252943_();
			// Two vertices with the same normal make one segment. It runs from (0, eye, 0) to eye
			// plus twice the view vector, so a unit view vector gives a segment two units long.
			lines.m_252986_(matrix, 0, eye, 0)
					.m_6122_(0, 0, 255, 255)
					.m_252939_(normal, (float) view.f_82479_, (float) view.f_82480_, (float) view.f_82481_)
					.m_5752_();
			lines.m_252986_(matrix, (float) (view.f_82479_ * 2), (float) (eye + view.f_82480_ * 2), (float) (view.f_82481_ * 2))
					.m_6122_(0, 0, 255, 255)
					.m_252939_(normal, (float) view.f_82479_, (float) view.f_82480_, (float) view.f_82481_)
					.m_5752_();
			Optional<BlockPos> ghost = e.m_20088_().m_135370_(BasicCreatures.GHOST);
			Vec3 at = e.m_20318_(partial);
			if (ghost.isPresent()) {
				BlockPos g = ghost.get();
				// Assuming Mth.m_14031_ stays in [-1, 1], the flicker value stays between 0.30 and
				// 0.80. It repeats about every 21 ticks (2π / 0.3).
				float flicker = 0.55F + 0.25F * Mth.m_14031_((e.f_19797_ + partial) * 0.3F);
				// The 0.004 inflation pushes the outline just outside the block's faces.
				LevelRenderer.m_109646_(pose, lines, new AABB(g).m_82386_(-at.f_82479_, -at.f_82480_, -at.f_82481_).m_82400_(0.004), 0.7F, 0.85F, 1, flicker);
			}
			// The label is drawn only while SHOW is positive.
			if (e.m_20088_().m_135370_(BasicCreatures.SHOW) > 0) {
				String block = e.m_20088_().m_135370_(BasicCreatures.GHOST_BLOCK);
				String[] text = {
						"F3ilD",
						"predicted: " + (block.isEmpty() ? "?" : block.replace("minecraft:", "")) + ghost.map(p -> " @ " + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_()).orElse(""),
						"accuracy: " + e.m_20088_().m_135370_(BasicCreatures.ACCURACY) + "%"
				};
				pose.m_85836_();
				// The label sits 0.9 above the top of the box. The negative x and y scale mirrors
				// the text, and each line is placed 10 units below the previous one.
				pose.m_85837_(0, h + 0.9, 0);
				pose.m_252781_(f_114476_.m_253208_());
				pose.m_85841_(-0.02F, -0.02F, 0.02F);
				Font font = m_114481_();
				for (int i = 0; i < text.length; i++) {
					// Half the string width is shifted left so each line is centred on the entity.
					float x = -font.m_92895_(text[i]) / 2F;
					font.m_272077_(Component.m_237113_(text[i]), x, i * 10F, 0xFFE0E0E0, false, pose.m_85850_().m_252922_(), buffer, Font.DisplayMode.SEE_THROUGH, 0x90505050, light);
				}
				// This undoes the translate, rotate and scale, so nothing drawn later is affected.
				pose.m_85849_();
			}
		}
	}

	static class WeepingModel<T extends LivingEntity> extends EntityModel<T> {
		private final ModelPart root;



		/**
		 * This count is used both when building the layer and when looking up the parts, so the
		 * two must agree.
		 */
		private static final int STRANDS = 12;

		private final ModelPart all, head, body, ra, la, rl, ll;
		private final ModelPart[] strands = new ModelPart[STRANDS];

		WeepingModel(ModelPart root) {
			this.root = root;
			// Each child name looked up here must exist in layer(), or the model cannot be built.
			all = root.m_171324_("all");
			head = all.m_171324_("head");
			body = all.m_171324_("body");
			ra = all.m_171324_("ra");
			la = all.m_171324_("la");
			rl = all.m_171324_("rl");
			ll = all.m_171324_("ll");
			for (int i = 0; i < STRANDS; i++)
				strands[i] = all.m_171324_("s" + i);
		}

		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition all = mesh.m_171576_().m_171599_("all", CubeListBuilder.m_171558_(), PartPose.f_171404_);
			all.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171481_(-4, -8, -4, 8, 8, 8), PartPose.m_171419_(0, -2, -2));
			all.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16)
					.m_171481_(-4, 0, -2, 8, 12, 4), PartPose.m_171423_(0, -1, 0, 0.45F, 0, 0));
			all.m_171599_("ra", CubeListBuilder.m_171558_().m_171514_(40, 16)
					.m_171481_(-1, -1, -1, 2, 16, 2), PartPose.m_171419_(-5, 1, -1));
			all.m_171599_("la", CubeListBuilder.m_171558_().m_171514_(40, 16)
					.m_171481_(-1, -1, -1, 2, 16, 2), PartPose.m_171419_(5, 1, -1));
			all.m_171599_("rl", CubeListBuilder.m_171558_().m_171514_(0, 16)
					.m_171481_(-2, 0, -2, 4, 13, 4), PartPose.m_171419_(-2, 11, 1));
			all.m_171599_("ll", CubeListBuilder.m_171558_().m_171514_(0, 16)
					.m_171481_(-2, 0, -2, 4, 13, 4), PartPose.m_171419_(2, 11, 1));
			// Hair strands placed in a ring around the head
			for (int i = 0; i < STRANDS; i++) {
				// The strands are spread evenly on a ring of radius 4.6 centred 2 units back. For
				// i = 3 the angle is π/2, which puts the strand at x ≈ 0, z = 2.6.
				double angle = 2 * Math.PI * i / STRANDS;
				all.m_171599_("s" + i, CubeListBuilder.m_171558_().m_171514_(48, 0)
						.m_171481_(-0.5F, 0, -0.5F, 1, 26, 1), PartPose.m_171419_((float) (Math.cos(angle) * 4.6), -9.5F, (float) (Math.sin(angle) * 4.6) - 2));
			}
			return LayerDefinition.m_171565_(mesh, 64, 64);
		}


		@Override
		public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			// Every part is reset before posing. The lines below overwrite values or add to them
			// (the += on strand z), so skipping the reset would let the offsets pile up from frame
			// to frame.
			root.m_171331_().forEach(ModelPart::m_233569_);
			// SPIN_ATTACK also takes the sitting pose. The SPIN_ATTACK block below then overrides
			// head and arms.
			boolean sit = e.m_20089_() == Pose.SITTING || e.m_20089_() == Pose.SPIN_ATTACK;
			if (sit) {
				// The sitting pose lowers the whole model by 10, folds the legs forward by 1.45
				// and raises the arms by -2.3, splayed 0.35 to each side. The head has a slight
				// bob driven by ageInTicks.
				all.f_104201_ = 10;
				rl.f_104203_ = ll.f_104203_ = 1.45F;
				rl.f_104202_ = ll.f_104202_ = 3;
				body.f_104203_ = 0.7F;
				head.f_104202_ = -4;
				head.f_104201_ = 0;
				ra.f_104203_ = la.f_104203_ = -2.3F;
				ra.f_104205_ = 0.35F;
				la.f_104205_ = -0.35F;
				head.f_104203_ = 0.9F + Mth.m_14031_(ageInTicks * 0.25F) * 0.05F;
			} else {
				// The legs swing in opposite directions, scaled by 0.8, while the arms stay fixed
				// at 0.2.
				float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
				rl.f_104203_ = swing * 0.8F;
				ll.f_104203_ = -swing * 0.8F;
				ra.f_104203_ = la.f_104203_ = 0.2F;
				head.f_104203_ = 0.6F;
			}
			if (e.m_20089_() == Pose.SPIN_ATTACK) {
				// 0.017453292519943295 is π/180, so the degree inputs become radians. For example,
				// 30° becomes about 0.524.
				head.f_104203_ = headPitch * 0.017453292519943295F;
				head.f_104204_ = netHeadYaw * 0.017453292519943295F;
				ra.f_104203_ = la.f_104203_ = 0.1F;
			}
			for (int i = 0; i < STRANDS; i++) {
				// The strands follow the head. Standing, the head y resets to -2, so the strands
				// sit at -11.5; sitting sets head y to 0, which gives -9.5. The z shift is head z
				// + 2: that is 0 when standing (head z -2) and -2 when sitting (head z -4).
				strands[i].f_104201_ = head.f_104201_ - 9.5F;
				strands[i].f_104202_ += head.f_104202_ + 2;
				// The sitting strands get a smaller f_233554_ and an extra 0.25 tilt. Each
				// strand's sway is offset by its index so the strands do not move together.
				strands[i].f_233554_ = sit ? 0.85F : 1.35F;
				strands[i].f_104203_ = Mth.m_14031_(ageInTicks * 0.05F + i * 1.3F) * 0.05F + (sit ? 0.25F : 0);
				strands[i].f_104205_ = Mth.m_14089_(ageInTicks * 0.04F + i * 0.7F) * 0.05F;
			}
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
			root.m_104306_(pose, vertexConsumer, light, overlay, red, green, blue, alpha);
		}
	}

	static class WeepingRenderer extends MobRenderer<WeepingBlissEntity, WeepingModel<WeepingBlissEntity>> implements Marker {
		WeepingRenderer(EntityRendererProvider.Context context) {
			// The layer is rebuilt and baked here instead of being loaded by name. The 0.4 is the
			// third argument to MobRenderer.
			super(context, new WeepingModel<>(WeepingModel.layer().m_171564_()), 0.4F);
		}

		@Override
		public ResourceLocation m_5478_(WeepingBlissEntity e) {
			return tex("weeping_ai");
		}

		@Override
		protected void m_7546_(WeepingBlissEntity e, PoseStack pose, float partial) {
			// This scales the whole model by 1.15 uniformly on every frame.
			pose.m_85841_(1.15F, 1.15F, 1.15F);
		}
	}

	static class BreakerModel<T extends LivingEntity> extends EntityModel<T> {
		private final ModelPart root;

		private final ModelPart head;
		/**
		 * Five bars, spaced 0.6 apart from x = -1.2 to x = 1.2 (i = 4 gives -1.2 + 2.4).
		 */
		private final ModelPart[] bars = new ModelPart[5];

		BreakerModel(ModelPart root) {
			this.root = root;
			head = root.m_171324_("head");
			for (int i = 0; i < 5; i++)
				bars[i] = root.m_171324_("bar" + i);
		}

		static LayerDefinition layer() {
			MeshDefinition mesh = new MeshDefinition();
			PartDefinition root = mesh.m_171576_();
			root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
					.m_171481_(-6, -12, -5, 12, 12, 10), PartPose.m_171419_(0, -6, 0));
			root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 22)
					.m_171481_(-1.5F, -16, -1, 3, 16, 2), PartPose.m_171419_(0, 10, 0));
			root.m_171599_("rl", CubeListBuilder.m_171558_().m_171514_(12, 22)
					.m_171481_(-0.75F, 0, -0.75F, 1.5F, 14, 1.5F), PartPose.m_171419_(-1, 10, 0));
			root.m_171599_("ll", CubeListBuilder.m_171558_().m_171514_(12, 22)
					.m_171481_(-0.75F, 0, -0.75F, 1.5F, 14, 1.5F), PartPose.m_171419_(1, 10, 0));
			root.m_171599_("ra", CubeListBuilder.m_171558_().m_171514_(20, 22)
					.m_171481_(-0.5F, 0, -0.5F, 1, 20, 1), PartPose.m_171423_(-2.2F, -5, 0, 0, 0, 0.08F));
			root.m_171599_("la", CubeListBuilder.m_171558_().m_171514_(20, 22)
					.m_171481_(-0.5F, 0, -0.5F, 1, 20, 1), PartPose.m_171423_(2.2F, -5, 0, 0, 0, -0.08F));
			for (int i = 0; i < 5; i++) {
				root.m_171599_("bar" + i, CubeListBuilder.m_171558_().m_171514_(26, 22)
						.m_171481_(-0.25F, -8, -0.25F, 0.5F, 8, 0.5F), PartPose.m_171419_(-1.2F + i * 0.6F, 9, -1.3F));
			}
			return LayerDefinition.m_171565_(mesh, 64, 64);
		}

		@Override
		public void m_6973_(T e, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
			root.m_171331_().forEach(ModelPart::m_233569_);
			// The head turns only half the net yaw. For example, 60° gives about 0.524 rad.
			head.f_104204_ = netHeadYaw * 0.017453292519943295F * 0.5F;
			head.f_104205_ = Mth.m_14031_(ageInTicks * 0.07F) * 0.05F;
			float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount * 0.6F;
			// The legs are fetched by name on each call because no fields hold them.
			root.m_171324_("rl").f_104203_ = swing;
			root.m_171324_("ll").f_104203_ = -swing;
			for (int i = 0; i < 5; i++) {
				// Assuming Mth.m_14031_ stays in [-1, 1], each bar's f_233554_ moves between 0.3
				// and 1.6. Each bar has its own rate (0.31 + 0.13·i) and phase, so the bars move
				// independently.
				bars[i].f_233554_ = 0.3F + Math.abs(Mth.m_14031_(ageInTicks * (0.31F + i * 0.13F) + i * 1.7F)) * 1.3F;
			}
		}

		@Override
		public void m_7695_(PoseStack pose, VertexConsumer vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
			root.m_104306_(pose, vertexConsumer, light, overlay, red, green, blue, alpha);
		}
	}

	static class BreakerRenderer extends MobRenderer<BreakerEntity, BreakerModel<BreakerEntity>> implements Marker {
		BreakerRenderer(EntityRendererProvider.Context context) {
			super(context, new BreakerModel<>(BreakerModel.layer().m_171564_()), 0.4F);
		}

		@Override
		public ResourceLocation m_5478_(BreakerEntity e) {
			return tex("nnnn_ai");
		}
	}

	@SubscribeEvent
	public static void onMuffledSound(PlaySoundEvent event) {
		SoundInstance sound = event.getSound();
		Minecraft mc = Minecraft.m_91087_();
		// Nothing is changed unless a sound and a local player exist and MUFFLED is registered and
		// passes m_21023_ for that player.
		if (sound == null || mc.f_91074_ == null || !BasicCreatures.MUFFLED.isPresent() || !mc.f_91074_.m_21023_(BasicCreatures.MUFFLED.get()))
			return;
		// Tickable sounds, MUSIC and MASTER sources pass through untouched. A sound that is
		// already Muffled is skipped too, so its scaling is not applied twice (0.28 would become
		// 0.0784).
		if (sound instanceof TickableSoundInstance || sound.m_8070_() == SoundSource.MUSIC || sound.m_8070_() == SoundSource.MASTER || sound instanceof Muffled)
			return;
		// The sound whose location equals SoundEvents.f_11737_'s is also left unchanged.
		if (sound.m_7904_().equals(SoundEvents.f_11737_.m_11660_()))
			return;
		event.setSound(new Muffled(sound));
	}

	/**
	 * Every method delegates to base except m_7769_, which is scaled by 0.28, and m_7783_, which
	 * is scaled by 0.62.
	 */
	static class Muffled implements SoundInstance {
		private final SoundInstance base;

		Muffled(SoundInstance base) {
			this.base = base;
		}

		@Override
		public ResourceLocation m_7904_() {
			return base.m_7904_();
		}

		@Override
		public WeighedSoundEvents m_6775_(SoundManager manager) {
			return base.m_6775_(manager);
		}

		@Override
		public Sound m_5891_() {
			return base.m_5891_();
		}

		@Override
		public SoundSource m_8070_() {
			return base.m_8070_();
		}

		@Override
		public boolean m_7775_() {
			return base.m_7775_();
		}

		@Override
		public boolean m_7796_() {
			return base.m_7796_();
		}

		@Override
		public int m_7766_() {
			return base.m_7766_();
		}

		@Override
		public float m_7769_() {
			return base.m_7769_() * 0.28F;
		}

		@Override
		public float m_7783_() {
			return base.m_7783_() * 0.62F;
		}

		@Override
		public double m_7772_() {
			return base.m_7772_();
		}

		@Override
		public double m_7780_() {
			return base.m_7780_();
		}

		@Override
		public double m_7778_() {
			return base.m_7778_();
		}

		@Override
		public Attenuation m_7438_() {
			return base.m_7438_();
		}
	}
}
