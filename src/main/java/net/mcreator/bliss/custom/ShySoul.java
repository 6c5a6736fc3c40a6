/*
 * Ties one item to each player and runs the Shy entities around it. Every 200 ticks, at tick
 * offset 143, a player's main inventory and offhand are searched for a stack tagged with that
 * player's UUID. If the player carries none, a player already entangled gets a sitting Shy placed
 * beside the lost item, dropped or in a nearby container. Otherwise, in the overworld, a small
 * roll may tag a random item. If the player does carry it, any sitting Shy is removed and a
 * standing one may appear in the distance. Each Shy keeps its owner, mode, expiry tick and hurt
 * flag in persistent data. onShyTick enforces these every tick, and onHit changes them.
 */
package net.mcreator.bliss.custom;

import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.bliss.entity.ShyEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ShySoul {
   /**
    * Chance per check (2%) that an overworld player with no entangled item gets one. It is only
    * rolled after OverworldDirector reports the minor tier as ready.
    */
   public static final double ENTANGLE_CHANCE = 0.02;
   /**
    * Player flag set once an item has been entangled. It switches onShyCheck from trying to
    * entangle to following the item.
    */
   private static final String TAG = "bliss_entangled";
   private static final String KEY = "bliss_entangled_id";
   private static final String MODE = "bliss_shy_mode";
   private static final String FOR = "bliss_shy_for";
   private static final String UNTIL = "bliss_shy_until";
   private static final String HURT = "bliss_shy_hurt";

   @Nullable
   private static String entangledId(ItemStack stack) {
      // Returns null for stacks with no tag, or with no id key, so callers can compare it directly
      // against the player's UUID string.
      return stack.m_41782_() && stack.m_41783_().m_128441_(KEY) ? stack.m_41783_().m_128461_(KEY) : null;
   }

   @SubscribeEvent
   public static void onShyCheck(TickEvent.PlayerTickEvent event) {
      if (event.phase == TickEvent.Phase.END) {
         if (event.player instanceof ServerPlayer player) {
            if (player.m_9236_() instanceof ServerLevel level) {
               if (!player.m_5833_()) {
                  // Any tick count gives one check every 200 ticks, since only one remainder out
                  // of 200 passes.
                  if (player.f_19797_ % 200 != 143) {
                     return;
                  }

                  String mine = player.m_20148_().toString();
                  ItemStack carried = find(player, mine);
                  if (carried == null) {
                     if (player.getPersistentData().m_128471_(TAG)) {
                        followItem(level, player, mine);
                     } else if (level.m_46472_() == Level.f_46428_
                        && OverworldDirector.ready(player, OverworldDirector.Tier.MINOR)
                        && level.m_213780_().m_188500_() < ENTANGLE_CHANCE
                        && entangle(level, player)) {
                        // The director is told the minor tier fired only when entangle actually
                        // tagged an item.
                        OverworldDirector.fired(player, OverworldDirector.Tier.MINOR);
                     }

                     return;
                  }

                  dismissSitting(level, player);
                  // Roughly 1 in 25 checks shows a standing Shy, and only when no Shy of any kind
                  // is within 64 blocks of the player's box.
                  if (level.m_213780_().m_188503_(25) == 0 && level.m_45976_(ShyEntity.class, player.m_20191_().m_82400_(64.0)).isEmpty()) {
                     appear(level, player, Pose.STANDING, null);
                  }
               }
            }
         }
      }
   }

   @Nullable
   private static ItemStack find(Player player, String mine) {
      // Searches the main inventory and then the offhand, returning the first match. Armour slots
      // are not searched.
      for (ItemStack item : player.m_150109_().f_35974_) {
         if (mine.equals(entangledId(item))) {
            return item;
         }
      }

      for (ItemStack item : player.m_150109_().f_35976_) {
         if (mine.equals(entangledId(item))) {
            return item;
         }
      }

      return null;
   }

   private static boolean entangle(ServerLevel level, ServerPlayer player) {
      RandomSource rng = level.m_213780_();

      // Picks up to 12 random slots, and slots can repeat. It fails if none of the picks is a
      // non-empty, untagged stack.
      for (int tries = 0; tries < 12; tries++) {
         ItemStack stack = player.m_150109_().f_35974_.get(rng.m_188503_(player.m_150109_().f_35974_.size()));
         if (!stack.m_41619_() && entangledId(stack) == null) {
            CompoundTag tag = stack.m_41784_();
            tag.m_128359_(KEY, player.m_20148_().toString());
            ListTag ench = new ListTag();
            CompoundTag enchantment = new CompoundTag();
            enchantment.m_128359_("id", "minecraft:unbreaking");
            enchantment.m_128376_("lvl", (short)0);
            ench.add(enchantment);
            // The level-0 unbreaking entry is added only when the stack has no Enchantments list,
            // so existing enchantments are left as they are.
            if (!tag.m_128441_("Enchantments")) {
               tag.m_128365_("Enchantments", ench);
            }

            CompoundTag display = tag.m_128469_("display");
            ListTag lore = new ListTag();
            // The lore colour depends on whether the "shy" soul is corrupted: blue if so,
            // otherwise grey. Any existing lore on the stack is replaced.
            boolean corrupt = ConsumedSouls.isCorrupted(level.m_7654_(), "shy");
            lore.add(
               StringTag.m_129297_(
                  Component.Serializer.m_130703_(
                     Component.m_237113_("Entangled")
                        .m_130944_(new ChatFormatting[]{corrupt ? ChatFormatting.BLUE : ChatFormatting.GRAY, ChatFormatting.ITALIC})
                  )
               )
            );
            // Lore entries are stored as JSON text strings. That is why the component is
            // serialized before it is wrapped in a StringTag.
            display.m_128365_("Lore", lore);
            tag.m_128365_("display", display);
            player.getPersistentData().m_128379_(TAG, true);
            appear(level, player, Pose.STANDING, null);
            return true;
         }
      }

      return false;
   }

   private static void appear(ServerLevel level, Player player, Pose pose, @Nullable Vec3 at) {
      appear(level, player, pose, at, null);
   }

   private static void appear(ServerLevel level, Player player, Pose pose, @Nullable Vec3 at, @Nullable Vec3 lookAt) {
      RandomSource rng = level.m_213780_();
      Vec3 pos = at;
      if (at == null) {
         // With no given position, it picks a point 18 to 26 blocks away at a random angle and
         // places it on the surface there, ignoring leaves.
         double angle = rng.m_188500_() * Math.PI * 2.0;
         double distance = 18.0 + rng.m_188500_() * 8.0;
         double x = player.m_20185_() + Math.cos(angle) * distance;
         double z = player.m_20189_() + Math.sin(angle) * distance;
         pos = new Vec3(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int)Math.floor(x), (int)Math.floor(z)), z);
         // Gives up if the surface is more than 10 blocks above or below the player. For example,
         // a player at y 64 and a surface at 76 differ by 12, so nothing spawns.
         if (Math.abs(pos.f_82480_ - player.m_20186_()) > 10.0) {
            return;
         }
      }

      ShyEntity shy = BlissModEntities.SHY.get().m_20615_(level);
      if (shy == null) {
         return;
      }

      Vec3 look = lookAt != null ? lookAt : player.m_20182_();
      // Converts the direction to the look target into yaw. For example, a target straight along
      // +Z gives atan2 = 90°, and subtracting 90 gives yaw 0, which is facing south.
      float yaw = (float)(Math.atan2(look.f_82481_ - pos.f_82481_, look.f_82479_ - pos.f_82479_) * 180.0 / Math.PI) - 90.0F;
      shy.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, 0.0F);
      shy.m_5616_(yaw);
      shy.m_5618_(yaw);
      shy.m_20124_(pose);
      shy.getPersistentData().m_128359_(FOR, player.m_20148_().toString());
      // MODE 1 marks a sitting Shy, and sittingFor and onShyTick rely on that. A standing Shy gets
      // MODE 0 and expires 200 ticks after it appears.
      shy.getPersistentData().m_128405_(MODE, pose == Pose.SITTING ? 1 : 0);
      // a sitting shy effectively never times out
      shy.getPersistentData().m_128356_(UNTIL, level.m_46467_() + (pose == Pose.SITTING ? 2305843009213693951L : 200L));
      level.m_7967_(shy);
   }

   private static void followItem(ServerLevel level, ServerPlayer player, String mine) {
      Vec3 thing = null;

      // When several dropped items match, the last one listed wins.
      for (ItemEntity item : level.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(48.0))) {
         if (mine.equals(entangledId(item.m_32055_()))) {
            thing = item.m_20182_();
         }
      }

      if (thing == null) {
         BlockPos chest = findInContainers(level, player.m_20183_(), mine);
         if (chest != null) {
            thing = Vec3.m_82539_(chest);
         }
      }

      // If no target is found, any sitting Shy is removed. If there is no sitting Shy, one is
      // spawned facing the item. If one exists but is more than 2 blocks (squared 4) from the new
      // spot, it is moved there.
      Vec3 where = thing == null ? null : besides(level, thing);
      ShyEntity sitting = sittingFor(level, player);
      if (where == null) {
         if (sitting != null) {
            sitting.m_146870_();
         }
      } else if (sitting == null) {
         appear(level, player, Pose.SITTING, where, thing);
      } else if (sitting.m_20182_().m_82557_(where) > 4.0) {
         sitting.m_6034_(where.f_82479_, where.f_82480_, where.f_82481_);
      }
   }

   private static Vec3 besides(ServerLevel level, Vec3 thing) {
      BlockPos base = BlockPos.m_274446_(thing);

      // Tries each horizontal neighbour at the same height and then one lower. It takes the first
      // spot with empty collision at that block and the one above, and non-empty collision below.
      // If none fits, it returns the item's own position.
      for (Direction dir : Direction.Plane.HORIZONTAL) {
         BlockPos nearby = base.m_121945_(dir);

         for (int dy = 0; dy >= -1; dy--) {
            BlockPos spot = nearby.m_6630_(dy);
            if (level.m_8055_(spot).m_60812_(level, spot).m_83281_()
               && level.m_8055_(spot.m_7494_()).m_60812_(level, spot.m_7494_()).m_83281_()
               && !level.m_8055_(spot.m_7495_()).m_60812_(level, spot.m_7495_()).m_83281_()) {
               return Vec3.m_82539_(spot);
            }
         }
      }

      return thing;
   }

   @Nullable
   private static BlockPos findInContainers(ServerLevel level, BlockPos center, String mine) {
      int radius = 2;

      // Covers a 5×5 chunk area around the player's chunk. For example, x = 100 is chunk 6, so
      // chunks 4 to 8 are searched. Chunks that are not loaded are skipped rather than loaded.
      for (int cx = (center.m_123341_() >> 4) - radius; cx <= (center.m_123341_() >> 4) + radius; cx++) {
         for (int cz = (center.m_123343_() >> 4) - radius; cz <= (center.m_123343_() >> 4) + radius; cz++) {
            if (level.m_7232_(cx, cz)) {
               LevelChunk chunk = level.m_6325_(cx, cz);

               for (BlockEntity be : chunk.m_62954_().values()) {
                  if (be instanceof Container container) {
                     for (int i = 0; i < container.m_6643_(); i++) {
                        if (mine.equals(entangledId(container.m_8020_(i)))) {
                           // Returns the position of the first container holding the item. Only
                           // block entities that implement Container are searched.
                           return be.m_58899_();
                        }
                     }
                  }
               }
            }
         }
      }

      return null;
   }

   @Nullable
   private static ShyEntity sittingFor(ServerLevel level, Player player) {
      for (ShyEntity shy : level.m_45976_(ShyEntity.class, player.m_20191_().m_82400_(96.0))) {
         // Matches only a sitting Shy whose owner string equals this player's UUID, within 96
         // blocks. If there are several, the first one listed is returned.
         if (shy.getPersistentData().m_128451_(MODE) == 1 && player.m_20148_().toString().equals(shy.getPersistentData().m_128461_(FOR))) {
            return shy;
         }
      }

      return null;
   }

   private static void dismissSitting(ServerLevel level, Player player) {
      ShyEntity sitting = sittingFor(level, player);
      if (sitting != null) {
         level.m_8767_(ParticleTypes.f_123755_, sitting.m_20185_(), sitting.m_20186_() + 0.6, sitting.m_20189_(), 10, 0.2, 0.3, 0.2, 0.01);
         sitting.m_146870_();
      }
   }

   @SubscribeEvent
   public static void onShyTick(LivingEvent.LivingTickEvent event) {
      if (event.getEntity() instanceof ShyEntity shy) {
         if (shy.m_9236_() instanceof ServerLevel level) {
            // Stops navigation every tick, so the entity stays where it was placed.
            shy.m_21573_().m_26573_();
            CompoundTag data = shy.getPersistentData();
            boolean sitting = data.m_128451_(MODE) == 1;
            shy.m_20124_(sitting ? Pose.SITTING : Pose.STANDING);
            // The owner is looked up only in the Shy's own level. An owner in another dimension
            // counts the same as no owner.
            Player owner = data.m_128441_(FOR) ? level.m_46003_(UUID.fromString(data.m_128461_(FOR))) : null;
            if (owner != null && owner.m_9236_() == level) {
               if (!sitting) {
                  // Parsed as (near and not hurt) or expired. A standing Shy vanishes when its
                  // owner comes within 8 blocks (squared 64), unless it is hurt, or once UNTIL has
                  // passed.
                  if (owner.m_20280_(shy) < 64.0 && !data.m_128471_(HURT) || level.m_46467_() > data.m_128454_(UNTIL)) {
                     level.m_8767_(ParticleTypes.f_123755_, shy.m_20185_(), shy.m_20186_() + 1.0, shy.m_20189_(), 15, 0.2, 0.6, 0.2, 0.01);
                     shy.m_146870_();
                     return;
                  }

                  float yaw = (float)(Math.atan2(owner.m_20189_() - shy.m_20189_(), owner.m_20185_() - shy.m_20185_()) * 180.0 / Math.PI) - 90.0F;
                  shy.m_146922_(yaw);
                  shy.f_20883_ = yaw;
                  shy.f_20885_ = yaw;
               } else if (shy.f_19797_ % 200 == 0) {
                  level.m_5594_(null, shy.m_20183_(), SoundEvents.f_12404_, SoundSource.NEUTRAL, 0.4F, 0.6F);
               }
            } else if (!sitting || shy.f_19797_ > 6000) {
               shy.m_146870_();
            }
         }
      }
   }

   static void onHit(ServerLevel level, LivingEntity entity, Player player) {
      // The hurt flag stops the owner's approach from dismissing the Shy. The 600-tick expiry is
      // then the only way a standing Shy times out.
      entity.getPersistentData().m_128379_(HURT, true);
      entity.getPersistentData().m_128356_(UNTIL, level.m_46467_() + 600L);
      level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12404_, SoundSource.NEUTRAL, 1.0F, 1.4F);
   }
}
