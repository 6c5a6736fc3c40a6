/*
 * Registers five Forge fluid types in the "bliss" namespace, one per fluid, each built by its own
 * FluidType subclass when the register fires.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.fluid.types.IronFluidFluidType;
import net.mcreator.bliss.fluid.types.RandomFluidFluidType;
import net.mcreator.bliss.fluid.types.TeleportFluidFluidType;
import net.mcreator.bliss.fluid.types.TreehouseFluidFluidType;
import net.mcreator.bliss.fluid.types.WoodenDreamFluidFluidType;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlissModFluidTypes {
	/**
	 * Each id below matches the id of a fluid block in BlissModBlocks. Equal paths are allowed
	 * because blocks and fluid types live in separate registries.
	 */
	public static final DeferredRegister<FluidType> REGISTRY = DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "bliss");
	/**
	 * The lambdas wrap the constructors, so no fluid type instance exists until registration calls
	 * them.
	 */
	public static final RegistryObject<FluidType> TELEPORT_FLUID_TYPE = REGISTRY.register("teleport_fluid", () -> new TeleportFluidFluidType());
	public static final RegistryObject<FluidType> RANDOM_FLUID_TYPE = REGISTRY.register("random_fluid", () -> new RandomFluidFluidType());
	public static final RegistryObject<FluidType> TREEHOUSE_FLUID_TYPE = REGISTRY.register("treehouse_fluid", () -> new TreehouseFluidFluidType());
	public static final RegistryObject<FluidType> WOODEN_DREAM_FLUID_TYPE = REGISTRY.register("wooden_dream_fluid", () -> new WoodenDreamFluidFluidType());
	public static final RegistryObject<FluidType> IRON_FLUID_TYPE = REGISTRY.register("iron_fluid", () -> new IronFluidFluidType());
}
