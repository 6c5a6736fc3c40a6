/*
 * Handles a right-click by a server player: it sets has_ended_simulation in the player's
 * persistent data, moves the player to the m_220360_ position of the Level.f_46428_ level, plays a
 * sound there, and then takes one from the held stack unless the f_35937_ flag is set.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EndSimulationRightclickedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_()) {
			if (entity instanceof ServerPlayer _player) {
				MinecraftServer _server = _player.m_20194_();
				if (_server != null) {
					ServerLevel overworld = _server.m_129880_(Level.f_46428_);
					if (overworld != null) {
						// 1. Marcamos el fin de la simulación
						_player.getPersistentData().m_128379_("has_ended_simulation", true);
						// 2. Teletransporte instantáneo manteniendo la orientación
						BlockPos worldSpawn = overworld.m_220360_();
						// Adding 0.5 to X and Z puts the player in the middle of the block, and
						// passing back the player's own m_146908_ and m_146909_ values keeps the
						// view direction.
						_player.m_8999_(overworld, worldSpawn.m_123341_() + 0.5, worldSpawn.m_123342_(), worldSpawn.m_123343_() + 0.5, _player.m_146908_(), _player.m_146909_());
						// 3. Sonido de teletransporte para dar feedback
						overworld.m_6263_(null, worldSpawn.m_123341_(), worldSpawn.m_123342_(), worldSpawn.m_123343_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1, 1);
					}
				}
				// 4. Consumir el objeto fuera del modo creativo
				if (!_player.m_150110_().f_35937_) {
					// This sits outside the server and level checks, so the stack shrinks even
					// when no teleport happens.
					_player.m_21205_().m_41774_(1);
				}
			}
		}
	}
}
