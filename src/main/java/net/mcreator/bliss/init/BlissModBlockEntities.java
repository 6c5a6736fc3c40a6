/*
 * Registers two block entity types in the "bliss" namespace, each tied to the blocks that may host
 * it. The flickering type is shared by four lamp-like blocks from BlissModBlocks.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.block.entity.FlickeringLightBlockEntity;
import net.mcreator.bliss.block.entity.JigsawExtenderBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlissModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "bliss");
	/**
	 * The block lookups sit inside the supplier, so they run only when this register fires.
	 * Calling get() on a block RegistryObject before blocks are registered would throw.
	 */
	public static final RegistryObject<BlockEntityType<JigsawExtenderBlockEntity>> JIGSAW_EXTENDER = REGISTRY.register("jigsaw_extender",
			() -> BlockEntityType.Builder.m_155273_(JigsawExtenderBlockEntity::new, new Block[]{BlissModBlocks.JIGSAW_EXTENDER.get()}).m_58966_(null));
	public static final RegistryObject<BlockEntityType<FlickeringLightBlockEntity>> FLICKERING_LIGHT = REGISTRY.register("flickering_light",
			() -> BlockEntityType.Builder.m_155273_(FlickeringLightBlockEntity::new, new Block[]{BlissModBlocks.FLICKERING_REDSTONE_LAMP.get(), BlissModBlocks.FLICKERING_SEA_LANTERN.get(),
					BlissModBlocks.FLICKERING_GLOWSTONE.get(), BlissModBlocks.FLICKERING_LANTERN.get()}).m_58966_(null));
}
