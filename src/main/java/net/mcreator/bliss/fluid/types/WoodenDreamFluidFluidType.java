/*
 * Registers nothing itself; it describes a fluid type with default properties and gives the client
 * its still and flowing textures in the bliss namespace.
 */
package net.mcreator.bliss.fluid.types;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;

public class WoodenDreamFluidFluidType extends FluidType {
	public WoodenDreamFluidFluidType() {
		super(FluidType.Properties.create());
	}

	@Override
	public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
		consumer.accept(new IClientFluidTypeExtensions() {
			// Created once as statics and reused by both getters.
			private static final ResourceLocation STILL_TEXTURE = new ResourceLocation("bliss:block/wooden_dream_fluid_still"), FLOWING_TEXTURE = new ResourceLocation("bliss:block/wooden_dream_fluid_flowing");

			@Override
			public ResourceLocation getStillTexture() {
				return STILL_TEXTURE;
			}

			@Override
			public ResourceLocation getFlowingTexture() {
				return FLOWING_TEXTURE;
			}
		});
	}
}
