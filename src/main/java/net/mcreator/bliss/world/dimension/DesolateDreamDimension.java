/*
 * Registers client-side render effects for the bliss:desolate_dream dimension on the mod event
 * bus; the outer game-bus subscriber has no handlers of its own.
 */
package net.mcreator.bliss.world.dimension;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DesolateDreamDimension {
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class DesolateDreamSpecialEffectsHandler {
		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) {
			// Cloud level 192, ground present, the END sky type, and the last two flags off.
			DimensionSpecialEffects customEffect = new DimensionSpecialEffects(192.0F, true, DimensionSpecialEffects.SkyType.END, false, false) {
				// Ignores color and sunHeight and returns the fixed vector (0, 0, 0.4).
				@Override
				public Vec3 m_5927_(Vec3 color, float sunHeight) {
					return new Vec3(0, 0, 0.4);
				}

				// True for every x and y.
				@Override
				public boolean m_5781_(int x, int y) {
					return true;
				}
			};
			// The effects are looked up by this id, so it has to match the effects id named by the
			// dimension type.
			event.register(new ResourceLocation("bliss:desolate_dream"), customEffect);
		}
	}
}
