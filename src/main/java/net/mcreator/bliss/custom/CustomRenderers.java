/*
 * Registers the mod's client-side entity renderers when the renderer registration event fires.
 * Most entity types map straight to a renderer constructor or factory method. The player-shaped
 * ones build an anonymous HumanoidMobRenderer over CorruptPlayerModel and pass it through
 * corruptible, so the corruption layer is attached before the renderer is handed back. playerSoul
 * covers souls that differ only in skin, while the last three souls use SoulRenderer with a lambda
 * that passes the pose arguments plus entity state on to SoulAnimations.
 */
package net.mcreator.bliss.custom;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT limits this subscriber to the client side, where the renderer classes it names are
 * available.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CustomRenderers {
	// Attaches the corruption layer to the renderer.
	private static <R extends EntityRenderer<?>> R corruptible(R renderer) {
		// Runs each time a factory builds a renderer, so every renderer instance gets its own
		// layer.
		CorruptSoulLayer.attach(renderer);
		// Returning the same renderer lets the factory lambdas wrap construction in a single
		// expression.
		return renderer;
	}

	// Player-model soul with its own skin; soul_border also swaps to a
	// corrupted skin while its corrupt form is active.
	private static void playerSoul(EntityRenderersEvent.RegisterRenderers event,
			EntityType<PlayerSoulEntity> type, String skin) {
		ResourceLocation tex = new ResourceLocation("bliss", "textures/entities/" + skin + ".png");
		// Only "soul_border" gets an alternate skin; for every other skin this is null, so the
		// override below always returns tex.
		ResourceLocation corrupt = skin.equals("soul_border")
				? new ResourceLocation("bliss", "textures/entities/soul_border_corrupt.png") : null;
		// The factory runs once per renderer context, creating a fresh model from the
		// ModelLayers.f_171162_ layer with a shadow radius of 0.5.
		event.registerEntityRenderer(type, ctx -> corruptible(new HumanoidMobRenderer<PlayerSoulEntity, CorruptPlayerModel<PlayerSoulEntity>>(ctx,
				new CorruptPlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5f) {
			@Override
			public ResourceLocation m_5478_(PlayerSoulEntity e) {
				// The skin is chosen on every lookup, so it switches as soon as
				// CorruptForms.active reports true for the entity and its f_19797_ value.
				return corrupt != null && CorruptForms.active(e, e.f_19797_) ? corrupt : tex;
			}
		}));
	}

	@SubscribeEvent
	public static void registerBlissCustomRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(BlueContent.MEMORY_SPIDER.get(), MemorySpiderRenderer::new);
		event.registerEntityRenderer(TorcherContent.TORCHER.get(), TorcherRenderer::new);
		event.registerEntityRenderer(LowTideContent.TIDE_MEMORY.get(), TideMemoryRenderer::new);
		event.registerEntityRenderer(GoodEndingContent.BLISS_CORE.get(), GoodEndingRenderers.Core::new);
		event.registerEntityRenderer(GoodEndingContent.BLUE_SPIKE.get(), GoodEndingRenderers.Spike::new);
		event.registerEntityRenderer(LossContent.LOSS.get(), LossRenderer.Bell::new);
		event.registerEntityRenderer(LossContent.TENDRIL.get(), LossRenderer.Tendril::new);
		event.registerEntityRenderer(GroundFear.GROUND.get(), GroundRenderer::new);
		event.registerEntityRenderer(TearsSpawns.TEARS.get(), TearsRenderer::new);
		event.registerEntityRenderer(RepelionFear.REPELION.get(), RepelionRenderer::new);
		event.registerEntityRenderer(ConsumedFears.IDLE.get(), ConsumedFearRenderers::idle);
		event.registerEntityRenderer(ConsumedFears.HEARD.get(), ConsumedFearRenderers::heard);
		event.registerEntityRenderer(ConsumedFears.COURT.get(), ConsumedFearRenderers::court);
		event.registerEntityRenderer(ConsumedFears.THAW.get(), ConsumedFearRenderers::thaw);
		event.registerEntityRenderer(FakeWater.BEAST.get(), FakeWaterRenderer::new);
		event.registerEntityRenderer(Growth.GROWTH.get(), GrowthRenderer::new);
		event.registerEntityRenderer(TallEyes.TALL_EYES.get(), TallEyesRenderer::new);
		event.registerEntityRenderer(HiddelFear.FEAR.get(), HiddelFearRenderer::new);
		event.registerEntityRenderer(HoleFear.HOLE.get(), HoleFearRenderer::new);
		event.registerEntityRenderer(Blesser.BLESSER.get(), BlesserRenderer::new);
		// HIDDEL and JACK keep one fixed skin but still receive the corruption layer through
		// corruptible.
		event.registerEntityRenderer(SoulContent.HIDDEL.get(), ctx -> corruptible(new HumanoidMobRenderer<H1ddelYTEntity, CorruptPlayerModel<H1ddelYTEntity>>(ctx,
				new CorruptPlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5f) {
			@Override
			public ResourceLocation m_5478_(H1ddelYTEntity e) {
				return new ResourceLocation("bliss", "textures/entities/h1ddelyt.png");
			}
		}));
		event.registerEntityRenderer(SoulContent.JACK.get(), ctx -> corruptible(new HumanoidMobRenderer<J4ckB3anEntity, CorruptPlayerModel<J4ckB3anEntity>>(ctx,
				new CorruptPlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_)), 0.5f) {
			@Override
			public ResourceLocation m_5478_(J4ckB3anEntity e) {
				return new ResourceLocation("bliss", "textures/entities/j4ckb3an.png");
			}
		}));
		playerSoul(event, SoulContent.FOX.get(), "soul_fox");
		playerSoul(event, SoulContent.MYTH.get(), "soul_myth");
		playerSoul(event, SoulContent.ALIEN.get(), "soul_alien");
		playerSoul(event, SoulContent.PARK.get(), "soul_park");
		playerSoul(event, SoulContent.BORDER.get(), "soul_border");
		// The lambda forwards its eight pose arguments unchanged and adds e.isAngry() as the final
		// argument to SoulAnimations.bu1lder.
		event.registerEntityRenderer(SoulContent.BU1LDER.get(), ctx -> new SoulRenderer<>(ctx, "bu1lder",
				(r, e, ls, amt, age, yaw, pitch, attack) -> SoulAnimations.bu1lder(r, e, ls, amt, age, yaw, pitch, attack, e.isAngry())));
		// The luck animation also receives SoulAnimations.watchedByLocalPlayer(e) and the entity's
		// getLaugh() value.
		event.registerEntityRenderer(SoulContent.LUCK.get(), ctx -> new SoulRenderer<>(ctx, "luckth5gam3rs",
				(r, e, ls, amt, age, yaw, pitch, attack) -> SoulAnimations.luck(r, e, ls, amt, age, yaw, pitch, attack,
				SoulAnimations.watchedByLocalPlayer(e), e.getLaugh())));
		// The need animation adds e.hasLoot() after the eight forwarded pose arguments.
		event.registerEntityRenderer(SoulContent.NEED.get(), ctx -> new SoulRenderer<>(ctx, "n33d0fthem",
				(r, e, ls, amt, age, yaw, pitch, attack) -> SoulAnimations.needofthem(r, e, ls, amt, age, yaw, pitch, attack, e.hasLoot())));
	}
}
