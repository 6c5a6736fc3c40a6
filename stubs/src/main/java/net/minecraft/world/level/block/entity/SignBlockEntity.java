// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block.entity), written for the bliss mod; not the real library.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
	private SignText frontText;
	private SignText backText;
	private boolean waxed;

	public SignBlockEntity(BlockPos pos, BlockState state) {
		super(null, pos, state);
	}

	public boolean m_276956_(SignText text, boolean front) {
		if (front)
			frontText = text;
		else
			backText = text;
		return true;
	}

	/**
	 * Returns true even when unchanged, unlike the real setter.
	 */
	public boolean m_277031_(boolean waxed) {
		this.waxed = waxed;
		return true;
	}
}
