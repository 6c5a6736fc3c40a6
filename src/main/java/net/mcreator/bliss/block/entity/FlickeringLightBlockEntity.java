package net.mcreator.bliss.block.entity;

import net.mcreator.bliss.block.FlickeringLightBlock;
import net.mcreator.bliss.events.AtmosphereEventHandler;
import net.mcreator.bliss.init.BlissModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The light's state lives only in the LIT property of the block state; this entity stores nothing
 * of its own.
 */
public class FlickeringLightBlockEntity extends BlockEntity {

    public FlickeringLightBlockEntity(BlockPos pos, BlockState state) {
        super(BlissModBlockEntities.FLICKERING_LIGHT.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FlickeringLightBlockEntity entity) {
        // All changes happen inside this guard; with the flag set, the tick does nothing.
        if (!level.f_46443_) {
            // 1. Check Global Blackout first
            boolean isBlackout = AtmosphereEventHandler.isBlackout;

            boolean currentlyLit = state.m_61143_(FlickeringLightBlock.LIT);

            // A blackout switches the light off once. Later ticks find it unlit and skip, so the
            // sound is not repeated.
            if (isBlackout) {
                // Force OFF during blackout
                if (currentlyLit) {
                    level.m_7731_(pos, state.m_61124_(FlickeringLightBlock.LIT, false), 3);
                    // Play a short sound for the blackout trigger
                    level.m_5594_(null, pos, SoundEvents.f_12374_, SoundSource.BLOCKS, 0.05f, 0.1f);
                }
            } else {
                // 2. Normal Flickering Logic (Only runs when NOT in blackout)

                // Chance to flicker (0.005 = 0.5% per tick)
                if (level.f_46441_.m_188501_() < 0.005f) {

                    // Toggle state
                    level.m_7731_(pos, state.m_61124_(FlickeringLightBlock.LIT, !currentlyLit), 3);

                    // Sound Effect
                    // Volume is 0.02f (Very quiet)
                    // Pitch is 1.8f (High pitch, short click sound)
                    if (currentlyLit && level.f_46441_.m_188501_() < 0.1f) {
                        // Only a lit-to-unlit toggle can click, and only 1 time in 10.
                        level.m_5594_(null, pos, SoundEvents.f_12374_, SoundSource.BLOCKS, 0.02f, 1.8f);
                    }

                } else if (!currentlyLit) {
                    // "Fixing" a dead light
                    if (level.f_46441_.m_188501_() < 0.2f) {
                        // This runs only when the flicker roll failed. Together with a flicker
                        // toggling it on, an unlit light relights with about 0.2 chance per tick,
                        // so dark spells last about 5 ticks.
                        level.m_7731_(pos, state.m_61124_(FlickeringLightBlock.LIT, true), 3);
                    }
                }
            }
        }
    }


}
