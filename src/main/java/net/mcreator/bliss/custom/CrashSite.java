package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndRodBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * CRASH SITE: a cratered gray plain with a shallow trench leading to a
 * crashed ship, and a hall network built through it whose innermost room
 * is the ship's core room.
 */
@Mod.EventBusSubscriber
public class CrashSite {
  /**
   * Id under which Gen.CODEC is registered in registerCrashSite. It shares its path with
   * CRASH_SITE, but the two are separate keys.
   */
  public static final ResourceLocation GEN_ID =
      new ResourceLocation("bliss", "crash_site");
  public static final ResourceKey<Level> CRASH_SITE = ResourceKey.m_135785_(
      Registries.f_256858_, new ResourceLocation("bliss", "crash_site"));

  public static boolean is(Level level) {
    return level.m_46472_() == CRASH_SITE;
  }

  @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
  public static class CrashSiteRegistry {
    @SubscribeEvent
    public static void registerCrashSite(RegisterEvent event) {
      event.register(Registries.f_256783_, helper -> {
        helper.register(GEN_ID, Gen.CODEC);
      });
    }
  }

  // --- Terrain --------------------------------------------------------------
  // A noise plain pocked with small craters. The ship is an ellipsoid
  // centred at (SHIP_X, SHIP_Z) with half-axes A (x), B (z) and C (y).
  static final int CRATER = 36;
  static final int SHIP_X = 360, SHIP_Z = 300;
  static final int SHIP_A = 11, SHIP_B = 5, SHIP_C = 5;

  // Small craters on a CRATER-sized grid: each cell may hold one bowl with
  // a slightly raised rim.
  static double craters(int x, int z) {
    double h = 0;
    // floorDiv keeps negative coordinates in the right cell: x = -1 maps to cell -1, not 0.
    // Scanning only the 3×3 neighbour cells is enough because a centre sits 6..29 into its
    // 36-block cell and a rim reaches at most 14 × 1.35 ≈ 18.9 from it.
    int cx0 = Math.floorDiv(x, CRATER), cz0 = Math.floorDiv(z, CRATER);
    for (int gx = cx0 - 1; gx <= cx0 + 1; gx++) {
      for (int gz = cz0 - 1; gz <= cz0 + 1; gz++) {
        long hh = SoulTerrain.hash(gx, gz, 21L);
        // A cell keeps its crater only when hh % 100 is below 55.
        if ((hh % 100) >= 55) continue; // not every cell holds a crater
        // The unsigned shift keeps the offset at 0..23, so centres land 6..29 blocks into the
        // cell.
        double ccx = gx * CRATER + 6 + ((hh >>> 8) % (CRATER - 12));
        double ccz = gz * CRATER + 6 + ((hh >>> 16) % (CRATER - 12));
        double r = 4 + ((hh >>> 24) % 11); // radius 4..14
        double depth = r * 0.45;
        // Keep craters clear of the origin.
        if (Math.hypot(ccx, ccz) < r + 8) continue;
        double d = Math.hypot(x - ccx, z - ccz);
        // For r = 10 the bowl is 4.5 deep at the centre. The rim then starts at +1.575 at d = 10
        // and falls to 0 at d = 13.5.
        if (d < r) h -= depth * (1 - (d / r) * (d / r)); // bowl
        else if (d < r * 1.35) h += depth * 0.35
            * (1 - (d - r) / (r * 0.35));                // raised rim
      }
    }
    return h;
  }

  static final class Look extends SoulHalls.Style {
    static final BlockState DIORITE = Blocks.f_50281_.m_49966_();
    static final BlockState WOOL = Blocks.f_50105_.m_49966_();
    static final BlockState GLASS = Blocks.f_50058_.m_49966_();
    static final BlockState LIGHT = Blocks.f_50386_.m_49966_();

    Look() { super(86, 3); }

