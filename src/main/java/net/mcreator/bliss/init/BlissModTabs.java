/*
 * Places the mod's items into creative mode tabs. A single handler on the mod bus receives the
 * contents event once per tab, compares the event's tab key against five tab constants, and passes
 * the matching items from BlissModItems and BlissModBlocks to the event. A separate
 * DeferredRegister for creative tabs is declared, but this class registers no tab entries into it.
 * The item lookups happen inside the handler because RegistryObject values only resolve after
 * registration.
 */
package net.mcreator.bliss.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlissModTabs {
	/**
	 * Holds no entries in this class; any entries added to it are only created once it is attached
	 * to the mod event bus.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "bliss");

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The branches form an else-if chain on the single key each event carries, so at most one
		// of them runs. An event for any other tab falls through and receives nothing from this
		// mod.
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			// Each get() resolves a RegistryObject, which only works after item registration has
			// run. That is why these calls sit inside the handler rather than in a static field.
			tabData.m_246326_(BlissModItems.BLESSED_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.UNBLESSED_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.CHATTER_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.UNBLESSING_OVERWORLD_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.WEEPING_BLISS_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.BLESSING_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.EMPTY_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.BREAKER_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.ZERO_BLESSING_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.COW_DISGUISE_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.UNBLESSING_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.EMPTY_UNBLESSING_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.WATCHER_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.BLISS_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.LOID_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.WATCHES_STALK_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.MARINE_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.UNBLISS_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.FAKE_BLISS_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.THE_MAN_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.BLISS_BLOCK_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.CHEATER_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.TO_THE_POINT_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.UNBLESSEDJUMPSCARE_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.FLOWER_OF_BLISS_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.THE_PREMONITION_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.NEAN_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.GIFTER_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.REFRACTOR_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.DEBUGGER_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.THE_CARETAKER_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.STAATIC_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.INVADER_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.UNLESS_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.OVERTHRONE_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.COTTONED_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.DEFIGURATION_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.SUBSTITUTE_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.WITNESS_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.SERAPH_OF_STASIS_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.FALLEN_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.SHY_SPAWN_EGG.get());
			tabData.m_246326_(BlissModItems.THRONED_SPAWN_EGG.get());
			// Adding a new spawn egg means adding its RegistryObject to BlissModItems and a
			// matching line in this branch. An egg left out is still registered, but this handler
			// does not pass it to this tab.
			tabData.m_246326_(BlissModItems.MEMORY_SPAWN_EGG.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256869_) {
			tabData.m_246326_(BlissModItems.TELEPORT_FLUID_BUCKET.get());
			tabData.m_246326_(BlissModItems.RANDOM_FLUID_BUCKET.get());
			tabData.m_246326_(BlissModItems.TREEHOUSE_FLUID_BUCKET.get());
			tabData.m_246326_(BlissModItems.WOODEN_DREAM_FLUID_BUCKET.get());
			tabData.m_246326_(BlissModItems.IRON_FLUID_BUCKET.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256968_) {
			tabData.m_246326_(BlissModItems.BLOOD_DROP.get());
			tabData.m_246326_(BlissModItems.END_SIMULATION.get());
			tabData.m_246326_(BlissModItems.OVERWORLD_GEM.get());
			tabData.m_246326_(BlissModItems.STONE_DREAM_GEM.get());
			tabData.m_246326_(BlissModItems.DOORS_GEM.get());
			tabData.m_246326_(BlissModItems.HELL_GEM.get());
			tabData.m_246326_(BlissModItems.POOL_GEM.get());
			tabData.m_246326_(BlissModItems.WOODEN_DREAM_GEM.get());
			tabData.m_246326_(BlissModItems.TREEHOUSE_GEM.get());
			tabData.m_246326_(BlissModItems.IRON_DREAM_GEM.get());
			tabData.m_246326_(BlissModItems.LIBRARY_GEM.get());
			tabData.m_246326_(BlissModItems.EVERYWHERE_GEM.get());
			tabData.m_246326_(BlissModItems.WEIRD_TRUMPETS.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256788_) {
			// These blocks come from BlissModBlocks and go through m_5456_ before being passed,
			// unlike the other branches, which pass BlissModItems entries directly.
			tabData.m_246326_(BlissModBlocks.BLUE_BRICKS.get().m_5456_());
			tabData.m_246326_(BlissModBlocks.DRAFT_BLOCK.get().m_5456_());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256837_) {
			// TRUE_END_SIMULATION is passed only when the event reports permissions; without them
			// this branch passes nothing, so that tab gets no item from this mod.
			if (tabData.hasPermissions()) {
				tabData.m_246326_(BlissModItems.TRUE_END_SIMULATION.get());
			}
		}
	}
}
