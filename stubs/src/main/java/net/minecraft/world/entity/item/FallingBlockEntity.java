// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.item), written for the bliss mod; not the real library.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
	private BlockState blockState = Blocks.f_49992_.m_49966_();
	public boolean f_31943_ = true;
	private boolean hurtEntities;
	private float fallDamagePerDistance;
	private int fallDamageMax;

	public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
		super(type, level);
	}

	public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
		FallingBlockEntity entity = new FallingBlockEntity(EntityType.f_20450_, level);
		entity.blockState = state;
		entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		level.m_7967_(entity);
		return entity;
	}

	public void m_149656_(float damagePerDistance, int maxDamage) {
		this.hurtEntities = true;
		this.fallDamagePerDistance = damagePerDistance;
		this.fallDamageMax = maxDamage;
	}
}