    /**
     * Only kind-1 spots get a ceiling light. Areas 2 and 3 use a 4-block grid in rx/rz, area 1 a
     * 2×2 patch at ox/oz 2–3, and other areas a strip two wide across ox or oz (chosen by ns), lit
     * on every odd step.
     */
    static boolean light(SoulHalls.Spot s) {
      if (s.kind != 1) return false;
      if (s.area == 2 || s.area == 3) return s.rx % 4 == 1 && s.rz % 4 == 1;
      if (s.area == 1)
        return (s.ox == 2 || s.ox == 3) && (s.oz == 2 || s.oz == 3);
      return s.ns ? (s.ox == 2 || s.ox == 3) && s.oz % 2 == 1
          : (s.oz == 2 || s.oz == 3) && s.ox % 2 == 1;
    }

    @Override void column(ChunkAccess chunk, BlockPos.MutableBlockPos p, int x, int z,
        SoulHalls.Spot s, SoulHalls halls) {
      if (s.kind == 0) return;
      // Floor at Y, ceiling at top; the loops below fill the h blocks between them.
      int Y = y, top = y + h + 1;
      boolean core = s.area == 3;
      set(chunk, p, x, Y, z, DIORITE);
      set(chunk, p, x, top, z, light(s) ? LIGHT : DIORITE);
      if (s.kind == 3) { // solid column, footed down to the ground
        for (int yy = Y + 1; yy < top; yy++) set(chunk, p, x, yy,
            z, core ? Gen.RIB : DIORITE);
        // The footing runs from just above the terrain up to the floor, and does nothing where the
        // ground reaches Y.
        if (s.area != 0) for (int yy = ground(x, z) + 1; yy < Y; yy++)
          set(chunk, p, x, yy, z, DIORITE);
        return;
      }
      if (s.kind == 2) {
        boolean room = s.area != 0 && s.area != 1;
        // Windowed walls get glass at Y+2, and rooms also at Y+3. In the core room that glass
        // becomes COCKPIT and the rest alternates RIB every fourth block along the wall.
        boolean glass = room || windowed(s.cx, s.cz, halls);
        for (int yy = Y + 1; yy < top; yy++) {
          BlockState w = (glass && (yy == Y + 2 || (room && yy == Y + 3)))
              ? GLASS : WOOL;
          if (core) w = w == GLASS ? Gen.COCKPIT
              : ((s.wallAlongZ ? s.rz : s.rx) % 4 == 1 ? Gen.RIB : Gen.HULL);
          set(chunk, p, x, yy, z, w);
        }
        return;
      }
      // Open columns: only the core room gets a glass floor patch and the
      // core block.
      if (core) {
        if (Math.abs(s.rx - 8.5) < 3 && Math.abs(s.rz - 8.5) < 3)
          set(chunk, p, x, Y, z, GLASS); // glass floor patch
        else if (s.rx == 9 && s.rz == 3) set(chunk, p, x, Y + 1, z,
            DimensionCores.CORE.get().m_49966_() // the core block
                .m_61124_(DimensionCores.KIND, DimensionCores.Kind.CRASH_SITE));
      }
    }

    // Decided once per room, so a room is glazed in one piece.
    static boolean windowed(int cx, int cz, SoulHalls halls) {
      return SoulHalls.hash(cx, cz, halls.salt + 21L) % 100 < 65;
    }

    // Window check by world position; open ground counts as windowed.
    static boolean windowedAt(int x, int z) {
      // Rebuilds the same test column uses for kind-2 walls, from a fresh Spot at the world
      // position.
      SoulHalls.Spot s = HALLS.at(x, z, new SoulHalls.Spot());
      if (s.kind == 0) return true;
      return (s.area != 0 && s.area != 1) || windowed(s.cx, s.cz, HALLS);
    }
  }

  static final SoulHalls HALLS = new SoulHalls(12, 10, 4004L, 60, 12);
  static final Look LOOK = new Look();

  /**
   * Uses only the broad noise term of ground at the ship centre, so the flattened pad follows the
   * plain's large-scale relief there.
   */
  static int shipGround() {
    return 64 + (int) Math.round(SoulTerrain.noise(SHIP_X, SHIP_Z, 64, 22L) * 5);
  }

