package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

//Shared blue moss spreading: whether a block can turn to blue moss, whether any air is
//touching it, the travelling wave front, and the Overworld -> Blue Overworld crossing.
public final class BlueSpread {

	//how far the copy area is read, and how far down/up
	public static final int COPY_RADIUS = 16;
	public static final int COPY_DOWN = 8;
	public static final int COPY_UP = 12;
	//fraction of copied land that turns to blue moss
	public static final double COPY_INFECTION = 0.35;

	private BlueSpread() {
	}

	public static boolean canInfect(Level level, BlockPos pos, BlockState state) {
		// Also rules out a negative destroy time, which marks unbreakable blocks.
		return !state.m_60795_()
				&& state.m_60819_().m_76178_()
				&& !state.m_155947_()
				&& !state.m_60713_(BlueContent.blueMoss())
				&& !state.m_60713_(Blocks.f_50752_)
				&& state.m_60800_(level, pos) >= 0
				&& state.m_60838_(level, pos);
	}

	//the blue only reaches blocks something air can touch: buried land stays untouched
	public static boolean isExposed(Level level, BlockPos pos) {
		for (Direction side : Direction.values()) {
			if (level.m_8055_(pos.m_121945_(side)).m_60795_())
				return true;
		}
		return false;
	}

	//one wave stripe: turns up to blockCount eligible, exposed blocks within radius of center to blue
	public static void spreadStep(ServerLevel level, BlockPos center, double radius, int blockCount, RandomSource random) {
		BlockState blue = BlueContent.blueMoss().m_49966_();
		int converted = 0;
		//a capped number of tries, so an area with no exposed land cannot loop forever
		for (int attempt = 0; attempt < blockCount * 8 && converted < blockCount; attempt++) {
			// The vertical offset is scaled by 0.6, so samples come from a flattened box around
			// center rather than a cube.
			BlockPos pos = center.m_7918_(
					(int) Math.round((random.m_188500_() * 2.0 - 1.0) * radius),
					(int) Math.round((random.m_188500_() * 2.0 - 1.0) * radius * 0.6),
					(int) Math.round((random.m_188500_() * 2.0 - 1.0) * radius));
			// Compared squared to skip a square root; the corners of the sample box are thrown
			// away, and those tries still count toward the cap.
			if (pos.m_123331_(center) > radius * radius)
				continue;
			BlockState state = level.m_8055_(pos);
			if (canInfect(level, pos, state) && isExposed(level, pos)) {
				// Flag 3 updates neighbours and sends the change to clients.
				level.m_7731_(pos, blue, 3);
				level.m_8767_(MemorySpiderEntity.BLUE_DUST, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 4, 0.4, 0.4, 0.4, 0.0);
				if (random.m_188503_(3) == 0)
					level.m_5594_(null, pos, SoundEvents.f_215753_, SoundSource.BLOCKS, 1F, 0.6F + random.m_188501_() * 0.3F);
				converted++;
			}
		}
	}

	//loads one chunk of the copy area per call, chosen by index
	public static void preloadStep(ServerLevel level, BlockPos center, int index) {
		// An arithmetic shift turns block coordinates into chunk coordinates and floors negatives
		// (-1 >> 4 = -1). The span is 32 blocks, so width is always 3 and total is 9.
		int minCX = (center.m_123341_() - COPY_RADIUS) >> 4;
		int maxCX = (center.m_123341_() + COPY_RADIUS) >> 4;
		int minCZ = (center.m_123343_() - COPY_RADIUS) >> 4;
		int maxCZ = (center.m_123343_() + COPY_RADIUS) >> 4;
		int width = maxCX - minCX + 1;
		int total = width * (maxCZ - minCZ + 1);
		// Indexes go row by row, x first; an index of total or more does nothing, so callers may
		// overrun.
		if (index < total)
			level.m_6325_(minCX + index % width, minCZ + index / width);
	}

	//copies the area around center from the Overworld into the Blue Overworld, infects part of it,
	//then moves the player to destination there
	public static boolean enterBlueOverworld(ServerPlayer player, BlockPos center, BlockPos destination) {
		ServerLevel from = player.f_8924_.m_129783_();
		ServerLevel to = player.f_8924_.m_129880_(BlueContent.BLUE_OVERWORLD);
		// Without the target dimension nothing is copied and the player is not moved.
		if (to == null)
			return false;
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		// 33 x 33 x 21 = 22,869 positions, all read in this one call.
		for (int dx = -COPY_RADIUS; dx <= COPY_RADIUS; dx++) {
			for (int dz = -COPY_RADIUS; dz <= COPY_RADIUS; dz++) {
				for (int dy = -COPY_DOWN; dy <= COPY_UP; dy++) {
					cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
					BlockState state = from.m_8055_(cursor);
					// Only differing states are written, so entering a second time touches fewer
					// blocks.
					if (to.m_8055_(cursor) != state)
						to.m_7731_(cursor, state, 18);
				}
			}
		}
		BlockState blue = BlueContent.blueMoss().m_49966_();
		RandomSource random = to.m_213780_();
		// Infection runs only after the whole copy, so exposure is judged on the final copied
		// neighbours.
		for (int dx = -COPY_RADIUS; dx <= COPY_RADIUS; dx++) {
			for (int dz = -COPY_RADIUS; dz <= COPY_RADIUS; dz++) {
				for (int dy = -COPY_DOWN; dy <= COPY_UP; dy++) {
					cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
					if (random.m_188500_() < COPY_INFECTION && canInfect(to, cursor, to.m_8055_(cursor)) && isExposed(to, cursor))
						to.m_7731_(cursor, blue, 18);
				}
			}
		}
		//stops all sounds playing for the player
		player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
		player.m_8999_(to, destination.m_123341_() + 0.5, destination.m_123342_(), destination.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
		return true;
	}
}
