/*
 * Binds each entity type from BlissModEntities to the renderer class that draws it, on the client
 * only. Forge calls the single static handler once on the mod bus during client setup. Each line
 * pairs one registered type with one constructor reference, and the renderer is built later from a
 * context that Forge supplies. Most pairs follow the field name, but a few renderers carry names
 * that differ from their entity field.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.client.renderer.BeyondRenderer;
import net.mcreator.bliss.client.renderer.BeyonndRenderer;
import net.mcreator.bliss.client.renderer.BlessedEventRenderer;
import net.mcreator.bliss.client.renderer.BlessedRenderer;
import net.mcreator.bliss.client.renderer.BlessingRenderer;
import net.mcreator.bliss.client.renderer.BlissBlockRenderer;
import net.mcreator.bliss.client.renderer.BlissRenderer;
import net.mcreator.bliss.client.renderer.BreakerRenderer;
import net.mcreator.bliss.client.renderer.ChatterRenderer;
import net.mcreator.bliss.client.renderer.CheaterRenderer;
import net.mcreator.bliss.client.renderer.CottonedRenderer;
import net.mcreator.bliss.client.renderer.CowDisguiseRenderer;
import net.mcreator.bliss.client.renderer.DebuggerRenderer;
import net.mcreator.bliss.client.renderer.DefigurationRenderer;
import net.mcreator.bliss.client.renderer.EmptyBlessingEventRenderer;
import net.mcreator.bliss.client.renderer.EmptyRenderer;
import net.mcreator.bliss.client.renderer.EmptyUnblessingRenderer;
import net.mcreator.bliss.client.renderer.FakeBlissRenderer;
import net.mcreator.bliss.client.renderer.FallenRenderer;
import net.mcreator.bliss.client.renderer.FlowerOfBlissRenderer;
import net.mcreator.bliss.client.renderer.GifterRenderer;
import net.mcreator.bliss.client.renderer.InvaderRenderer;
import net.mcreator.bliss.client.renderer.JellyfishRenderer;
import net.mcreator.bliss.client.renderer.LightOuterRenderer;
import net.mcreator.bliss.client.renderer.LoidRenderer;
import net.mcreator.bliss.client.renderer.MarineRenderer;
import net.mcreator.bliss.client.renderer.MemoryRenderer;
import net.mcreator.bliss.client.renderer.NeanRenderer;
import net.mcreator.bliss.client.renderer.OverthroneRenderer;
import net.mcreator.bliss.client.renderer.RefractorRenderer;
import net.mcreator.bliss.client.renderer.SeraphOfStasisRenderer;
import net.mcreator.bliss.client.renderer.ShyRenderer;
import net.mcreator.bliss.client.renderer.StaaticRenderer;
import net.mcreator.bliss.client.renderer.SubstituteRenderer;
import net.mcreator.bliss.client.renderer.TheCaretakerRenderer;
import net.mcreator.bliss.client.renderer.TheManRenderer;
import net.mcreator.bliss.client.renderer.ThePremonitionRenderer;
import net.mcreator.bliss.client.renderer.ThronedRenderer;
import net.mcreator.bliss.client.renderer.ToThePointRenderer;
import net.mcreator.bliss.client.renderer.UnblessedOverworldRenderer;
import net.mcreator.bliss.client.renderer.UnblessedjumpscareRenderer;
import net.mcreator.bliss.client.renderer.UnblessingOverworldRenderer;
import net.mcreator.bliss.client.renderer.UnblessingRenderer;
import net.mcreator.bliss.client.renderer.UnblissRenderer;
import net.mcreator.bliss.client.renderer.UnlessRenderer;
import net.mcreator.bliss.client.renderer.WatcherRenderer;
import net.mcreator.bliss.client.renderer.WatchesFollowRenderer;
import net.mcreator.bliss.client.renderer.WatchesRenderer;
import net.mcreator.bliss.client.renderer.WeepingBlissRenderer;
import net.mcreator.bliss.client.renderer.WitnessRenderer;
import net.mcreator.bliss.client.renderer.ZeroBlessingRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class BlissModEntityRenderers {
	// Static because the class-level subscriber annotation registers static methods. The entity
	// types must already be registered by the time this event fires.
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each call resolves the RegistryObject with get(), which throws if the type was never
		// registered. It also passes the renderer constructor as a provider that is invoked with a
		// rendering context when renderers are created, not now.
		event.registerEntityRenderer(BlissModEntities.BLESSED.get(), BlessedRenderer::new);
		// The renderer name differs from the field, and the binding holds as written: the entity
		// type decides which renderer is used, not the class names.
		event.registerEntityRenderer(BlissModEntities.UNBLESSED.get(), UnblessedOverworldRenderer::new);
		event.registerEntityRenderer(BlissModEntities.CHATTER.get(), ChatterRenderer::new);
		// UNBLESSING_OVERWORLD and UNBLESSING, further down, are separate entity types, each with
		// its own renderer class.
		event.registerEntityRenderer(BlissModEntities.UNBLESSING_OVERWORLD.get(), UnblessingOverworldRenderer::new);
		event.registerEntityRenderer(BlissModEntities.WEEPING_BLISS.get(), WeepingBlissRenderer::new);
		event.registerEntityRenderer(BlissModEntities.BLESSING.get(), BlessingRenderer::new);
		event.registerEntityRenderer(BlissModEntities.EMPTY.get(), EmptyRenderer::new);
		event.registerEntityRenderer(BlissModEntities.BREAKER.get(), BreakerRenderer::new);
		event.registerEntityRenderer(BlissModEntities.BEYOND.get(), BeyondRenderer::new);
		event.registerEntityRenderer(BlissModEntities.ZERO_BLESSING.get(), ZeroBlessingRenderer::new);
		event.registerEntityRenderer(BlissModEntities.COW_DISGUISE.get(), CowDisguiseRenderer::new);
		event.registerEntityRenderer(BlissModEntities.UNBLESSING.get(), UnblessingRenderer::new);
		// EMPTY_UNBLESSING and EMPTY_BLESSING_EVENT use renderers separate from EMPTY's, so a
		// change to EmptyRenderer does not reach them.
		event.registerEntityRenderer(BlissModEntities.EMPTY_UNBLESSING.get(), EmptyUnblessingRenderer::new);
		event.registerEntityRenderer(BlissModEntities.WATCHER.get(), WatcherRenderer::new);
		event.registerEntityRenderer(BlissModEntities.BLISS.get(), BlissRenderer::new);
		event.registerEntityRenderer(BlissModEntities.LOID.get(), LoidRenderer::new);
		event.registerEntityRenderer(BlissModEntities.EMPTY_BLESSING_EVENT.get(), EmptyBlessingEventRenderer::new);
		event.registerEntityRenderer(BlissModEntities.BLESSED_EVENT.get(), BlessedEventRenderer::new);
		// WATCHES_STALK is drawn by WatchesRenderer, while WATCHES_FOLLOW on the next line has its
		// own renderer. The field names and renderer names do not line up one to one here.
		event.registerEntityRenderer(BlissModEntities.WATCHES_STALK.get(), WatchesRenderer::new);
		event.registerEntityRenderer(BlissModEntities.WATCHES_FOLLOW.get(), WatchesFollowRenderer::new);
		event.registerEntityRenderer(BlissModEntities.MARINE.get(), MarineRenderer::new);
		event.registerEntityRenderer(BlissModEntities.JELLYFISH.get(), JellyfishRenderer::new);
		event.registerEntityRenderer(BlissModEntities.UNBLISS.get(), UnblissRenderer::new);
		event.registerEntityRenderer(BlissModEntities.FAKE_BLISS.get(), FakeBlissRenderer::new);
		event.registerEntityRenderer(BlissModEntities.THE_MAN.get(), TheManRenderer::new);
		// BLISS_BLOCK is an entity type from BlissModEntities, not a block, and gets an entity
		// renderer like the rest.
		event.registerEntityRenderer(BlissModEntities.BLISS_BLOCK.get(), BlissBlockRenderer::new);
		event.registerEntityRenderer(BlissModEntities.CHEATER.get(), CheaterRenderer::new);
		event.registerEntityRenderer(BlissModEntities.TO_THE_POINT.get(), ToThePointRenderer::new);
		event.registerEntityRenderer(BlissModEntities.UNBLESSEDJUMPSCARE.get(), UnblessedjumpscareRenderer::new);
		event.registerEntityRenderer(BlissModEntities.FLOWER_OF_BLISS.get(), FlowerOfBlissRenderer::new);
		event.registerEntityRenderer(BlissModEntities.LIGHT_OUTER.get(), LightOuterRenderer::new);
		event.registerEntityRenderer(BlissModEntities.THE_PREMONITION.get(), ThePremonitionRenderer::new);
		event.registerEntityRenderer(BlissModEntities.NEAN.get(), NeanRenderer::new);
		event.registerEntityRenderer(BlissModEntities.GIFTER.get(), GifterRenderer::new);
		event.registerEntityRenderer(BlissModEntities.REFRACTOR.get(), RefractorRenderer::new);
		event.registerEntityRenderer(BlissModEntities.DEBUGGER.get(), DebuggerRenderer::new);
		event.registerEntityRenderer(BlissModEntities.THE_CARETAKER.get(), TheCaretakerRenderer::new);
		// BEYONND is a separate type from BEYOND above, with its own renderer; both spellings
		// stand as the fields declare them.
		event.registerEntityRenderer(BlissModEntities.BEYONND.get(), BeyonndRenderer::new);
		event.registerEntityRenderer(BlissModEntities.STAATIC.get(), StaaticRenderer::new);
		event.registerEntityRenderer(BlissModEntities.INVADER.get(), InvaderRenderer::new);
		event.registerEntityRenderer(BlissModEntities.UNLESS.get(), UnlessRenderer::new);
		event.registerEntityRenderer(BlissModEntities.OVERTHRONE.get(), OverthroneRenderer::new);
		event.registerEntityRenderer(BlissModEntities.COTTONED.get(), CottonedRenderer::new);
		event.registerEntityRenderer(BlissModEntities.DEFIGURATION.get(), DefigurationRenderer::new);
		event.registerEntityRenderer(BlissModEntities.SUBSTITUTE.get(), SubstituteRenderer::new);
		event.registerEntityRenderer(BlissModEntities.WITNESS.get(), WitnessRenderer::new);
		event.registerEntityRenderer(BlissModEntities.SERAPH_OF_STASIS.get(), SeraphOfStasisRenderer::new);
		event.registerEntityRenderer(BlissModEntities.FALLEN.get(), FallenRenderer::new);
		event.registerEntityRenderer(BlissModEntities.SHY.get(), ShyRenderer::new);
		event.registerEntityRenderer(BlissModEntities.THRONED.get(), ThronedRenderer::new);
		// Order does not matter, since each call registers an independent type and renderer pair.
		// An entity type added to BlissModEntities needs its own line in this method to be drawn
		// through a renderer from here.
		event.registerEntityRenderer(BlissModEntities.MEMORY.get(), MemoryRenderer::new);
	}
}
