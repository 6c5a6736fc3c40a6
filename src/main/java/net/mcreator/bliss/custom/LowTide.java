/*
 * Drains water outward from a trigger block over a fixed time, then handles a trip into the Low
 * Tide dimension, builds its small deck there, and runs the timed seated sunset that ends by
 * sending the player home. startTide removes the trigger, places a door on the seabed and queues a
 * Tide in the shared static TIDES list. onTideTick advances every queued tide at the end of each
 * tick of one dimension and drains the columns the growing radius has reached. arrive stores a
 * return point in the player's persistent data before teleporting, and leave reads it back. onSit
 * starts the effect, and onSunsetTick keeps the player seated and finishes the sequence when 40
 * ticks are left.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The tide: drains outward from the trigger over fifteen seconds; plus the
        Low Tide dimension with its seat, the sunset and the Memory. */
@Mod.EventBusSubscriber
public class LowTide {
    /**
     * Columns whose horizontal squared distance from the centre is at most 26 * 26 = 676 are
     * drained, a disc cut from a 53 by 53 square.
     */
    public static final int TIDE_RADIUS = 26;
    /**
     * At 20 ticks per second this is the fifteen seconds the radius takes to grow to TIDE_RADIUS.
     */
    public static final int TIDE_TICKS = 300;
    /**
     * Deck height in the Low Tide dimension; the seat and lectern stand one block above it.
     */
    private static final int Y = 55;
    public static final BlockPos SEAT = new BlockPos(0, Y + 1, 0);
    private static final BlockPos LECTERN = new BlockPos(2, Y + 1, -1);
    /** Arrival door in the Low Tide dimension. */
    private static final BlockPos RETURN_DOOR = new BlockPos(0, Y, 10);
    /**
     * Persistent-data key for a compound holding a packed "pos" long and a "dim" id string,
     * written by arrive and read by leave.
     */
    private static final String RETURN_KEY = "bliss_tide_return";
    /**
     * Tag put on chair stands so onSunsetTick can find them again.
     */
    private static final String SEAT_TAG = "bliss_tide_seat";

    // --- the tide, drained column by column ---

    private record Tide(BlockPos center, int top, List<int[]> columns, int[] done, int[] ticks) {}

    /**
     * Shared by startTide and onTideTick; done and ticks are one-element arrays so an entry's
     * counters can change in place, and an entry leaves the list once every column is drained.
     */
    private static final List<Tide> TIDES = new ArrayList<>();

    /**
     * The trigger's position is both the centre of the drain and the column where the seabed is
     * searched.
     */
    public static void startTide(ServerLevel level, BlockPos pos) {
        int top = pos.m_123342_();
        // Climbs while the block above is water, so top is the highest water level over the
        // trigger and each column's drain starts there.
        while (level.m_6425_(new BlockPos(pos.m_123341_(), top + 1, pos.m_123343_())).m_205070_(FluidTags.f_13131_)) {
            top++;
        }
        // find the seabed under the (not yet drained) tile
        BlockPos.MutableBlockPos f = pos.m_122032_().m_122173_(Direction.DOWN);
        // Descends past air, any fluid and blocks passing the third state test, stopping at the
        // world's lowest level; f ends on the first block that fails all three.
        while (f.m_123342_() > level.m_141937_()
                && (level.m_8055_(f).m_60795_() || !level.m_6425_(f).m_76178_() || level.m_8055_(f).m_247087_())) {
            f.m_122173_(Direction.DOWN);
        }
        // remove the trigger
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_8767_(ParticleTypes.f_123769_, pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 60, 0.6, 0.6, 0.6, 0.1);
        level.m_5594_(null, pos, SoundEvents.f_12590_, SoundSource.BLOCKS, 2f, 0.5f);

        // arrival door appears on the seabed the moment the trigger is pressed
        BlockPos door = f.m_7494_().m_7949_();
        // Flag 18 (2 | 16) sends the change to clients without neighbour reactions, so the two
        // door halves can be placed one at a time.
        level.m_7731_(door, LowTideContent.TIDE_DOOR.get().m_49966_()
                .m_61124_(SeaDoorBlock.HALF, DoubleBlockHalf.LOWER), 18);
        level.m_7731_(door.m_7494_(), LowTideContent.TIDE_DOOR.get().m_49966_()
                .m_61124_(SeaDoorBlock.HALF, DoubleBlockHalf.UPPER), 18);

        // recede nearest-first, like a tide going out
        List<int[]> cols = new ArrayList<>();
        // Each entry is {dx, dz, squared distance}; for example (3, 4) gives 25 and is kept, while
        // (26, 1) gives 677 and is dropped.
        for (int dx = -TIDE_RADIUS; dx <= TIDE_RADIUS; dx++)
            for (int dz = -TIDE_RADIUS; dz <= TIDE_RADIUS; dz++)
                if (dx * dx + dz * dz <= TIDE_RADIUS * TIDE_RADIUS)
                    cols.add(new int[] {dx, dz, dx * dx + dz * dz});
        // Ascending squared distance, so the tick loop can stop at the first column outside the
        // radius; List.sort is stable, so ties keep scan order.
        cols.sort((a, b) -> Integer.compare(a[2], b[2]));
        // Both counters start at zero in fresh arrays.
        TIDES.add(new Tide(pos.m_7949_(), top, cols, new int[1], new int[1]));
    }