  // Surface height at (x, z): noise relief plus craters.
  static int ground(int x, int z) {
    double h = 64 + SoulTerrain.noise(x, z, 64, 22L) * 5
        + SoulTerrain.noise(x, z, 19, 23L) * 1.5
        + craters(x, z);
    // Shallow trench running west of the ship, narrowing with distance.
    int fx = x - SHIP_X;
    if (fx < -8 && fx > -70) {
      // The trench is 3.5 wide at fx = -8 and narrows to about 1.06 at fx = -69; it is 2 deep on
      // the centre line.
      double w = 3.5 - (-fx - 8) / 25.0;
      if (Math.abs(z - SHIP_Z) < w) h -= 2.0
          * (1 - Math.abs(z - SHIP_Z) / w);
    }
    // Flatten the ground under the ship, blending back out to the plain.
    double dc = Math.hypot((x - SHIP_X) / 1.6, z - SHIP_Z);
    if (dc < 16) {
      double t = Math.max(0, Math.min(1, (dc - 9) / 7.0));
      h = shipGround() + (h - shipGround()) * t;
    }
    return (int) Math.round(h);
  }

  public static class Gen extends FlatLevelSource {
    public static final Codec<Gen> CODEC = RecordCodecBuilder.create(i -> i.group(
            FlatLevelGeneratorSettings.f_70347_.fieldOf("settings")
                .forGetter(FlatLevelSource::m_64191_)
        ).apply(i, i.stable(Gen::new)));

    public Gen(FlatLevelGeneratorSettings settings) { super(settings); }

    @Override protected Codec<? extends ChunkGenerator> m_6909_() {
      return CODEC;
    }

    static final BlockState HULL = Blocks.f_50542_.m_49966_(),
        RIB = Blocks.f_50075_.m_49966_(),
        COCKPIT = Blocks.f_50206_.m_49966_();

    @Override
    public void m_214194_(WorldGenRegion region,
        StructureManager structures, RandomState random, ChunkAccess chunk) {
      int minX = chunk.m_7697_().m_45604_();
      int minZ = chunk.m_7697_().m_45605_();
      BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
      for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++) {
        int x = minX + dx, z = minZ + dz;
        int h = ground(x, z);
        set(chunk, p, x, 0, z, Blocks.f_50752_.m_49966_()); // floor layer
        // This loop is empty when h is 13 or less. The Math.max(1, …) below always leaves layer 0
        // to the floor block.
        for (int y = 1; y < h - 12; y++)
          set(chunk, p, x, y, z, Blocks.f_152550_.m_49966_());
        for (int y = Math.max(1, h - 12); y < h - 3; y++)    // rock layers
          set(chunk, p, x, y, z, Blocks.f_50069_.m_49966_());
        // Maria get their own surface and subsoil; elsewhere the surface
        // block varies per column.
        boolean mare = SoulTerrain.noise(x, z, 90, 24L) > 0.25;
        // Only t of 0 or 1 picks an alternative surface; any other value, negative included, keeps
        // the default.
        long t = SoulTerrain.hash(x, z, 25L) % 12;
        BlockState top = mare ? Blocks.f_152597_.m_49966_()
            : t == 0 ? Blocks.f_152496_.m_49966_()
            : t == 1 ? Blocks.f_50334_.m_49966_()
            : Blocks.f_152497_.m_49966_();
        for (int y = Math.max(1, h - 3); y < h; y++)
          set(chunk, p, x, y, z, mare ? Blocks.f_50137_.m_49966_()
              : Blocks.f_152496_.m_49966_());
        set(chunk, p, x, h, z, top);
        // Scattered wreckage in a ring around the ship.
        double ds = Math.hypot(x - SHIP_X, z - SHIP_Z);
        // About one column in 90 inside a circular ring 14..40 from the ship centre gets debris on
        // top of the surface.
        if (ds > 14 && ds < 40
            && (SoulTerrain.hash(x, z, 26L) % 90) == 0)
          set(chunk, p, x, h + 1, z,
              (SoulTerrain.hash(x, z, 27L) % 2 == 0) ? HULL : RIB);
        // The crashed ship.
        ship(chunk, p, x, z);
      }
      // Runs after every column is filled, so hall blocks overwrite terrain and hull.
      HALLS.build(chunk, LOOK);
    }

    static void set(ChunkAccess chunk, BlockPos.MutableBlockPos p,
        int x, int y, int z, BlockState s) {
      // p is reused for every write; callers must not keep the position it returns.
      chunk.m_6978_(p.m_122178_(x, y, z), s, false);
    }

