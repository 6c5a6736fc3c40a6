/*
 * Registers ten fluids in the "bliss" namespace as five pairs, each a still source and its flowing
 * form, and on the client gives every one of them the same render layer. Each RegistryObject is
 * only a handle whose supplier builds the fluid when the deferred register fires. Calling get()
 * earlier fails, so the client setup handler reads the fluids only after registration.
 */
package net.mcreator.bliss.init;

import net.mcreator.bliss.fluid.IronFluidFluid;
import net.mcreator.bliss.fluid.RandomFluidFluid;
import net.mcreator.bliss.fluid.TeleportFluidFluid;
import net.mcreator.bliss.fluid.TreehouseFluidFluid;
import net.mcreator.bliss.fluid.WoodenDreamFluidFluid;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlissModFluids {
	/**
	 * The namespace string becomes the first half of every id, so the entries below become
	 * bliss:teleport_fluid, bliss:flowing_teleport_fluid and so on; none of them exist unless this
	 * register is attached to the mod event bus.
	 */
	public static final DeferredRegister<Fluid> REGISTRY = DeferredRegister.create(ForgeRegistries.FLUIDS, "bliss");
	/**
	 * The source and the flowing form are two distinct Fluid objects with their own ids,
	 * registered in pairs with a "flowing_" prefix; the lambda defers construction until
	 * registration runs.
	 */
	public static final RegistryObject<FlowingFluid> TELEPORT_FLUID = REGISTRY.register("teleport_fluid", () -> new TeleportFluidFluid.Source());
	public static final RegistryObject<FlowingFluid> FLOWING_TELEPORT_FLUID = REGISTRY.register("flowing_teleport_fluid", () -> new TeleportFluidFluid.Flowing());
	public static final RegistryObject<FlowingFluid> RANDOM_FLUID = REGISTRY.register("random_fluid", () -> new RandomFluidFluid.Source());
	public static final RegistryObject<FlowingFluid> FLOWING_RANDOM_FLUID = REGISTRY.register("flowing_random_fluid", () -> new RandomFluidFluid.Flowing());
	public static final RegistryObject<FlowingFluid> TREEHOUSE_FLUID = REGISTRY.register("treehouse_fluid", () -> new TreehouseFluidFluid.Source());
	public static final RegistryObject<FlowingFluid> FLOWING_TREEHOUSE_FLUID = REGISTRY.register("flowing_treehouse_fluid", () -> new TreehouseFluidFluid.Flowing());
	public static final RegistryObject<FlowingFluid> WOODEN_DREAM_FLUID = REGISTRY.register("wooden_dream_fluid", () -> new WoodenDreamFluidFluid.Source());
	public static final RegistryObject<FlowingFluid> FLOWING_WOODEN_DREAM_FLUID = REGISTRY.register("flowing_wooden_dream_fluid", () -> new WoodenDreamFluidFluid.Flowing());
	public static final RegistryObject<FlowingFluid> IRON_FLUID = REGISTRY.register("iron_fluid", () -> new IronFluidFluid.Source());
	public static final RegistryObject<FlowingFluid> FLOWING_IRON_FLUID = REGISTRY.register("flowing_iron_fluid", () -> new IronFluidFluid.Flowing());

	/**
	 * Limited to the client distribution because render layers exist only there, and bound to the
	 * MOD bus because client setup is fired on that bus.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
	public static class FluidsClientSideHandler {
		@SubscribeEvent
		public static void clientSetup(FMLClientSetupEvent event) {
			// Both forms of each pair need the layer set, since the flowing form is a separate
			// Fluid and would otherwise render differently from its source.
			ItemBlockRenderTypes.setRenderLayer(TELEPORT_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_TELEPORT_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(RANDOM_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_RANDOM_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(TREEHOUSE_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_TREEHOUSE_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(WOODEN_DREAM_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_WOODEN_DREAM_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(IRON_FLUID.get(), RenderType.m_110466_());
			ItemBlockRenderTypes.setRenderLayer(FLOWING_IRON_FLUID.get(), RenderType.m_110466_());
		}
	}
}
