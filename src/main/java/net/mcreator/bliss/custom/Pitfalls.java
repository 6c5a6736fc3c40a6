/*
 * Builds and runs a grid-maze dimension. A flat-world chunk generator lays out every column from a
 * 5-block cell pattern of walls, fluid pits, pillars and passages, each chosen by hashing the cell
 * coordinates with a fixed salt. Players enter through arrive, which puts them on the wall top at
 * spawn. They leave by stepping onto the block that tops an exit pillar; a player tick check sees
 * this and teleports them to the premonition dimension. An operator command wraps arrive and also
 * jumps to the nearest exit cell.
 */
package net.mcreator.bliss.custom;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber
public class Pitfalls {
   /**
    * Registry id of the generator codec; it happens to match the pitfalls dimension id used below.
    */
   public static final ResourceLocation GEN_ID = new ResourceLocation("bliss", "pitfalls");
   public static final ResourceKey<Level> PITFALLS;
   static final ResourceKey<Level> PREMONITION;
   /**
    * CELL is the side of a cell in blocks, FLOOR the y of the pit floor, STAND the y a player
    * stands at on a wall top, and ROOF the y of the roof.
    */
   static final int CELL = 5;
   static final int FLOOR = 60;
   /**
    * column puts its wall-top stone at y 66, so STAND is the air block just above it; arrive and
    * the exit command both place players at this height.
    */
   static final int STAND = 67;
   static final int ROOF = 71;

   public Pitfalls() {
      super();
   }

   public static boolean is(Level level) {
      return level.m_46472_() == PITFALLS;
   }

   /**
    * Every salt is offset by 8800 before delegating; each decision in this class passes its own
    * small salt (1 to 8).
    */
   static long hash(long x, long z, long salt) {
      return HiddelVoid.hash(x, z, salt + 8800L);
   }

   // Exits only appear in cells far enough from the spawn, and only rarely.
   static boolean exit(int cx, int cz) {
      // hypot is in cells, so scaling by CELL gives a rough block radius: cell (18,0) gives
      // exactly 90 and is rejected, while (19,0) gives 95 and goes on to the hash test.
      return Math.hypot(cx, cz) * CELL > 90.0 && hash(cx, cz, 5L) % 1000L < 7L;
   }

