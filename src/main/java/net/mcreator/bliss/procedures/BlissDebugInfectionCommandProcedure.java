/*
 * Adds an operator command, bliss_infect, that moves a player's stone-dream infection forward in
 * time and applies part of its effect at once. The command sets "stone_dream_first_entry_time" and
 * the stored centre if they are missing, then moves the start time back by the given minutes. It
 * derives a radius from the total elapsed time and makes 150 random block swaps around the centre.
 * Finally it reports the minutes, radius and number of blocks changed to the player.
 */
package net.mcreator.bliss.procedures;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlissDebugInfectionCommandProcedure {

    @SubscribeEvent
    public static void onCommandRegister(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The command needs permission level 2. The optional minutes argument accepts 1 to 600.
        dispatcher.register(Commands.m_82127_("bliss_infect")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    // With no argument the command advances by 10 minutes.
                    return execute(context.getSource(), 10);
                })
                .then(Commands.m_82129_("minutes", IntegerArgumentType.integer(1, 600))
                        .executes(context -> {
                            int mins = IntegerArgumentType.getInteger(context, "minutes");
                            return execute(context.getSource(), mins);
                        })
                )
        );
    }

    private static int execute(CommandSourceStack source, int minutes) {
        // Sources that are not a player, such as the console, change nothing but still get a
        // result of 1.
        if (source.m_81373_() instanceof ServerPlayer player) {
            ServerLevel level = player.m_284548_();
            CompoundTag nbt = player.getPersistentData();

            // The first use starts the infection now, centred on the player's current position.
            if (!nbt.m_128441_("stone_dream_first_entry_time")) {
                nbt.m_128356_("stone_dream_first_entry_time", level.m_46467_());
                nbt.m_128347_("stone_dream_center_x", player.m_20185_());
                nbt.m_128347_("stone_dream_center_y", player.m_20186_());
                nbt.m_128347_("stone_dream_center_z", player.m_20189_());
            }

            long currentEntry = nbt.m_128454_("stone_dream_first_entry_time");
            // Uses 1200 ticks per minute in long arithmetic, so 600 minutes adds 720000 ticks.
            // Repeated calls add up, because each one moves the stored start time further back.
            long addedTicks = minutes * 1200L;
            nbt.m_128356_("stone_dream_first_entry_time", currentEntry - addedTicks);

            // The max(0) stops a negative elapsed time when the stored start is later than the
            // current game time.
            long elapsed = Math.max(0, level.m_46467_() - nbt.m_128454_("stone_dream_first_entry_time"));
            // Grows by one block per elapsed minute from a base of 6. For example, 36000 ticks is
            // 30 minutes, giving a radius of 36. The cap of 150 is reached at 144 minutes.
            int radius = Math.min(150, 6 + (int) (elapsed / 1200L));

            double centerX = nbt.m_128459_("stone_dream_center_x");
            double centerY = nbt.m_128459_("stone_dream_center_y");
            double centerZ = nbt.m_128459_("stone_dream_center_z");

            BlockPos centerPos = BlockPos.m_274561_(centerX, centerY, centerZ);
            int placedCount = 0;

            for (int i = 0; i < 150; i++) {
                // Gives offsets in (-radius, radius). The later int cast truncates toward zero, so
                // every value between -1 and 1 becomes 0, and offsets near the centre come up
                // twice as often.
                double rX = (Math.random() - 0.5) * 2.0 * radius;
                double rY = (Math.random() - 0.5) * 6.0; // Rango vertical de 6 bloques
                double rZ = (Math.random() - 0.5) * 2.0 * radius;

                BlockPos targetPos = centerPos.m_7918_((int) rX, (int) rY, (int) rZ);

                // Positions that are not loaded are skipped, so the command never forces chunks to
                // load.
                if (level.m_46749_(targetPos)) {
                    BlockState current = level.m_8055_(targetPos);
                    // Only three specific block types are replaced. Attempts that land on other
                    // blocks, or on a spot already swapped, change nothing, so placedCount ranges
                    // from 0 to 150.
                    if (current.m_60713_(Blocks.f_50069_) || current.m_60713_(Blocks.f_50222_) || current.m_60713_(Blocks.f_50652_)) {
                        BlockState corruptState = (Math.random() < 0.5) ? Blocks.f_50223_.m_49966_() : Blocks.f_50470_.m_49966_();
                        level.m_7731_(targetPos, corruptState, 3); // 3 = Bloque cambia visualmente al instante
                        placedCount++;
                    }
                }
            }

            player.m_5661_(Component.m_237113_("§b[Bliss Debug] §fInfección avanzada en §e" + minutes + " min§f. Radio actual: §a" + radius + " bloques§f. Bloques transformados al instante: §c" + placedCount), false);
        }
        return 1;
    }
}
