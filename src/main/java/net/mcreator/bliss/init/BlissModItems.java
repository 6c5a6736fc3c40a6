/*
 * Declares every item in the bliss namespace by queuing one supplier per item into a single Forge
 * deferred item register, which builds the items later when the game fills its item registry. The
 * entries are of three kinds: spawn eggs that pair an entity reference from BlissModEntities with
 * two packed colours, items whose own classes are built by constructor reference, and block items
 * made by the block and doubleBlock helpers from BlissModBlocks entries. The helpers name each
 * block item through m_135815_ on the block's id rather than taking a name string. Static fields
 * initialise top to bottom, so REGISTRY must be set before the first register call below it runs.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.item.AirItem;
import net.mcreator.bliss.item.BloodDropItem;
import net.mcreator.bliss.item.CreativeWandItem;
import net.mcreator.bliss.item.DoorsGemItem;
import net.mcreator.bliss.item.EndSimulationItem;
import net.mcreator.bliss.item.EverywhereGemItem;
import net.mcreator.bliss.item.HellGemItem;
import net.mcreator.bliss.item.IronDreamGemItem;
import net.mcreator.bliss.item.IronFluidItem;
import net.mcreator.bliss.item.LibraryGemItem;
import net.mcreator.bliss.item.OverworldGemItem;
import net.mcreator.bliss.item.PoolGemItem;
import net.mcreator.bliss.item.RandomFluidItem;
import net.mcreator.bliss.item.StoneDreamGemItem;
import net.mcreator.bliss.item.TeleportFluidItem;
import net.mcreator.bliss.item.TreehouseFluidItem;
import net.mcreator.bliss.item.TreehouseGemItem;
import net.mcreator.bliss.item.TrueEndSimulationItem;
import net.mcreator.bliss.item.WeirdTrumpetsItem;
import net.mcreator.bliss.item.WoodenDreamFluidItem;
import net.mcreator.bliss.item.WoodenDreamGemItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state. Each RegistryObject field is a handle that is created now but resolves
 * to its built Item only after registration has run, so calling get() on one during static init or
 * before the item registry is filled fails instead of returning an item.
 */
