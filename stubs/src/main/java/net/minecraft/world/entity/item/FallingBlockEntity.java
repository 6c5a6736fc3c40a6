// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.item), written for the bliss mod; not the real library.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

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
		// Always air here; Minecraft leaves a waterlogged block's water behind.
		level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
		level.m_7967_(entity);
		return entity;
	}

	public void m_149656_(float damagePerDistance, int maxDamage) {
		this.hurtEntities = true;
		this.fallDamagePerDistance = damagePerDistance;
		this.fallDamageMax = maxDamage;
	}

	/** Gravity pulls it (0.04 a tick) unless it has none, it moves by its velocity, which drags (0.98); where it comes to rest on a block it lands; far below the level it is gone. */
	@Override
	protected void travel() {
		if (blockState.m_60795_()) {
			m_146870_();
			return;
		}
		Vec3 motion = m_20184_();
		if (falls())
			motion = motion.m_82520_(0, -0.04, 0);
		m_20256_(motion);
		m_6478_(MoverType.SELF, motion);
		if (m_20096_())
			land();
		else if (m_20186_() < m_9236_().m_141937_() - 64)
			m_146870_();
		else
			m_20256_(m_20184_().m_82490_(0.98));
	}

	/** It becomes its block where it rests, or, where the block there can't be replaced, drops its item if it may. */
	private void land() {
		Level level = m_9236_();
		BlockPos pos = m_20183_();
		if (level.m_8055_(pos).m_247087_())
			level.m_7731_(pos, blockState, 3);
		else if (f_31943_)
			m_19983_(new ItemStack(blockState.m_60734_()));
		m_146870_();
	}

	/** Landing, one set to hurt hurts the entities it meets by each block fallen past the first, up to its maximum. */
	@Override
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		float damage = Math.min((float) Math.floor(Math.ceil(distance - 1) * fallDamagePerDistance), fallDamageMax);
		if (!hurtEntities || damage <= 0)
			return false;
		// Anvils use this too here; Minecraft gives them their own damage type.
		DamageSource falling = new DamageSource(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("falling_block")), this, null);
		for (Entity entity : m_9236_().m_6249_(this, m_20191_(), EntitySelector.f_20406_))
			entity.m_6469_(falling, damage);
		return false;
	}
}
