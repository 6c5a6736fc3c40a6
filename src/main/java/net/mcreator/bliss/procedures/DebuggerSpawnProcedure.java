/*
 * Spawns a DebuggerEntity behind a player in the bliss:cheat dimension once that player has stood
 * still, or kept a container screen open, for long enough. The Forge player-tick handler passes
 * each player to the private execute. That method keeps four values in the player's persistent
 * data, rewrites them every tick, and resets both tick counters after a spawn. While any
 * DebuggerEntity is within range, it returns before touching the counters, so they stay frozen
 * until that entity is gone.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.entity.DebuggerEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DebuggerSpawnProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase runs, so the counters advance once per player tick rather than twice.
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

		if (entity.m_6084_() && !entity.m_9236_().m_5776_()) {
			if (entity.m_9236_() instanceof ServerLevel level) {
				// Solo funciona en la dimensión bliss:cheat
				if (!entity.m_9236_().m_46472_().m_135782_().toString().equals("bliss:cheat")) {
					return;
				}

				// The search uses the player's box grown by 256. A Debugger anywhere in it stops
				// both the counting and the spawning.
				boolean debuggerExiste = !level.m_45976_(DebuggerEntity.class, entity.m_20191_().m_82400_(256)).isEmpty();
				if (debuggerExiste)
					return;

				// Variables de control persistentes
				CompoundTag data = entity.getPersistentData();
				// With no stored position the current one is used, so the very first tick already
				// counts as idle.
				double lastX = data.m_128441_("last_x") ? data.m_128459_("last_x") : entity.m_20185_();
				double lastZ = data.m_128441_("last_z") ? data.m_128459_("last_z") : entity.m_20189_();
				int idleTicks = data.m_128441_("idle_ticks") ? data.m_128451_("idle_ticks") : 0;
				int inventoryTicks = data.m_128441_("inventory_ticks") ? data.m_128451_("inventory_ticks") : 0;

				// 1. Detección de menú abierto (cualquier contenedor distinto del inventario base)
				if (entity instanceof Player player && player.f_36096_ != player.f_36095_) {
					inventoryTicks++;
				} else {
					inventoryTicks = 0;
				}

				// 2. Detección de Quietud
				if (Math.abs(entity.m_20185_() - lastX) < 0.01 && Math.abs(entity.m_20189_() - lastZ) < 0.01) {
					// Only X and Z are compared, so moving straight up or down, such as falling,
					// still counts as standing still. Any horizontal step of 0.01 or more resets
					// the count.
					idleTicks++;
				} else {
					idleTicks = 0;
				}

				data.m_128347_("last_x", entity.m_20185_());
				data.m_128347_("last_z", entity.m_20189_());
				data.m_128405_("idle_ticks", idleTicks);
				data.m_128405_("inventory_ticks", inventoryTicks);

				// 3. SPAWN LOGIC: Frecuencia ajustada para Debugger (200 ticks = 10 seg aprox)
				if (idleTicks >= 200 || inventoryTicks >= 100) {

					// Vector de detrás del jugador (para que no aparezca en su cara)
					Vec3 detras = entity.m_20154_().m_82548_().m_82490_(12.0);

					// At one count per player tick, idle triggers after 200 ticks and an open
					// screen after 100. The Debugger is placed 12 blocks along the reversed
					// direction vector, at the player's own Y.
					DebuggerEntity debugger = new DebuggerEntity((EntityType) BlissModEntities.DEBUGGER.get(), level);
					debugger.m_6034_(entity.m_20185_() + detras.f_82479_, entity.m_20186_(),
							entity.m_20189_() + detras.f_82481_);

					level.m_7967_(debugger);

					// Sonido de alerta de sistema
					level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
							SoundEvents.f_12490_.get(), SoundSource.HOSTILE, 1f, 0.2f);

					// Resetear para el siguiente ataque
					data.m_128405_("idle_ticks", 0);
					// The counters restart from zero, and the Debugger now nearby blocks any
					// further counting until it is gone.
					data.m_128405_("inventory_ticks", 0);
				}
			}
		}
	}
}
