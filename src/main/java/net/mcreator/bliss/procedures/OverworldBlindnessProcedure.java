/*
 * When a gamerule is on and the player is in the overworld, sorts the player by height at the end
 * of each tick. Above 190 the player is moved to the bliss:cheat dimension; below 63 or above 150
 * they get a short effect; below 0 a sound also plays once a second. Only server-side players are
 * handled.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.init.BlissModGameRules;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OverworldBlindnessProcedure {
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

		if (entity.m_6084_() && entity instanceof Player player) {
			Level level = player.m_9236_();

			if (level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
				// 1. Check Gamerule
				if (!serverLevel.m_7654_().m_129900_().m_46207_(BlissModGameRules.DEEP_BLINDNESS))
					return;

				// 2. Check if in Overworld
				String dimId = serverLevel.m_46472_().m_135782_().toString();
				if (!dimId.equals("minecraft:overworld"))
					return;

				double playerY = serverPlayer.m_20186_();

				// Branch order matters. At 200 the player is teleported, 170 falls through to the
				// last branch, and 63 to 150 gets nothing. The 40-tick effect is reapplied every
				// tick, so it never lapses in range and ends about 2 seconds after leaving.
				if (playerY > 190) {
					// Teleportar a bliss:cheat
					ResourceKey<Level> destinationType = ResourceKey.m_135785_(Registries.f_256858_,
							new ResourceLocation("bliss:cheat"));

					ServerLevel nextLevel = serverPlayer.m_20194_().m_129880_(destinationType);

					// If the lookup finds no level, nothing happens, and the check repeats next
					// tick while the player stays above 190.
					if (nextLevel != null) {
						serverPlayer.m_5661_(Component.m_237113_("§b§lAVISO: Atmosphere breach detected. Relocating..."), true);
						// x, z and rotation carry over, while y is fixed at 100.
						serverPlayer.m_8999_(nextLevel, serverPlayer.m_20185_(), 100, serverPlayer.m_20189_(), serverPlayer.m_146908_(), serverPlayer.m_146909_());
						serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 1, 1.5f);
					}
				} else if (playerY < 63) {
					// Ceguera ligera por bajo nivel del mar
					serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));

					// Efecto de ambiente en el agujero profundo
					if (playerY < 0 && level.m_46467_() % 20 == 0) {
						// Game time divisible by 20 means once a second at the normal 20 ticks per
						// second.
						serverLevel.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_215762_, SoundSource.PLAYERS, 1, 1);
					}
				} else if (playerY > 150) {
					// Ceguera ligera por altura
					serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
				}
			}
		}
	}
}