public class BlissModItems {
	/**
	 * Bound to the item registry under the mod id bliss, so every name passed to register below
	 * becomes bliss:<name>. This field has to stay first: each later initialiser calls
	 * REGISTRY.register, and Java runs static initialisers in textual order, so if this field were
	 * declared after them it would still be null when they ran.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "bliss");
	/**
	 * Spawn egg pattern used throughout: the lambda defers building the egg until registration,
	 * and the entity reference from BlissModEntities is passed as a supplier that
	 * ForgeSpawnEggItem keeps, so the entity type is not read at this point. The two ints are the
	 * egg's base and spot colours as packed ARGB ints. Every value here has its top byte set,
	 * which is why they print as negative numbers. Each egg gets its own fresh Item.Properties
	 * with default settings.
	 */
	public static final RegistryObject<Item> BLESSED_SPAWN_EGG = REGISTRY.register("blessed_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.BLESSED, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> UNBLESSED_SPAWN_EGG = REGISTRY.register("unblessed_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.UNBLESSED, -16777216, -10066330, new Item.Properties()));
	public static final RegistryObject<Item> CHATTER_SPAWN_EGG = REGISTRY.register("chatter_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.CHATTER, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> UNBLESSING_OVERWORLD_SPAWN_EGG = REGISTRY.register("unblessing_overworld_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.UNBLESSING_OVERWORLD, -16777216, -16777114, new Item.Properties()));
	/**
	 * Plain block item for a block from BlissModBlocks. The one-argument helper adds default
	 * properties, and the item's name comes from the block's id, so no name string is written
	 * here.
	 */
	public static final RegistryObject<Item> UNBREAKABLE_STONE = block(BlissModBlocks.UNBREAKABLE_STONE);
	public static final RegistryObject<Item> WEEPING_BLISS_SPAWN_EGG = REGISTRY.register("weeping_bliss_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.WEEPING_BLISS, -13421773, -16777216, new Item.Properties()));
	/**
	 * Items with their own class are registered by constructor reference. The no-argument
	 * constructor runs only when the register is processed, and since no properties are passed
	 * here, anything such as stack size has to be set inside that class.
	 */
	public static final RegistryObject<Item> TELEPORT_FLUID_BUCKET = REGISTRY.register("teleport_fluid_bucket", TeleportFluidItem::new);
	public static final RegistryObject<Item> UNBREAKABLE_OAK_LEAVES = block(BlissModBlocks.UNBREAKABLE_OAK_LEAVES);
	public static final RegistryObject<Item> FAKE_SKY = block(BlissModBlocks.FAKE_SKY);
	public static final RegistryObject<Item> BLESSING_SPAWN_EGG = REGISTRY.register("blessing_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.BLESSING, -3355444, -1, new Item.Properties()));
	/**
	 * The door goes through doubleBlock so that its item is a DoubleHighBlockItem, which on
	 * placement also writes the block one position above the clicked spot. Registering it through
	 * block instead would give a plain BlockItem that places only the lower half.
	 */
	public static final RegistryObject<Item> FAKE_OAK_DOOR = doubleBlock(BlissModBlocks.FAKE_OAK_DOOR);
	public static final RegistryObject<Item> FAKE_GLASS_BLOCK = block(BlissModBlocks.FAKE_GLASS_BLOCK);
	public static final RegistryObject<Item> EMPTY_SPAWN_EGG = REGISTRY.register("empty_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.EMPTY, -10092544, -3407821, new Item.Properties()));
	public static final RegistryObject<Item> BREAKER_SPAWN_EGG = REGISTRY.register("breaker_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.BREAKER, -16777216, -15134961, new Item.Properties()));
	public static final RegistryObject<Item> TELEPORT_BLOCK = block(BlissModBlocks.TELEPORT_BLOCK);
	public static final RegistryObject<Item> TELEPORT_BLOCK_2 = block(BlissModBlocks.TELEPORT_BLOCK_2);
	public static final RegistryObject<Item> ZERO_BLESSING_SPAWN_EGG = REGISTRY.register("zero_blessing_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.ZERO_BLESSING, -11184811, -15592942, new Item.Properties()));
	public static final RegistryObject<Item> COW_DISGUISE_SPAWN_EGG = REGISTRY.register("cow_disguise_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.COW_DISGUISE, -10079488, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> BLOOD_DROP = REGISTRY.register("blood_drop", BloodDropItem::new);
	public static final RegistryObject<Item> UNBLESSING_SPAWN_EGG = REGISTRY.register("unblessing_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.UNBLESSING, -16777216, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> RANDOM_FLUID_BUCKET = REGISTRY.register("random_fluid_bucket", RandomFluidItem::new);
	/**
	 * Registered as bliss:air. The namespace keeps it a separate entry from the vanilla air item
	 * even though the path is the same.
	 */
	public static final RegistryObject<Item> AIR = REGISTRY.register("air", AirItem::new);
	public static final RegistryObject<Item> TREEHOUSE_FLUID_BUCKET = REGISTRY.register("treehouse_fluid_bucket", TreehouseFluidItem::new);
	public static final RegistryObject<Item> WOODEN_DREAM_FLUID_BUCKET = REGISTRY.register("wooden_dream_fluid_bucket", WoodenDreamFluidItem::new);
	public static final RegistryObject<Item> EMPTY_UNBLESSING_SPAWN_EGG = REGISTRY.register("empty_unblessing_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.EMPTY_UNBLESSING, -16777216, -10092544, new Item.Properties()));
	public static final RegistryObject<Item> WATCHER_SPAWN_EGG = REGISTRY.register("watcher_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.WATCHER, -16777216, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> BLISS_SPAWN_EGG = REGISTRY.register("bliss_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.BLISS, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> FAKE_IRON_BLOCK = block(BlissModBlocks.FAKE_IRON_BLOCK);
	public static final RegistryObject<Item> UNBREAKABLE_IRON = block(BlissModBlocks.UNBREAKABLE_IRON);
	public static final RegistryObject<Item> LOID_SPAWN_EGG = REGISTRY.register("loid_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.LOID, -3355444, -13210, new Item.Properties()));
	public static final RegistryObject<Item> IRON_FLUID_BUCKET = REGISTRY.register("iron_fluid_bucket", IronFluidItem::new);
	public static final RegistryObject<Item> WATCHES_STALK_SPAWN_EGG = REGISTRY.register("watches_stalk_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.WATCHES_STALK, -16777216, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> MARINE_SPAWN_EGG = REGISTRY.register("marine_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.MARINE, -16777114, -16777012, new Item.Properties()));
	public static final RegistryObject<Item> FAKE_GRASS_BLOCK = block(BlissModBlocks.FAKE_GRASS_BLOCK);
	public static final RegistryObject<Item> UNBLISS_SPAWN_EGG = REGISTRY.register("unbliss_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.UNBLISS, -16777216, -1, new Item.Properties()));
	public static final RegistryObject<Item> FAKE_BLISS_SPAWN_EGG = REGISTRY.register("fake_bliss_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.FAKE_BLISS, -1, -6710887, new Item.Properties()));
	public static final RegistryObject<Item> THE_MAN_SPAWN_EGG = REGISTRY.register("the_man_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.THE_MAN, -16777216, -16764109, new Item.Properties()));
	public static final RegistryObject<Item> BLISS_BLOCK_SPAWN_EGG = REGISTRY.register("bliss_block_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.BLISS_BLOCK, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> CHEATER_SPAWN_EGG = REGISTRY.register("cheater_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.CHEATER, -10274797, -8165084, new Item.Properties()));
	public static final RegistryObject<Item> CREATIVE_WAND = REGISTRY.register("creative_wand", CreativeWandItem::new);
	public static final RegistryObject<Item> TO_THE_POINT_SPAWN_EGG = REGISTRY.register("to_the_point_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.TO_THE_POINT, -9609377, -14013910, new Item.Properties()));
	public static final RegistryObject<Item> END_SIMULATION = REGISTRY.register("end_simulation", EndSimulationItem::new);
	public static final RegistryObject<Item> UNBLESSEDJUMPSCARE_SPAWN_EGG = REGISTRY.register("unblessedjumpscare_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.UNBLESSEDJUMPSCARE, -13421773, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> FLOWER_OF_BLISS_SPAWN_EGG = REGISTRY.register("flower_of_bliss_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.FLOWER_OF_BLISS, -6750208, -3407821, new Item.Properties()));
	public static final RegistryObject<Item> BLUE_BRICKS = block(BlissModBlocks.BLUE_BRICKS);
	public static final RegistryObject<Item> THE_PREMONITION_SPAWN_EGG = REGISTRY.register("the_premonition_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.THE_PREMONITION, -16777114, -16777063, new Item.Properties()));
	public static final RegistryObject<Item> NEAN_SPAWN_EGG = REGISTRY.register("nean_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.NEAN, -16777165, -16777165, new Item.Properties()));
	public static final RegistryObject<Item> GIFTER_SPAWN_EGG = REGISTRY.register("gifter_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.GIFTER, -10092442, -3407668, new Item.Properties()));
	/**
	 * The gem items share one pattern: a constructor reference with a unique name. A repeated name
	 * within this register is rejected at registration, so a new entry needs a name that no other
	 * field here uses.
	 */
	public static final RegistryObject<Item> OVERWORLD_GEM = REGISTRY.register("overworld_gem", OverworldGemItem::new);
	public static final RegistryObject<Item> STONE_DREAM_GEM = REGISTRY.register("stone_dream_gem", StoneDreamGemItem::new);
	public static final RegistryObject<Item> DOORS_GEM = REGISTRY.register("doors_gem", DoorsGemItem::new);
	public static final RegistryObject<Item> HELL_GEM = REGISTRY.register("hell_gem", HellGemItem::new);
	public static final RegistryObject<Item> POOL_GEM = REGISTRY.register("pool_gem", PoolGemItem::new);
	public static final RegistryObject<Item> WOODEN_DREAM_GEM = REGISTRY.register("wooden_dream_gem", WoodenDreamGemItem::new);
	public static final RegistryObject<Item> TREEHOUSE_GEM = REGISTRY.register("treehouse_gem", TreehouseGemItem::new);
	public static final RegistryObject<Item> IRON_DREAM_GEM = REGISTRY.register("iron_dream_gem", IronDreamGemItem::new);
	public static final RegistryObject<Item> LIBRARY_GEM = REGISTRY.register("library_gem", LibraryGemItem::new);
	public static final RegistryObject<Item> EVERYWHERE_GEM = REGISTRY.register("everywhere_gem", EverywhereGemItem::new);
	/**
	 * Registration order follows field order only in the sense that each initialiser queues its
	 * entry as the class loads. Nothing here reads another item, so moving a field changes no
	 * behaviour, provided it stays below REGISTRY.
	 */
	public static final RegistryObject<Item> TRUE_END_SIMULATION = REGISTRY.register("true_end_simulation", TrueEndSimulationItem::new);
	public static final RegistryObject<Item> REFRACTOR_SPAWN_EGG = REGISTRY.register("refractor_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.REFRACTOR, -3368449, -65332, new Item.Properties()));
	public static final RegistryObject<Item> DEBUGGER_SPAWN_EGG = REGISTRY.register("debugger_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.DEBUGGER, -16777216, -16738048, new Item.Properties()));
	public static final RegistryObject<Item> THE_CARETAKER_SPAWN_EGG = REGISTRY.register("the_caretaker_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.THE_CARETAKER, -18863, -2094582, new Item.Properties()));
	public static final RegistryObject<Item> STAATIC_SPAWN_EGG = REGISTRY.register("staatic_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.STAATIC, -13434625, -16750849, new Item.Properties()));
	public static final RegistryObject<Item> INVADER_SPAWN_EGG = REGISTRY.register("invader_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.INVADER, -52225, -65332, new Item.Properties()));
	public static final RegistryObject<Item> UNLESS_SPAWN_EGG = REGISTRY.register("unless_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.UNLESS, -16777216, -65485, new Item.Properties()));
	public static final RegistryObject<Item> OVERTHRONE_SPAWN_EGG = REGISTRY.register("overthrone_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.OVERTHRONE, -16777216, -13434829, new Item.Properties()));
	public static final RegistryObject<Item> COTTONED_SPAWN_EGG = REGISTRY.register("cottoned_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.COTTONED, -6750106, -10092493, new Item.Properties()));
	public static final RegistryObject<Item> DRAFT_BLOCK = block(BlissModBlocks.DRAFT_BLOCK);
	public static final RegistryObject<Item> DEFIGURATION_SPAWN_EGG = REGISTRY.register("defiguration_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.DEFIGURATION, -1, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> SUBSTITUTE_SPAWN_EGG = REGISTRY.register("substitute_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.SUBSTITUTE, -12573422, -7900828, new Item.Properties()));
	public static final RegistryObject<Item> WITNESS_SPAWN_EGG = REGISTRY.register("witness_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.WITNESS, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> SERAPH_OF_STASIS_SPAWN_EGG = REGISTRY.register("seraph_of_stasis_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.SERAPH_OF_STASIS, -1, -16777012, new Item.Properties()));
	public static final RegistryObject<Item> FALLEN_SPAWN_EGG = REGISTRY.register("fallen_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.FALLEN, -10066330, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> SHY_SPAWN_EGG = REGISTRY.register("shy_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.SHY, -10092544, -6750208, new Item.Properties()));
	public static final RegistryObject<Item> THRONED_SPAWN_EGG = REGISTRY.register("throned_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.THRONED, -16764058, -16750900, new Item.Properties()));
	public static final RegistryObject<Item> MEMORY_SPAWN_EGG = REGISTRY.register("memory_spawn_egg", () -> new ForgeSpawnEggItem(BlissModEntities.MEMORY, -16777216, -1, new Item.Properties()));
	public static final RegistryObject<Item> WEIRD_TRUMPETS = REGISTRY.register("weird_trumpets", WeirdTrumpetsItem::new);
	/**
	 * The flickering light blocks use the plain block helper, so their items are bare BlockItems.
	 * Any behaviour of the placed block belongs to the block registered in BlissModBlocks, not to
	 * this item.
	 */
	public static final RegistryObject<Item> FLICKERING_REDSTONE_LAMP = block(BlissModBlocks.FLICKERING_REDSTONE_LAMP);
	public static final RegistryObject<Item> FLICKERING_SEA_LANTERN = block(BlissModBlocks.FLICKERING_SEA_LANTERN);
	public static final RegistryObject<Item> FLICKERING_GLOWSTONE = block(BlissModBlocks.FLICKERING_GLOWSTONE);
	public static final RegistryObject<Item> FLICKERING_LANTERN = block(BlissModBlocks.FLICKERING_LANTERN);

	/**
	 * Convenience overload that creates a new Item.Properties on every call, so each block item
	 * gets its own default properties object instead of sharing one.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return block(block, new Item.Properties());
	}

	/**
	 * Registers a BlockItem under the string that m_135815_ returns for the block's RegistryObject
	 * id. The id is already known when the RegistryObject is created, so reading it here during
	 * static init works even though the block itself has not been built yet.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block, Item.Properties properties) {
		// block.get() sits inside the supplier because the block object exists only after the
		// block register has been processed. Calling it directly while this class initialises
		// would fail. Deferring it relies on Forge filling the block registry before the item
		// registry. The properties captured by the lambda are used once, when the supplier runs.
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), properties));
	}

	/**
	 * Door-style counterpart of the one-argument block helper. It supplies a fresh default
	 * Item.Properties and forwards to the two-argument doubleBlock.
	 */
	private static RegistryObject<Item> doubleBlock(RegistryObject<Block> block) {
		return doubleBlock(block, new Item.Properties());
	}

	/**
	 * Same naming rule as block: the item is registered under the string m_135815_ returns for the
	 * block's id. The difference is the item class, which makes placement fill two stacked
	 * positions.
	 */
	private static RegistryObject<Item> doubleBlock(RegistryObject<Block> block, Item.Properties properties) {
		// As in block, the supplier reads block.get() only when the item register runs, after
		// blocks exist. Passing a block that is not a two-high block would still register, but
		// DoubleHighBlockItem would then write an upper-half state that the block may not expect.
		return REGISTRY.register(block.getId().m_135815_(), () -> new DoubleHighBlockItem(block.get(), properties));
	}
}
