package net.mcreator.bliss.custom;

import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Watches {@code /place jigsaw} commands in the bliss dimension.
 *
 * If something already stands at the target position, the command is canceled. Otherwise a command asking for more than {@link #DEPTH} is canceled and
 * re-issued with the depth lowered to {@link #DEPTH}.
 */
@Mod.EventBusSubscriber
public class ArrivalGeneration
{
    // The depth a re-issued place command is capped at.
    static final int DEPTH = 3;

    // Guards re-entry: the retry runs through the same command dispatcher this event is listening to.
    private static boolean rewriting;

    @SubscribeEvent
    public static void onArrivalJigsaw(CommandEvent event)
    {
        // Set only while the capped command is being re-issued below, so the re-issued command
        // runs untouched.
        if (rewriting)
        {
            return;
        }
        String cmd = event.getParseResults().getReader().getString().trim();
        // The command string may arrive with or without its leading slash.
        if (cmd.startsWith("/"))
        {
            cmd = cmd.substring(1);
        }
        if (!cmd.startsWith("place jigsaw "))
        {
            return;
        }

        CommandSourceStack source = event.getParseResults().getContext().getSource();
        ServerLevel level = source.m_81372_();
        if (!level.m_46472_().m_135782_().m_135827_().equals("bliss"))
        {
            return;
        }

        // /place jigsaw <pool> <target> <depth> <x> <y> <z> -> indexes 0..7.
        String[] args = cmd.split("\\s+");
        // Any other argument count lets the command run unchanged.
        if (args.length != 8)
        {
            return;
        }

        int depth;
        BlockPos at;
        try
        {
            depth = Integer.parseInt(args[4]);
            at = new BlockPos(Integer.parseInt(args[5]), Integer.parseInt(args[6]), Integer.parseInt(args[7]));
        }
        catch (NumberFormatException unused)
        {
            // Relative or local coordinates such as ~ fail to parse, so those commands run as
            // typed.
            return;
        }

        // The occupancy check comes first, so an occupied spot is refused whatever the depth.
        if (built(level, at))
        {
            // Something already stands here: don't place again.
            event.setCanceled(true);
            return;
        }
        // A depth of 3 or less runs as typed; a depth of 7 is re-issued as 3.
        if (depth > DEPTH)
        {
            // Replace the command with the same one at the capped depth.
            event.setCanceled(true);
            rewriting = true;
            try
            {
                source.m_81377_().m_129892_().m_230957_(source.m_81324_(), "place jigsaw " + args[2] + " " + args[3] + " " + DEPTH + " " + args[5] + " " + args[6] + " " + args[7]);
            }
            finally
            {
                // Cleared in finally so a failing retry can't leave every later command skipped.
                rewriting = false;
            }
        }
    }

    /** Whether any placed block stands in the box from -3,-2,-3 to 3,4,3 around the origin. */
    static boolean built(ServerLevel level, BlockPos at)
    {
        // Null when the generator isn't noise-based; then the default-block test is dropped and
        // only the other exclusions apply.
        BlockState filler = level.m_7726_().m_8481_() instanceof NoiseBasedChunkGenerator noise ? noise.f_64318_.m_203334_().f_64440_() : null;
        // The box spans 7 by 7 by 7, 343 blocks, reaching two below and four above the target.
        for (BlockPos pos : BlockPos.m_121940_(at.m_7918_(-3, -2, -3), at.m_7918_(3, 4, 3)))
        {
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && !state.m_60713_(Blocks.f_50752_) && !state.m_60713_(BlissModBlocks.UNBREAKABLE_STONE.get())
                    && (filler == null || !state.m_60713_(filler.m_60734_())) && state.m_60819_().m_76178_())
            {
                // Air, bedrock, unbreakable stone, the generator's default block and fluid-holding blocks don't count.
                return true;
            }
        }
        return false;
    }
}