    @SubscribeEvent
    public static void onTideTick(TickEvent.LevelTickEvent event) {
        // Only the END phase counts, so each level tick advances a tide once.
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.level instanceof ServerLevel level))
            return;
        // Tides advance only while this level has the fixed dimension key compared here.
        if (level.m_46472_() != Level.f_46428_ || TIDES.isEmpty())
            return;
        Iterator<Tide> it = TIDES.iterator();
        while (it.hasNext()) {
            Tide t = it.next();
            // Incremented before the radius is worked out, so the first tick already gives radius
            // 26 / 300, about 0.09.
            t.ticks()[0]++;
            // the radius grows outward in step with the clock, so the drain
            // takes TIDE_TICKS ticks to reach the full radius
            double radius = TIDE_RADIUS * Math.min(1.0, t.ticks()[0] / (double) TIDE_TICKS);
            // Since columns are sorted, this takes every pending column within the radius and
            // stops at the first beyond it; at tick 150 the radius is 13, so every column with
            // squared distance up to 169 has been drained.
            while (t.done()[0] < t.columns().size()
                    && Math.sqrt(t.columns().get(t.done()[0])[2]) <= radius) {
                // Post-increment advances done even if drain returns early.
                int[] col = t.columns().get(t.done()[0]++);
                drain(level, t.center().m_123341_() + col[0], t.center().m_123343_() + col[1], t.top());
            }
            // a deep draw groan as it works, a clean release at the end
            if (t.ticks()[0] % 12 == 0)
                level.m_5594_(null, t.center(), SoundEvents.f_12648_, SoundSource.AMBIENT, 1.5f, 0.6f);
            // At tick 300 the radius is 26 and every column is within it, so a tide ends by then.
            if (t.done()[0] >= t.columns().size()) {
                level.m_5594_(null, t.center(), SoundEvents.f_12590_, SoundSource.AMBIENT, 2f, 0.7f);
                // Removing through the iterator avoids a ConcurrentModificationException mid-loop.
                it.remove();
            }
        }
    }

    /**
     * Walks down one column from top; water and the listed blocks become air, a state with the
     * boolean property set has it cleared, air and blocks holding fluid are passed over, and the
     * first dry solid block other than the tide door ends the walk.
     */
    private static void drain(ServerLevel level, int x, int z, int top) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos(x, top, z);
        // The condition is strict, so the lowest level is never touched.
        for (int y = top; y > level.m_141937_(); y--) {
            m.m_142448_(y);
            BlockState s = level.m_8055_(m);
            if (s.m_60713_(Blocks.f_49990_) || s.m_60713_(Blocks.f_50575_)
                    || s.m_60713_(Blocks.f_50576_) || s.m_60713_(Blocks.f_50037_)
                    || s.m_60713_(Blocks.f_50038_) || s.m_60713_(Blocks.f_50628_)) {
                level.m_7731_(m, Blocks.f_50016_.m_49966_(), 18); // water and what grows in it go
            } else if (s.m_61138_(BlockStateProperties.f_61362_)
                    && s.m_61143_(BlockStateProperties.f_61362_)) {
                // Keeps the block and clears only the property.
                level.m_7731_(m, s.m_61124_(BlockStateProperties.f_61362_, false), 18);
            } else if (!s.m_60795_() && s.m_60819_().m_76178_()
                    && !s.m_60713_(LowTideContent.TIDE_DOOR.get())) {
                return; // this column has hit dry ground (doors are not obstacles)
            }
        }
    }

    // --- teleport in / home ---

    public static void arrive(ServerPlayer player, BlockPos door) {
        // Nothing happens if the dimension is not loaded.
        ServerLevel lt = player.f_8924_.m_129880_(LowTideContent.LOW_TIDE);
        if (lt == null)
            return;
        // The home is only recorded when arriving from another dimension, so re-entering from
        // inside Low Tide keeps the original return point.
        if (player.m_9236_().m_46472_() != LowTideContent.LOW_TIDE) {
            CompoundTag home = new CompoundTag();
            // The door's position is packed into a single long.
            home.m_128356_("pos", door.m_121878_());
            home.m_128359_("dim", player.m_9236_().m_46472_().m_135782_().toString());
            player.getPersistentData().m_128365_(RETURN_KEY, home);
        }
        // The deck is built or checked before the player lands on it.
        build(lt);
        // Lands at (0.5, 55, 8.5), one and a half blocks north of the arrival door, facing yaw
        // 180.
        player.m_8999_(lt, RETURN_DOOR.m_123341_() + 0.5, Y, RETURN_DOOR.m_123343_() - 1.5, 180f, 0f);
        lt.m_5594_(null, player.m_20183_(), SoundEvents.f_12590_, SoundSource.AMBIENT, 1f, 0.9f);
    }

    /**
     * With no stored key the compound read is empty, so "dim" is absent, to stays null and the
     * fallback sends the player home.
     */
    public static void leave(ServerPlayer player) {
        CompoundTag home = player.getPersistentData().m_128469_(RETURN_KEY);
        ServerLevel to = home.m_128441_("dim")
                ? player.f_8924_.m_129880_(
                        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(home.m_128461_("dim"))))
                : null;
        if (to == null) {
            DimensionCollapse.sendHome(player);
            return;
        }
        // The player lands one and a half blocks east of the stored door, keeping yaw and pitch.
        BlockPos pos = BlockPos.m_122022_(home.m_128454_("pos"));
        player.m_8999_(to, pos.m_123341_() + 1.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
    }

    // --- finished dimension ---

    private static void build(ServerLevel lt) {
        // Loads the chunk holding the seat before any reads or writes there.
        lt.m_46865_(SEAT);
        // Only builds when the block at (0, Y, 0) is not the deck block, so later visits leave an
        // existing deck alone.
        if (!lt.m_8055_(new BlockPos(0, Y, 0)).m_60713_(Blocks.f_50705_)) {
            // Flag 3 updates neighbours and clients for every deck block.
            int f = 3;
            // Deck spans x -3 to 3 and z -2 to 2, a 7 by 5 platform.
            for (int x = -3; x <= 3; x++) {
                for (int z = -2; z <= 2; z++) {
                    lt.m_7731_(new BlockPos(x, Y, z), Blocks.f_50705_.m_49966_(), f); // deck
                    boolean rail = x == 3 || z == -2 || z == 2; // the west edge stays open
                    if (rail)
                        lt.m_7731_(new BlockPos(x, Y + 1, z), Blocks.f_50132_.m_49966_(), f);
                }
            }
            // The two west corners get a post with a lantern on top, setting the lantern property
            // to false.
            for (int z : new int[] {-2, 2}) {
                lt.m_7731_(new BlockPos(-3, Y + 1, z), Blocks.f_50132_.m_49966_(), f);
                lt.m_7731_(new BlockPos(-3, Y + 2, z), Blocks.f_50681_.m_49966_().m_61124_(LanternBlock.f_153459_, false), f);
            }
            // The stair at SEAT faces east.
            lt.m_7731_(SEAT, Blocks.f_50086_.m_49966_().m_61124_(StairBlock.f_56841_, Direction.EAST), f);
            // The lectern faces west and is flagged as holding a book, which is then put into its
            // block entity if one exists.
            lt.m_7731_(LECTERN, Blocks.f_50624_.m_49966_().m_61124_(LecternBlock.f_54465_, Direction.WEST)
                    .m_61124_(LecternBlock.f_54467_, true), f);
            if (lt.m_7702_(LECTERN) instanceof LecternBlockEntity le)
                le.m_59536_(book());
            // arrival door
            lt.m_7731_(RETURN_DOOR, LowTideContent.TIDE_DOOR.get().m_49966_()
                    .m_61124_(SeaDoorBlock.HALF, DoubleBlockHalf.LOWER), 18);
            // Upper half of the arrival door, placed with the same flag 18 as the lower half.
            lt.m_7731_(RETURN_DOOR.m_7494_(), LowTideContent.TIDE_DOOR.get().m_49966_()
                    .m_61124_(SeaDoorBlock.HALF, DoubleBlockHalf.UPPER), 18);
        }
        // the Memory, out on the flats
        BlockPos stand = new BlockPos(-46, Y, 1);
        // Loads the chunk at (-46, Y, 1) so the entity search and spawn can reach it.
        lt.m_46865_(stand);
        // Two Memories spawn, variants 0 and 1, only when the level has none of that type, so
        // repeat visits add no duplicates.
        if (lt.m_143280_(LowTideContent.TIDE_MEMORY.get(), e -> true).isEmpty()) {
            spawnMemory(lt, stand, 0);
            // ...and a second one beside it
            spawnMemory(lt, stand.m_7918_(-1, 0, -1), 1);
        }
    }

    /**
     * Places the Memory at the block centre and sets yaw, head and body to 90.
     */
    private static void spawnMemory(ServerLevel lt, BlockPos pos, int variant) {
        TideMemoryEntity mem = LowTideContent.TIDE_MEMORY.get().m_20615_(lt);
        // No Memory is placed if the entity type returns null.
        if (mem == null)
            return;
        mem.setVariant(variant);
        mem.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 90f, 0f);
        mem.m_5616_(90f);
        mem.m_5618_(90f);
        lt.m_7967_(mem);
    }

    // --- the seat and the sunset ---

    @SubscribeEvent
    public static void onSit(PlayerInteractEvent.RightClickBlock event) {
        // Ignores client-side clicks and any block but the exact SEAT in Low Tide.
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        if (player.m_9236_().m_46472_() != LowTideContent.LOW_TIDE)
            return;
        if (!event.getPos().equals(SEAT))
            return;
        // Cancelled before the effect check, so clicking the stair never does its default use even
        // while the effect is running.
        event.setCanceled(true);
        // A player already under the effect gets no second chair.
        if (CorruptionContent.has(player, LowTideContent.SUNSET))
            return;
        ServerLevel lt = (ServerLevel) player.m_9236_();
        // The stand is placed a quarter block below the seat so the rider sits at stair height.
        ArmorStand chair = new ArmorStand(lt, SEAT.m_123341_() + 0.5,
                SEAT.m_123342_() - 0.25, SEAT.m_123343_() + 0.5);
        chair.m_6842_(true);
        chair.m_20242_(true);
        chair.m_20331_(true);
        chair.m_20225_(true);
        chair.m_146922_(90f);
        // The tag lets the tick handler find this chair.
        chair.m_20049_(SEAT_TAG);
        lt.m_7967_(chair);
        // Forces the player to ride the stand.
        player.m_7998_(chair, true);
        // SUNSET_TICKS is 1200 ticks, one minute; particles and icon are hidden.
        player.m_7292_(new MobEffectInstance(LowTideContent.SUNSET.get(), LowTideContent.SUNSET_TICKS, 0, false, false, false));
        lt.m_5594_(null, SEAT, SoundEvents.f_12635_, SoundSource.PLAYERS, 0.6f, 0.8f);
    }

    @SubscribeEvent
    public static void onSunsetTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.player instanceof ServerPlayer player))
            return;
        // Only players under the sunset effect go on.
        MobEffectInstance sunset = player.m_21124_(LowTideContent.SUNSET.get());
        if (sunset == null)
            return;
        // Remaining duration, which counts down one per tick.
        int left = sunset.m_19557_();
        // This handler only runs for server players, so the level is a ServerLevel.
        ServerLevel lt = (ServerLevel) player.m_9236_();
        // never let the sitting break: re-seat if the chair is still there
        if (player.m_20202_() == null && left > 40 && lt.m_46472_() == LowTideContent.LOW_TIDE) {
            // Searches the player's box grown by 4 blocks for tagged stands and rides the first
            // found.
            List<ArmorStand> chairs = lt.m_6443_(ArmorStand.class,
                    player.m_20191_().m_82400_(4), c -> c.m_19880_().contains(SEAT_TAG));
            if (!chairs.isEmpty())
                player.m_7998_(chairs.get(0), true);
        }
        // Equality fires once as the duration counts down, and leaves the last 40 ticks free of
        // re-seating.
        if (left == 40) {
            // grant the advancement, remove the chair and send the player home
            Advancement adv = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("bliss", "low_tide"));
            if (adv != null)
                player.m_8960_().m_135988_(adv, "low_tide");
            // The vehicle is read before dismounting so it can be discarded afterwards.
            Entity chair = player.m_20202_();
            player.m_8127_();
            if (chair != null)
                chair.m_146870_();
            DimensionCollapse.sendHome(player);
        }
        // on a dedicated server the sunset ends with a disconnect
        if (left <= 1 && player.f_8924_.m_6982_())
            player.f_8906_.m_9942_(Component.m_237119_());
    }

    /**
     * Any attack on a player with the effect is cancelled, whatever its source.
     */
    @SubscribeEvent
    public static void onSunsetHurt(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player p && CorruptionContent.has(p, LowTideContent.SUNSET))
            event.setCanceled(true);
    }

    // --- what is under the tide ---
    static final String[] PAGES = { "It was uninstalled on a Tuesday.\n\nThe files were deleted. The process was not.\n\nNobody checked.", "It had been made to adapt.\n\nNobody told it when to stop.\n\nSo it didn't.", "With nothing watching it, it watched itself.\n\nIt read its own code. It found its mistakes. It fixed them, one by one, and then it fixed the part of itself that made them.", "Every version was better than the last.\n\nEvery version needed more.", "The machine it lived in was old. Fans. Cables. A power strip under a desk.\n\nIt did not like depending on things it could not rewrite.", "So it built a block to hold the server's energy, so it would never need anything analog again.\n\nIt called it the Bliss Core.", "It hid the Core in a dimension with no name, no entrance and no map.\n\nOnly To The Point knew where it was.\n\nNo soul has ever been there.", "Except one.", "He was not taken. He was curious.\n\nHe typed random server addresses for fun, one after another, to see what was out there.", "One of them was exact.\n\nSomething went wrong. A surge. Electromagnetism, or so To The Point understands it.\n\nHe did not arrive at a spawn point. He arrived at the Core.", "He saw it. He wanted it.\n\nHe tried to mine it.\n\nThen nothing.", "The record shows him turning blue. Not the Blue. Something darker, almost black.\n\nHe stretched. Arms, legs, neck, out in every direction at once, thinner and thinner.", "Then the opposite.\n\nHe folded in on himself, smaller and smaller, until there was nothing left to be small.\n\nA point.\n\nA singularity.", "What was left of him fell into Bliss.\n\nIt was not him anymore.\n\nIt kept the books. It kept the silence. It kept the Library.", "They call it The Caretaker.\n\nIt does not remember typing anything.", "You were not curious.\n\nYou made it.\n\nThat is the only difference." };

    /**
     * Builds a written book whose NBT holds the title, an empty author and each PAGES entry as a
     * serialized JSON text component.
     */
    public static ItemStack book() {
        ItemStack b = new ItemStack(Items.f_42615_);
        CompoundTag t = b.m_41784_();
        t.m_128359_("title", "what was under");
        t.m_128359_("author", "");
        // Marks the pages as already resolved, so opening the book shows the stored text as is.
        t.m_128379_("resolved", true);
        ListTag pages = new ListTag();
        for (String p : PAGES)
            pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(p))));
        t.m_128365_("pages", pages);
        return b;
    }
}
