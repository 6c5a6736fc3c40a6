/*
 * Replaces how the client draws a fixed set of the mod's living entities: before the normal render
 * of such an entity it cancels the event and draws it with a mod renderer instead. Each
 * replacement renderer is built on first need from a fresh renderer context, cached in a static
 * field and then shared by every entity of that type. Most of them get the CorruptSoulLayer
 * attached once, when they are built; the Fake Bliss, Blessing and Staatic renderers do not. The
 * yaw handed to each renderer is blended between ticks by a helper.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.BlissMod;
import net.mcreator.bliss.entity.BlessingEntity;
import net.mcreator.bliss.entity.CheaterEntity;
import net.mcreator.bliss.entity.DefigurationEntity;
import net.mcreator.bliss.entity.EmptyEntity;
import net.mcreator.bliss.entity.FakeBlissEntity;
import net.mcreator.bliss.entity.LoidEntity;
import net.mcreator.bliss.entity.MarineEntity;
import net.mcreator.bliss.entity.NeanEntity;
import net.mcreator.bliss.entity.ShyEntity;
import net.mcreator.bliss.entity.StaaticEntity;
import net.mcreator.bliss.entity.ThePremonitionEntity;
import net.mcreator.bliss.entity.ThronedEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cancels the default rendering of these entities and draws them with the mod's own renderers
 * instead, created lazily on first use. Most of them also get the CorruptSoulLayer attached.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class RendererOverrides {

	/**
	 * One cached renderer per replaced entity type, null until the first such entity is drawn.
	 * After that it is reused for the rest of the session and never rebuilt.
	 */
	private static LoidAnimatedRenderer loid;
	private static FakeBlissTakeoverRenderer fakeBliss;
	private static SoulRenderer.Emptinside emptinside;
	private static SoulRenderer.Premonition premonition;
	private static SoulRenderer.N3an n3an;
	private static SoulRenderer.F1ndTh3m f1ndth3m;
	private static SoulRenderer.Marine marine;
	private static RedRenderer red;
	private static BlessingJigsawRenderer blessing;
	private static ConsumedRenderers.Throned throned;
	private static ConsumedRenderers.Afk afk;
	private static ConsumedRenderers.Shy shy;

	/**
	 * Builds a renderer context from the running client's managers, models and font, so each
	 * replacement renderer uses the same resources as the game's own renderers.
	 */
	private static EntityRendererProvider.Context context() {
		Minecraft mc = Minecraft.m_91087_();
		return new EntityRendererProvider.Context(mc.m_91290_(), mc.m_91291_(),
				mc.m_91289_(), mc.m_91290_().m_234586_(),
				mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
	}

	/**
	 * Branches are tried in order and only the first match runs. Each one checks that the renderer
	 * in the event is not already the replacement. Drawing with the replacement raises this same
	 * event again, this time with the replacement as its renderer. Without that check the handler
	 * would cancel and redraw forever.
	 */
	@SubscribeEvent
	public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
		LivingEntity entity = event.getEntity();
		LivingEntityRenderer<?, ?> current = event.getRenderer();
		// The layer is attached only inside the null check, so it is added once per renderer.
		// Attaching it on every frame would stack duplicate layers.
		if (entity instanceof LoidEntity loidEntity && !(current instanceof LoidAnimatedRenderer)) {
			if (loid == null) {
				loid = new LoidAnimatedRenderer(context());
				CorruptSoulLayer.attach(loid);
				BlissMod.LOGGER.info("[Bliss] Loid se dibuja con LoidAnimatedRenderer (vía RendererOverrides)");
			}
			// Cancelling stops the default renderer, so the entity is drawn only once, by the call
			// below with the event's pose stack, buffers and light.
			event.setCanceled(true);
			loid.m_7392_(loidEntity, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof FakeBlissEntity fake && !(current instanceof FakeBlissTakeoverRenderer)) {
			if (fakeBliss == null) {
				fakeBliss = new FakeBlissTakeoverRenderer(context());
				BlissMod.LOGGER.info("[Bliss] Fake Bliss se dibuja con FakeBlissTakeoverRenderer (vía RendererOverrides)");
			}
			event.setCanceled(true);
			fakeBliss.m_7392_(fake, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof EmptyEntity empty && !(current instanceof SoulRenderer.Emptinside)) {
			if (emptinside == null) {
				emptinside = new SoulRenderer.Emptinside(context());
				CorruptSoulLayer.attach(emptinside);
			}
			event.setCanceled(true);
			emptinside.m_7392_(empty, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof BlessingEntity blessingEntity && !(current instanceof BlessingJigsawRenderer)) {
			// Blessing and Staatic (drawn with RedRenderer) are the other two branches that skip
			// CorruptSoulLayer.
			if (blessing == null) blessing = new BlessingJigsawRenderer(context());
			event.setCanceled(true);
			blessing.m_7392_(blessingEntity, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof NeanEntity nean && !(current instanceof SoulRenderer.N3an)) {
			if (n3an == null) {
				n3an = new SoulRenderer.N3an(context());
				CorruptSoulLayer.attach(n3an);
			}
			event.setCanceled(true);
			n3an.m_7392_(nean, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof StaaticEntity staatic && !(current instanceof RedRenderer)) {
			if (red == null) red = new RedRenderer(context());
			event.setCanceled(true);
			red.m_7392_(staatic, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof MarineEntity marineEntity && !(current instanceof SoulRenderer.Marine)) {
			if (marine == null) {
				marine = new SoulRenderer.Marine(context());
				CorruptSoulLayer.attach(marine);
			}
			event.setCanceled(true);
			marine.m_7392_(marineEntity, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof CheaterEntity cheater && !(current instanceof SoulRenderer.F1ndTh3m)) {
			if (f1ndth3m == null) {
				f1ndth3m = new SoulRenderer.F1ndTh3m(context());
				CorruptSoulLayer.attach(f1ndth3m);
			}
			event.setCanceled(true);
			f1ndth3m.m_7392_(cheater, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof ThronedEntity thronedEntity && !(current instanceof ConsumedRenderers.Throned)) {
			if (throned == null) {
				throned = new ConsumedRenderers.Throned(context());
				CorruptSoulLayer.attach(throned);
			}
			event.setCanceled(true);
			throned.m_7392_(thronedEntity, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof DefigurationEntity afkEntity && !(current instanceof ConsumedRenderers.Afk)) {
			if (afk == null) {
				afk = new ConsumedRenderers.Afk(context());
				CorruptSoulLayer.attach(afk);
			}
			event.setCanceled(true);
			afk.m_7392_(afkEntity, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof ShyEntity shyEntity && !(current instanceof ConsumedRenderers.Shy)) {
			if (shy == null) {
				shy = new ConsumedRenderers.Shy(context());
				CorruptSoulLayer.attach(shy);
			}
			event.setCanceled(true);
			shy.m_7392_(shyEntity, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		} else if (entity instanceof ThePremonitionEntity premonitionEntity && !(current instanceof SoulRenderer.Premonition)) {
			if (premonition == null) {
				premonition = new SoulRenderer.Premonition(context());
				CorruptSoulLayer.attach(premonition);
			}
			event.setCanceled(true);
			premonition.m_7392_(premonitionEntity, yaw(entity, event.getPartialTick()), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
		}
	}

	/**
	 * Blends the previous tick's yaw into the current one by the partial tick. For example, with a
	 * previous yaw of 10, a current yaw of 30 and a partial tick of 0.25, the result is 15.
	 */
	private static float yaw(LivingEntity entity, float partialTick) {
		return Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
	}
}
