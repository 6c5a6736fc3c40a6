/*
 * On the END phase of each player tick, tries to spawn a COW_DISGUISE near a player in
 * minecraft:overworld once that player's persistent "has_ended_simulation" flag is true. An
 * attempt needs m_46467_ to be a multiple of 200, no COW_DISGUISE, UNBLESSED, EMPTY_UNBLESSING or
 * WATCHES_STALK in the player's box grown by 200, a 0.4% roll, and OverworldDirector reporting the
 * MAJOR tier ready. The spawn also needs a Cow near the player, and a spawn that returns an entity
 * is reported back through OverworldDirector.fired.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.custom.OverworldDirector;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CowDisguiseSpawnProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player);
		}
	}

	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && entity instanceof Player player && player.m_9236_() instanceof ServerLevel world) {
			CompoundTag data = player.getPersistentData();
			// A missing tag counts as false, so players without it are skipped.
			boolean ended = data.m_128441_("has_ended_simulation") ? data.m_128471_("has_ended_simulation") : false;
			// Solo actúa en el Overworld tras terminar la simulación
			if (ended && world.m_46472_().m_135782_().toString().equals("minecraft:overworld") && world.m_46467_() % 200 == 0) {
				// LÍMITE DE ACECHADORES: Si hay algún Cowenberg, Unblessed, Empty Unblessing o Watches
				// cerca, no sale otro disfraz
				boolean alguienAcechando = !world.m_142425_((EntityTypeTest) BlissModEntities.COW_DISGUISE.get(),
						player.m_20191_().m_82400_(200), e -> true).isEmpty()
						|| !world.m_142425_((EntityTypeTest) BlissModEntities.UNBLESSED.get(), player.m_20191_()
								.m_82400_(200), e -> true).isEmpty()
						|| !world.m_142425_(
								(EntityTypeTest) BlissModEntities.EMPTY_UNBLESSING.get(), player.m_20191_().m_82400_(200), e -> true).isEmpty()
						|| !world.m_142425_(
								(EntityTypeTest) BlissModEntities.WATCHES_STALK.get(), player.m_20191_().m_82400_(200), e -> true).isEmpty();
				// Probabilidad de intento (0.4%)
				if (!alguienAcechando && Math.random() < 0.004 && OverworldDirector.ready(player, OverworldDirector.Tier.MAJOR)) {
					// Getting here takes the 200-tick gate and the 0.4% roll, about one attempt
					// per 50,000 ticks; because && short-circuits, ready is only consulted after
					// the roll passes.
					double sX = player.m_20185_() + (Math.random() - 0.5) * 35;
					// Both offsets are (random - 0.5) * 35, so X and Z each land between 17.5
					// blocks below and 17.5 blocks above the player's value.
					double sZ = player.m_20189_() + (Math.random() - 0.5) * 35;
					// Y is the heightmap top in the column where X and Z lie.
					int sY = world.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(sX), (int) Math.floor(sZ));
					// SOLO SALE SI HAY UNA VACA CERCA (Distancia de 40 bloques)
					if (!world.m_45976_(Cow.class, player.m_20191_().m_82400_(40)).isEmpty()) {
						// The Cow check is made around the player, not around the chosen spot, and
						// the roll and position are spent even when no Cow is found.
						Entity disfraz = ((EntityType) BlissModEntities.COW_DISGUISE.get())
								.m_262496_(world, BlockPos.m_274561_(sX, sY, sZ), MobSpawnType.NATURAL);
						// A null spawn result reports nothing to OverworldDirector.
						if (disfraz != null)
							OverworldDirector.fired(player, OverworldDirector.Tier.MAJOR);
					}
				}
			}
		}
	}
}