   static {
      // Keys are built from the namespace and path only, so they must match the dimension ids the
      // data side declares.
      PITFALLS = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "pitfalls"));
      PREMONITION = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "premonition"));
   }

   @Mod.EventBusSubscriber(
      bus = Mod.EventBusSubscriber.Bus.MOD
   )
   public static class PitfallsRegistry {
      public PitfallsRegistry() {
         super();
      }

      @SubscribeEvent
      public static void registerPitfalls(RegisterEvent event) {
         // The codec has to be registered under GEN_ID before any dimension can name this
         // generator type.
         event.register(Registries.f_256783_, (helper) -> {
            helper.register(Pitfalls.GEN_ID, Pitfalls.Gen.CODEC);
         });
      }
   }

   public static class Gen extends FlatLevelSource {
      public static final Codec<Gen> CODEC = RecordCodecBuilder.create((instance) -> {
         // The only serialized field is the inherited flat settings, so the maze itself is never
         // stored and is regenerated from coordinates.
         return instance.group(FlatLevelGeneratorSettings.f_70347_.fieldOf("settings").forGetter(FlatLevelSource::m_64191_)).apply(instance, instance.stable(Gen::new));
      });
      static final BlockState COBBLE;
      static final BlockState MOSSY;
      static final BlockState FILL;
      static final BlockState BEDROCK;

      public Gen(FlatLevelGeneratorSettings settings) {
         super(settings);
      }

      protected Codec<? extends ChunkGenerator> m_6909_() {
         return CODEC;
      }

      /**
       * Overrides the chunk fill step: walks all 256 columns of the chunk from its minimum block x
       * and z and hands each one to column.
       */
      public void m_214194_(WorldGenRegion level, StructureManager structures, RandomState random, ChunkAccess chunk) {
         int ox = chunk.m_7697_().m_45604_();
         int oz = chunk.m_7697_().m_45605_();
         BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

         for(int dx = 0; dx < 16; ++dx) {
            for(int dz = 0; dz < 16; ++dz) {
               column(chunk, pos, ox + dx, oz + dz);
            }
         }

      }

      /**
       * The false flag is passed straight to the chunk setter for every block written here.
       */
      static void set(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int y, int z, BlockState state) {
         chunk.m_6978_(pos.m_122178_(x, y, z), state, false);
      }

      /**
       * Mossy wins if either the noise is above 0.25 or the position hash is divisible by 9;
       * otherwise cobble.
       */
      static BlockState stone(int x, int y, int z) {
         double n = SoulTerrain.noise(x + y * 7, z - y * 5, 5, 41L);
         return !(n > 0.25) && Pitfalls.hash(x, y * 31L + z, 6L) % 9L != 0L ? COBBLE : MOSSY;
      }

      static void column(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int z) {
         // floorDiv and floorMod keep cells aligned across negative coordinates: x = -1 gives cell
         // -1, local 4, a wall column, not cell 0.
         int cx = Math.floorDiv(x, CELL);
         int cz = Math.floorDiv(z, CELL);
         int lx = Math.floorMod(x, CELL);
         int lz = Math.floorMod(z, CELL);
         // The inner 3 by 3 of each cell is the pit; any column with local x or z equal to 0 or 4
         // is wall.
         boolean hole = lx >= 1 && lx <= 3 && lz >= 1 && lz <= 3;
         set(chunk, pos, x, 53, z, BEDROCK);

         for(int y = 54; y < 60; ++y) {
            set(chunk, pos, x, y, z, FILL);
         }

         set(chunk, pos, x, FLOOR, z, stone(x, FLOOR, z));
         // A 3 by 3 opening around the origin is left out of the roof at y 71; the layer above is
         // filled and then overwritten there, so the opening runs through both layers.
         boolean roofHole = Math.abs(x) <= 1 && Math.abs(z) <= 1;
         if (!roofHole) {
            set(chunk, pos, x, ROOF, z, stone(x, ROOF, z));
         }

         set(chunk, pos, x, 72, z, FILL);
         if (roofHole) {
            set(chunk, pos, x, 72, z, Blocks.f_50016_.m_49966_());
         }

         if (hole) {
            BlockState fluid = BlissModBlocks.RANDOM_FLUID.get().m_49966_();
            boolean center = lx == 2 && lz == 2;
            // Only the cell centre can hold a pillar rising to y 63. Exit cells always get one,
            // topped with the exit block; other cells get one when their salt-1 hash residue is
            // below 70.
            if (center && (Pitfalls.exit(cx, cz) || Pitfalls.hash(cx, cz, 1L) % 100L < 70L)) {
               set(chunk, pos, x, 61, z, stone(x, 61, z));
               set(chunk, pos, x, 62, z, stone(x, 62, z));
               set(chunk, pos, x, 63, z, Pitfalls.exit(cx, cz) ? Blocks.f_50723_.m_49966_() : stone(x, 63, z));
            } else {
               set(chunk, pos, x, 61, z, fluid);
            }

         } else {
            set(chunk, pos, x, 66, z, stone(x, 66, z));
            // Corner columns of a quarter of the cells get a post from the standing height up to
            // just under the roof.
            if (lx == 0 && lz == 0 && Pitfalls.hash(cx, cz, 2L) % 4L == 0L) {
               for(int y = 67; y < ROOF; ++y) {
                  set(chunk, pos, x, y, z, stone(x, y, z));
               }
            }

            // West and north edges read the neighbouring cell's east and south decision. The two
            // adjacent wall columns therefore open together: cell 0's east column x = 4 and cell
            // 1's west column x = 5 both use hash(0, cz, 3).
            boolean passE = lx == 4 && lz == 2 && Pitfalls.hash(cx, cz, 3L) % 100L < 60L;
            boolean passW = lx == 0 && lz == 2 && Pitfalls.hash(cx - 1, cz, 3L) % 100L < 60L;
            boolean passS = lz == 4 && lx == 2 && Pitfalls.hash(cx, cz, 4L) % 100L < 60L;
            boolean passN = lz == 0 && lx == 2 && Pitfalls.hash(cx, cz - 1, 4L) % 100L < 60L;
            // A closed wall is solid from the floor through y 66; passages leave y 62 to 65 open.
            if (!passE && !passW && !passS && !passN) {
               for(int y = 61; y <= 65; ++y) {
                  set(chunk, pos, x, y, z, stone(x, y, z));
               }

            } else {
               BlockState fluid = BlissModBlocks.RANDOM_FLUID.get().m_49966_();
               // Only the east and south columns of a passage can become a stepping block up to y
               // 63, so a two-wide gap may be half step and half fluid.
               boolean step = (passE || passS) && Pitfalls.hash(cx, cz, passE ? 7L : 8L) % 100L < 65L;
               if (step) {
                  for(int y = 61; y <= 63; ++y) {
                     set(chunk, pos, x, y, z, stone(x, y, z));
                  }
               } else {
                  set(chunk, pos, x, 61, z, fluid);
               }

            }
         }
      }

      static {
         COBBLE = Blocks.f_50652_.m_49966_();
         MOSSY = Blocks.f_50079_.m_49966_();
         FILL = BlissModBlocks.UNBREAKABLE_STONE.get().m_49966_();
         BEDROCK = Blocks.f_50752_.m_49966_();
      }
   }

   public static void arrive(ServerPlayer player) {
      // The target dimension may not be loaded; the player is then left where they are.
      ServerLevel level = player.f_8924_.m_129880_(PITFALLS);
      if (level == null) {
         return;
      }

      level.m_6325_(0, 0);
      player.f_19789_ = 0.0F;
      // (0.5, 0.5) falls in cell 0 at local (0,0), a corner wall column, so the player lands on
      // stone at y 66. Fall distance is cleared first, and the yaw is random.
      player.m_8999_(level, 0.5, STAND, 0.5, player.m_217043_().m_188501_() * 360.0F, 0.0F);
      HoleFear.descend(level, player, new BlockPos(0, 73, 0));
   }

   @SubscribeEvent
   public static void onPitfallsTick(TickEvent.PlayerTickEvent event) {
      // Runs only every fifth tick, at the end phase, for a server player on the ground in this
      // dimension. It then tests the block 0.2 below the feet.
      if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && is(player.m_9236_()) && player.f_19797_ % 5 == 0 && player.m_20096_()) {
         // Standing on an exit block sends the player on to the premonition dimension.
         if (!player.m_9236_().m_8055_(BlockPos.m_274561_(player.m_20185_(), player.m_20186_() - 0.2, player.m_20189_())).m_60713_(Blocks.f_50723_)) {
            return;
         }

         ServerLevel to = player.f_8924_.m_129880_(PREMONITION);
         if (to == null) {
            return;
         }

         player.f_19789_ = 0.0F;
         // x and z are kept and y is set to 103; rotation is carried over.
         player.m_8999_(to, player.m_20185_(), 103.0, player.m_20189_(), player.m_146908_(), player.m_146909_());
      }
   }

   @SubscribeEvent
   public static void pitfallsCommands(RegisterCommandsEvent event) {
      // Both subcommands require permission level 2 and act on the player who ran them.
      event.getDispatcher().register(Commands.m_82127_("blisspitfalls").requires((source) -> {
         return source.m_6761_(2);
      }).then(Commands.m_82127_("go").executes((context) -> {
         arrive(context.getSource().m_81375_());
         context.getSource().m_288197_(() -> {
            return Component.m_237113_("Pitfalls.");
         }, false);
         return 1;
      })).then(Commands.m_82127_("exit").executes((context) -> {
         ServerPlayer player = context.getSource().m_81375_();
         ServerLevel level = player.f_8924_.m_129880_(PITFALLS);
         if (level == null) {
            return 0;
         }

         // The search starts from the player's own cell inside the dimension, and from cell 0,0
         // anywhere else.
         int px = is(player.m_9236_()) ? Math.floorDiv(player.m_146903_(), CELL) : 0;
         int pz = is(player.m_9236_()) ? Math.floorDiv(player.m_146907_(), CELL) : 0;

         // Search outward ring by ring for the nearest exit cell.
         for(int r = 0; r < 200; ++r) {
            for(int cx = px - r; cx <= px + r; ++cx) {
               for(int cz = pz - r; cz <= pz + r; ++cz) {
                  // The square loops cover the whole box, but the Chebyshev test keeps only the
                  // ring at distance r. The first exit in x-then-z order wins, so a diagonal hit
                  // can beat a closer one by straight-line distance.
                  if (Math.max(Math.abs(cx - px), Math.abs(cz - pz)) == r && exit(cx, cz)) {
                     // Lands at local (0,2) of the exit cell, the west wall's midpoint, whose y 66
                     // stone is always placed.
                     player.m_8999_(level, cx * CELL + 0.5, STAND, cz * CELL + 2.5, player.m_146908_(), 0.0F);
                     return 1;
                  }
               }
            }
         }

         // Returns 0 when no exit lies within 199 rings.
         return 0;
      })));
   }
}
