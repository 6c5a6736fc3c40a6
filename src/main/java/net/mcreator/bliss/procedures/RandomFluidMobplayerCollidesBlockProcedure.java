/*
 * Teleports a living server player to one of five mod dimensions picked at random, keeping X, Z
 * and facing and setting Y to 100.
 */
package net.mcreator.bliss.procedures;

import java.util.Random;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class RandomFluidMobplayerCollidesBlockProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && entity instanceof ServerPlayer _player) {
			String[] dimensions = new String[] { "bliss:stone_dream", "bliss:pools", "bliss:doors", "bliss:hell", "bliss:city" };
			// A new Random on each call picks each of the five ids with equal chance.
			String randomDim = dimensions[new Random().nextInt(dimensions.length)];
			ResourceKey<Level> destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(randomDim));
			if (_player.m_20194_() != null) {
				ServerLevel nextLevel = _player.m_20194_().m_129880_(destinationType);
				// If the picked dimension is not loaded or is the current one, nothing happens on
				// this call, and no second pick is made.
				if (nextLevel != null && _player.m_9236_().m_46472_() != destinationType) {
					_player.m_8999_(nextLevel, _player.m_20185_(), 100.0, _player.m_20189_(), _player.m_146908_(), _player.m_146909_());
				}
			}
		}
	}
}
