/*
 * Registers the same dark render effects for two dimension ids, bliss:blight and bliss:pitfalls.
 * Black uses SkyType.NONE and returns a fixed fog colour whatever it is given.
 */
package net.mcreator.bliss.custom;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BlightClient {

    /**
     * No sky and near-black fog for the Blight and Pitfalls dimensions.
     */
    @SubscribeEvent
    public static void registerBlightEffects(RegisterDimensionSpecialEffectsEvent event) {
        event.register(new ResourceLocation("bliss", "blight"), new Black());
        event.register(new ResourceLocation("bliss", "pitfalls"), new Black());
    }

    static class Black extends DimensionSpecialEffects {
        Black() {
            super(Float.NaN, false, SkyType.NONE, false, false);
        }

        @Override
        public Vec3 m_5927_(Vec3 fog, float sun) {
            // Ignores the incoming colour and sun value; the fog is always this near-black,
            // faintly blue tint.
            return new Vec3(0.02, 0.02, 0.022);
        }

        @Override
        public boolean m_5781_(int x, int z) {
            // Returns false for every x and z.
            return false; // no thick nearby fog
        }
    }
}
