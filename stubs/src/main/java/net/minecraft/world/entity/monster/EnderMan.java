// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.monster), written for the bliss mod; not the real library.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class EnderMan extends Monster {
	private BlockState carried;

	public EnderMan(EntityType<? extends EnderMan> type, Level level) {
		super(type, level);
	}

	public void m_32521_(@Nullable BlockState state) {
		this.carried = state;
	}

	@Nullable
	public BlockState m_32530_() {
		return carried;
	}
}