    // Ellipsoid hull, hollow inside, with cockpit glass at the east nose
    // and a breach in the +Z side.
    static void ship(ChunkAccess chunk, BlockPos.MutableBlockPos p, int x, int z) {
      double dx = x - SHIP_X, dz = z - SHIP_Z;
      double q = (dx / SHIP_A) * (dx / SHIP_A) + (dz / SHIP_B) * (dz / SHIP_B);
      // q < 1 is the hull footprint. At the centre half is 5, so the column spans cy-5..cy+5.
      if (q >= 1) return;
      int cy = shipGround() + 2; // hull centre, two blocks above the ground
      double half = SHIP_C * Math.sqrt(1 - q);
      double qi = (dx / (SHIP_A - 1.0)) * (dx / (SHIP_A - 1.0))
          + (dz / (SHIP_B - 1.0)) * (dz / (SHIP_B - 1.0));
      // The inner ellipsoid has every axis one shorter, which leaves a one-block shell. The value
      // -1 makes inside false everywhere outside it.
      double innerHalf = qi < 1 ? (SHIP_C - 1) * Math.sqrt(1 - qi) : -1;
      int y0 = (int) Math.floor(cy - half), y1 = (int) Math.ceil(cy + half);
      for (int y = y0; y <= y1; y++) {
        boolean inside = Math.abs(y - cy) <= innerHalf;
        BlockState s;
        // The interior floor at cy-2 equals shipGround, the flattened ground level. Below it is
        // filled, above it hollow.
        if (inside) s = y == cy - 2 ? RIB
            : y < cy - 2 ? HULL : Blocks.f_50016_.m_49966_(); // hollow interior
        else if (dx > 6 && y > cy) s = COCKPIT; // cockpit at the nose
        else s = Math.round(dx) % 4 == 0 ? RIB : HULL;
        // Breach in the hull side
        if (!inside && dz > 0 && Math.abs(dx) <= 1
            && y >= cy - 1 && y <= cy + 1) s = Blocks.f_50016_.m_49966_();
        set(chunk, p, x, y, z, s);
      }
      // Two end rods standing on the floor inside.
      int ix = (int) Math.round(dx), iz = (int) Math.round(dz);
      // At dx 5 and -8, cy-1 still lies inside the hollow, so both rods stand on the rib floor.
      if ((ix == 5 || ix == -8) && iz == 0) set(chunk, p, x, cy - 1, z,
          Blocks.f_50489_.m_49966_().m_61124_(EndRodBlock.f_52588_,
              Direction.UP));
    }
  }

  public static void arrive(ServerPlayer player) {
    ServerLevel level = player.f_8924_.m_129880_(CRASH_SITE);
    // The player is not moved when the level is absent.
    if (level == null) return;
    level.m_6325_(0, 0);
    double[] pos = SoulHalls.arrival(LOOK);
    player.m_8999_(level, pos[0], pos[1], pos[2],
        player.m_217043_().m_188501_() * 360f, 0f);
  }

  @SubscribeEvent
  public static void crashSiteCommands(RegisterCommandsEvent event) {
    event.getDispatcher().register(
        Commands.m_82127_("blisscrashsite")
            .requires(s -> s.m_6761_(2))
            .then(Commands.m_82127_("go").executes(ctx -> {
              arrive(ctx.getSource().m_81375_());
              ctx.getSource().m_288197_(() -> Component.m_237113_(
                  "Crash Site: la luna de NovaRover."), false);
              return 1;
            }))
            .then(Commands.m_82127_("ship").executes(ctx -> {
              // Teleport into the core room.
              ServerPlayer player = ctx.getSource().m_81375_();
              ServerLevel level = player.f_8924_.m_129880_(CRASH_SITE);
              // ship reports 0 when the level is missing. go returns 1 either way, because arrive
              // gives back no result.
              if (level == null) return 0;
              double[] pos = HALLS.coreRoom(LOOK);
              player.m_8999_(level, pos[0], pos[1], pos[2], 180f, 0f);
              return 1;
            }))
    );
  }
}
