package net.mcreator.bliss.custom;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Left to Note dimension. On arrival, if the floor under the anchor is missing (air or fluid),
 * the start structure is placed with `/place jigsaw` run silently in that dimension; then the
 * player is put on the anchor.
 */
@Mod.EventBusSubscriber
public class LeftToNote {
    public static final ResourceKey<Level> DIMENSION = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("bliss", "left_to_note"));
    public static final BlockPos ANCHOR = new BlockPos(0, 65, 0);

    /** Players entering the dimension are placed on the anchor. */
    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getTo() == DIMENSION && event.getEntity() instanceof ServerPlayer player)
            arrive(player);
    }

    public static void arrive(ServerPlayer player) {
        ServerLevel level =
                player.f_8924_.m_129880_(DIMENSION);
        // If the dimension is not loaded, the player is not moved.
        if (level == null) return;
        BlockState floor = level.m_8055_(ANCHOR.m_7495_());
        // The floor counts as built only when it is not air and holds no fluid, so water or lava
        // under the anchor counts as missing.
        boolean built = !floor.m_60795_() && floor.m_60819_().m_76178_();
        if (!built) {
            // The command runs in the target dimension at the anchor's centre, at permission level
            // 4, without output.
            CommandSourceStack source = player.f_8924_.m_129893_()
                    .m_81327_(level).m_81348_(Vec3.m_82512_(ANCHOR))
                    .m_81325_(4).m_81324_();
            // The command's result is not checked, so the player is placed even if placement
            // fails.
            player.f_8924_.m_129892_().m_230957_(source,
                    "place jigsaw bliss:left_to_note/start bliss:ltn_anchor 7 "
                    + ANCHOR.m_123341_() + " " + ANCHOR.m_123342_() + " " + ANCHOR.m_123343_());
        }
        // Adding 0.5 centres the player on the block, and the current rotation is kept.
        player.m_8999_(level, ANCHOR.m_123341_() + 0.5, ANCHOR.m_123342_(), ANCHOR.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
    }
}
