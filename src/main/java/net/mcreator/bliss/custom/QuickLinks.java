package net.mcreator.bliss.custom;

import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Fake-oak doors in the linked dimensions carry a player standing in them
on to the next dimension of the chain. */
@Mod.EventBusSubscriber
public class QuickLinks {
    /**
     * Resolved against the running server only when Beanland or the crash site sends a player on;
     * if that level is absent, nobody moves.
     */
    static final ResourceKey<Level> STONE_DREAM = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("bliss", "stone_dream"));

    /** Places a closed, north-facing fake-oak door (lower and upper half)
    with its hinge on the left. */
    static void door(ChunkAccess chunk, BlockPos.MutableBlockPos p, int dx, int y, int dz) {
        BlockState door = BlissModBlocks.FAKE_OAK_DOOR.get().m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.NORTH)
                .m_61124_(DoorBlock.f_52728_, DoorHingeSide.LEFT)
                .m_61124_(DoorBlock.f_52727_, false);
        // p is reused for both halves, so each write sets it again. y is the lower block, and the
        // upper half always goes to y + 1.
        chunk.m_6978_(p.m_122178_(dx, y, dz), door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER), false);
        chunk.m_6978_(p.m_122178_(dx, y + 1, dz), door.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), false);
    }

    /** Whether a Blight cell holds an exit: only outside the inner five cells,
    and there one cell in three, chosen by hash. */
    static boolean blightExit(int ox, int oz) {
        // The distance here is the larger of the two axis offsets, so cell (5, -2) can hold an
        // exit but (4, 4) never does. Only a remainder of exactly 0 passes, so a negative hash
        // with remainder -1 or -2 fails.
        return Math.max(Math.abs(ox), Math.abs(oz)) >= 5
                && Blight.hash(ox, oz, 77L) % 3 == 0;
    }

    /** Beanland puts its exit doors in the middle of the two sides lying
    farthest from the point (-34, -19). */
    static boolean beanlandExit(int lx, int lz) {
        int sx = Beanland.sx, sz = Beanland.sz;
        // The point in Beanland-local coordinates. far[] holds its distance to the sides 0..3
        // tested below. For example, with sx = 20 and ax = 5, far[0] = 5 and far[1] = 14.
        int ax = -34 - Beanland.ox, az = -19 - Beanland.oz;
        int[] far = {ax, sx - 1 - ax, az, sz - 1 - az};
        int a = 0;
        // a is the largest entry and b the second largest. On a tie the lower index wins, so
        // exactly two different sides always get a door.
        for (int i = 1; i < 4; i++) if (far[i] > far[a]) a = i;
        int b = a == 0 ? 1 : 0;
        for (int i = 0; i < 4; i++) if (i != a && far[i] > far[b]) b = i;
        for (int side : new int[]{a, b}) {
            boolean hit = switch (side) {
                // Doors sit one cell outside the footprint, centred by integer division; for
                // example, sz = 9 gives lz == 4.
                case 0 -> lx == -1 && lz == sz / 2;
                case 1 -> lx == sx && lz == sz / 2;
                case 2 -> lz == -1 && lx == sx / 2;
                default -> lz == sz && lx == sx / 2;
            };
            if (hit) return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onQuickLinkTick(TickEvent.PlayerTickEvent event) {
        // Runs on the server at the end of the tick, and only on every fifth tick of the player's
        // own counter.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel lvl)
                || player.f_19797_ % 5 != 0 || player.m_5833_()) return;
        boolean seamless = lvl.m_46472_() == Beanland.BEANLAND;
        boolean seamlessBlight = Blight.is(lvl);
        boolean seamlessSnow = lvl.m_46472_() == Snowfall.SNOWFALL;
        boolean seamlessFirst = FirstWorld.is(lvl);
        boolean seamlessCrash = CrashSite.is(lvl);
        if (!seamless && !seamlessBlight && !seamlessSnow && !seamlessFirst && !seamlessCrash) return;
        BlockPos feet = player.m_20183_();
        // A door at either the feet block or the block above counts.
        if (!lvl.m_8055_(feet).m_60713_(BlissModBlocks.FAKE_OAK_DOOR.get())
                && !lvl.m_8055_(feet.m_7494_()).m_60713_(BlissModBlocks.FAKE_OAK_DOOR.get())) return;
        // clear fall distance before moving the player on
        player.f_19789_ = 0;
        // The chain is Blight to Snowfall to FirstWorld to CrashSite. Beanland and the crash site
        // both fall through to Stone Dream.
        if (seamlessBlight) Snowfall.arrive(player);
        else if (seamlessSnow) FirstWorld.arrive(player);
        else if (seamlessFirst) CrashSite.arrive(player);
        else {
            // Beanland and the crash site lead to Stone Dream, at height 100
            ServerLevel stone = player.f_8924_.m_129880_(STONE_DREAM);
            // If the level is missing, fall distance is still reset and the check repeats five
            // ticks later.
            if (stone != null) {
                // x, z and facing are kept, and only the height is forced.
                player.m_8999_(stone, player.m_20185_(), 100.0, player.m_20189_(),
                        player.m_146908_(), player.m_146909_());
            }
        }
    }

}
