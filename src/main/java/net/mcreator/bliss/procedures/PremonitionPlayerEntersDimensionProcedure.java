package net.mcreator.bliss.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

public class PremonitionPlayerEntersDimensionProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_6084_() && entity instanceof ServerPlayer _player) {
			ServerLevel _level = (ServerLevel) _player.m_9236_();
			double startX = _player.m_20185_();
			double targetY = 102.0;
			double startZ = _player.m_20189_();
			// Scans 33×21×33 positions, 22,869 in all. The first match in x, then y, then z order
			// wins, not the nearest one.
			BlockPos _foundPos = null;
			
			// 1. Scan 16 blocks around the player horizontally, Y 90 to 110, for the target block.
			search:
			for (int x = -16; x <= 16; x++) {
				for (int y = 90; y <= 110; y++) {
					for (int z = -16; z <= 16; z++) {
						BlockPos _checkPos = BlockPos.m_274561_(startX + x, y, startZ + z);
						if (_level.m_8055_(_checkPos).m_60713_(Blocks.f_50705_)) {
							_foundPos = _checkPos;
							break search;
						}
					}
				}
			}
			
			// 2. Teleport onto the found block.
			if (_foundPos != null) {
				// Land just above the block to avoid clipping.
				_player.m_6021_(_foundPos.m_123341_() + 0.5, _foundPos.m_123342_() + 1.1, _foundPos.m_123343_() + 0.5);
			} else {
				// Fallback: no block found, use the fixed target height.
				_player.m_6021_(startX, targetY + 1.1, startZ);
			}
			
			// 3. Place the premonition jigsaw structure at the player's position.
			int finalX = (int) _player.m_20185_();
			// The structure always goes at Y 102, whatever height the player landed at.
			int finalY = 102;
			// The int cast truncates toward zero, so -3.7 becomes -3.
			int finalZ = (int) _player.m_20189_();
			String jigsawCommand = "place jigsaw bliss:premonition bliss:pr_door 7 " + finalX + " " + finalY + " " + finalZ;
			_level.m_7654_().m_129892_().m_230957_(_player.m_20203_().m_81325_(4), jigsawCommand);
			
			// 4. Ambient sound at the structure.
			_level.m_6263_(null, finalX, finalY, finalZ, SoundEvents.f_11689_.get(), SoundSource.AMBIENT, 1, 0.5f);
		}
	}
}
