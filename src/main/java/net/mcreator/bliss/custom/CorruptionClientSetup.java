package net.mcreator.bliss.custom;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Everything Corruption needs registered on the client. */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class CorruptionClientSetup {

    @SubscribeEvent
    public static void remnantEffects(RegisterDimensionSpecialEffectsEvent event) {
        // No clouds, no sky, bright lightmap, no constant ambient light; the fog
        // colour is left unchanged and no spot counts as foggy.
        event.register(CorruptionContent.REMNANT_ID,
                new DimensionSpecialEffects(Float.NaN, false, DimensionSpecialEffects.SkyType.NONE,
                        true, false) {
                    @Override
                    public Vec3 m_5927_(Vec3 color, float sunHeight) {
                        // The fog colour passes through unchanged, so fogColor in CorruptionClient
                        // still tints it.
                        return color;
                    }

                    @Override
                    public boolean m_5781_(int x, int y) {
                        // No spot counts as foggy, so fogDistance sets the remnant's fog on its
                        // own.
                        return false;
                    }
                });
    }

    /** Adds the corrupt-soul layer to the Caretaker, Bu1lder, Luck and Need renderers. */
    @SubscribeEvent
    public static void corruptLayers(EntityRenderersEvent.AddLayers event) {
        // get() throws if an entity type is not registered yet.
        CorruptSoulLayer.attach(event.getRenderer((EntityType) BlissModEntities.THE_CARETAKER.get()));
        CorruptSoulLayer.attach(event.getRenderer((EntityType) SoulContent.BU1LDER.get()));
        CorruptSoulLayer.attach(event.getRenderer((EntityType) SoulContent.LUCK.get()));
        CorruptSoulLayer.attach(event.getRenderer((EntityType) SoulContent.NEED.get()));
    }
}
