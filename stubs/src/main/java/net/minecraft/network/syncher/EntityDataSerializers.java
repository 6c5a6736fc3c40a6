// Stand-in for Minecraft 1.20.1 (net.minecraft.network.syncher), written for the bliss mod; not the real library.
package net.minecraft.network.syncher;

import java.util.Optional;

import net.minecraft.core.BlockPos;

/**
 * Empty objects here; Minecraft's serializers read and write their values.
 */
public class EntityDataSerializers {
	public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>();
	public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>();
	public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>();
	public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>();
	public static final EntityDataSerializer<Optional<BlockPos>> f_135039_ = new EntityDataSerializer<>();
}
