package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OverworldBaseTrackerProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // We access the player from the event context
        Player player = event.player;

        // Safety check: ensure we are on the server and the player exists
        if (event.phase == TickEvent.Phase.END
                && player != null
                && player.m_9236_() instanceof ServerLevel level) {

            // Ensure we are in the Overworld
            if (level.m_46472_() != Level.f_46428_)
                return;

            // Optimization: Run every 5 seconds (100 ticks) instead of every single tick
            if (level.m_46467_() % 100L != 0)
                return;

            // Runs only on ticks where the level time is a multiple of 100, so every Overworld
            // player is scanned on that same tick.
            BlockPos center = player.m_20183_();
            boolean nearBaseUtility = false;

            // 1. Scan a 13x6x13 area (Radius 6) for base blocks
            for (int x = -6; x <= 6; x++) {
                // 13×6×13 = 1014 blocks around the feet, from 2 below to 3 above.
                for (int y = -2; y <= 3; y++) {
                    for (int z = -6; z <= 6; z++) {
                        BlockPos targetPos = center.m_7918_(x, y, z);
                        BlockState state = level.m_8055_(targetPos);

                        // instanceof also matches subclasses of these four block classes.
                        if (state.m_60734_() instanceof ChestBlock
                                || state.m_60734_() instanceof FurnaceBlock
                                || state.m_60734_() instanceof BedBlock
                                || state.m_60734_() instanceof CraftingTableBlock) {
                            // This break and the two below stop all three loops at the first hit.
                            nearBaseUtility = true;
                            break;
                        }
                    }
                    if (nearBaseUtility)
                        break;
                }
                if (nearBaseUtility)
                    break;
            }

            // 2. If base blocks are detected, remember the player's base position
            if (nearBaseUtility) {
                // Stores the player's own position, not the block found. A scan with no hit leaves
                // the old position and flag untouched.
                CompoundTag nbt = player.getPersistentData();

                // We use the player's CURRENT position
                nbt.m_128347_("overworld_base_x", player.m_20185_());
                nbt.m_128347_("overworld_base_y", player.m_20186_());
                nbt.m_128347_("overworld_base_z", player.m_20189_());

                nbt.m_128379_("has_tracked_base", true);
            }
        }
    }
}
