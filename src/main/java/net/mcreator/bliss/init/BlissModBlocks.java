/*
 * Registers the blocks of the "bliss" namespace through one deferred register and, on the client
 * only, hooks tint handlers for two of them. Most entries pass a no-argument constructor. The four
 * flickering lights share the FlickeringLightBlock class and differ only in the vanilla block
 * whose properties they copy. BlissModBlockEntities reads these four and JIGSAW_EXTENDER when it
 * builds its block entity types, so they must stay registered under these fields.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.block.BlueBricksBlock;
import net.mcreator.bliss.block.DraftBlockBlock;
import net.mcreator.bliss.block.FakeGlassBlockBlock;
import net.mcreator.bliss.block.FakeGrassBlockBlock;
import net.mcreator.bliss.block.FakeIronBlockBlock;
import net.mcreator.bliss.block.FakeOakDoorBlock;
import net.mcreator.bliss.block.FakeSkyBlock;
import net.mcreator.bliss.block.FlickeringLightBlock;
import net.mcreator.bliss.block.IronFluidBlock;
import net.mcreator.bliss.block.JigsawExtenderBlock;
import net.mcreator.bliss.block.RandomFluidBlock;
import net.mcreator.bliss.block.TeleportBlock2Block;
import net.mcreator.bliss.block.TeleportBlockBlock;
import net.mcreator.bliss.block.TeleportFluidBlock;
import net.mcreator.bliss.block.TreehouseFluidBlock;
import net.mcreator.bliss.block.UnbreakableIronBlock;
import net.mcreator.bliss.block.UnbreakableOakLeavesBlock;
import net.mcreator.bliss.block.UnbreakableStoneBlock;
import net.mcreator.bliss.block.WoodenDreamFluidBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlissModBlocks {
	/**
	 * Entries exist only once this register is attached to the mod event bus. The constructor
	 * references are called at registration, not when this class loads.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "bliss");
	public static final RegistryObject<Block> UNBREAKABLE_STONE = REGISTRY.register("unbreakable_stone", UnbreakableStoneBlock::new);
	public static final RegistryObject<Block> TELEPORT_FLUID = REGISTRY.register("teleport_fluid", TeleportFluidBlock::new);
	public static final RegistryObject<Block> UNBREAKABLE_OAK_LEAVES = REGISTRY.register("unbreakable_oak_leaves", UnbreakableOakLeavesBlock::new);
	public static final RegistryObject<Block> FAKE_SKY = REGISTRY.register("fake_sky", FakeSkyBlock::new);
	public static final RegistryObject<Block> FAKE_OAK_DOOR = REGISTRY.register("fake_oak_door", FakeOakDoorBlock::new);
	public static final RegistryObject<Block> FAKE_GLASS_BLOCK = REGISTRY.register("fake_glass_block", FakeGlassBlockBlock::new);
	public static final RegistryObject<Block> TELEPORT_BLOCK = REGISTRY.register("teleport_block", TeleportBlockBlock::new);
	public static final RegistryObject<Block> TELEPORT_BLOCK_2 = REGISTRY.register("teleport_block_2", TeleportBlock2Block::new);
	public static final RegistryObject<Block> RANDOM_FLUID = REGISTRY.register("random_fluid", RandomFluidBlock::new);
	public static final RegistryObject<Block> TREEHOUSE_FLUID = REGISTRY.register("treehouse_fluid", TreehouseFluidBlock::new);
	public static final RegistryObject<Block> WOODEN_DREAM_FLUID = REGISTRY.register("wooden_dream_fluid", WoodenDreamFluidBlock::new);
	public static final RegistryObject<Block> FAKE_IRON_BLOCK = REGISTRY.register("fake_iron_block", FakeIronBlockBlock::new);
	public static final RegistryObject<Block> UNBREAKABLE_IRON = REGISTRY.register("unbreakable_iron", UnbreakableIronBlock::new);
	public static final RegistryObject<Block> IRON_FLUID = REGISTRY.register("iron_fluid", IronFluidBlock::new);
	public static final RegistryObject<Block> FAKE_GRASS_BLOCK = REGISTRY.register("fake_grass_block", FakeGrassBlockBlock::new);
	public static final RegistryObject<Block> BLUE_BRICKS = REGISTRY.register("blue_bricks", BlueBricksBlock::new);
	public static final RegistryObject<Block> DRAFT_BLOCK = REGISTRY.register("draft_block", DraftBlockBlock::new);
	public static final RegistryObject<Block> JIGSAW_EXTENDER = REGISTRY.register("jigsaw_extender", JigsawExtenderBlock::new);
	/**
	 * Copies all properties of a vanilla block, then replaces its light level with a function of
	 * the block state, so the light follows the state instead of being fixed.
	 */
	public static final RegistryObject<Block> FLICKERING_REDSTONE_LAMP = REGISTRY.register("flickering_redstone_lamp",
			() -> new FlickeringLightBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50261_).m_60953_(state -> {
				// Light is 15, the maximum, when the boolean property is true and 0 otherwise.
				// FlickeringLightBlock's state definition must include this property, because
				// reading a property that a state lacks throws.
				return state.m_61143_(BlockStateProperties.f_61443_) ? 15 : 0;
			})));
	/**
	 * Same state-driven light rule as above, and the same holds for the next two entries; only the
	 * copied vanilla block differs.
	 */
	public static final RegistryObject<Block> FLICKERING_SEA_LANTERN = REGISTRY.register("flickering_sea_lantern",
			() -> new FlickeringLightBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50386_).m_60953_(state -> {
				return state.m_61143_(BlockStateProperties.f_61443_) ? 15 : 0;
			})));
	public static final RegistryObject<Block> FLICKERING_GLOWSTONE = REGISTRY.register("flickering_glowstone",
			() -> new FlickeringLightBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50141_).m_60953_(state -> {
				return state.m_61143_(BlockStateProperties.f_61443_) ? 15 : 0;
			})));
	public static final RegistryObject<Block> FLICKERING_LANTERN = REGISTRY.register("flickering_lantern",
			() -> new FlickeringLightBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50681_).m_60953_(state -> {
				return state.m_61143_(BlockStateProperties.f_61443_) ? 15 : 0;
			})));

	/**
	 * Nested subscriber limited to the client dist, so these tint handlers are not registered on a
	 * dedicated server.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
	public static class BlocksClientSideHandler {
		@SubscribeEvent
		public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
			// Forwards the block-tint event to each block's own static hook, where the leaves and
			// the fake grass block register their tints.
			UnbreakableOakLeavesBlock.blockColorLoad(event);
			FakeGrassBlockBlock.blockColorLoad(event);
		}

		@SubscribeEvent
		public static void itemColorLoad(RegisterColorHandlersEvent.Item event) {
			// Only the leaves forward an item tint; the fake grass block gets a block tint above
			// but no item hook here.
			UnbreakableOakLeavesBlock.itemColorLoad(event);
		}
	}
}
