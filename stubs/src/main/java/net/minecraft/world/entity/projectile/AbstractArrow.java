// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.projectile), written for the bliss mod; not the real library.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
	protected boolean f_36703_;
	public Pickup f_36705_ = Pickup.DISALLOWED;
	private double baseDamage = 2.0;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
		this(type, level);
		m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
		m_5602_(shooter);
	}

	public void m_36781_(double damage) {
		this.baseDamage = damage;
	}

	protected abstract ItemStack m_7941_();

	/** Stuck in a block, it stays. */
	@Override
	protected void travel() {
		if (!f_36703_)
			super.travel();
	}

	/** Hurts the entity it hits by its damage times its speed, then is gone. */
	@Override
	protected void m_5790_(EntityHitResult hit) {
		float damage = (float) Math.ceil(m_20184_().m_82553_() * baseDamage);
		hit.m_82443_().m_6469_(new DamageSource(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("arrow")), this, m_19749_()), damage);
		// The arrow is always gone after an entity hit here; the game's arrow bounces back when
		// the target takes no damage.
		m_146870_();
	}

	/** Sticks in the block it hits. */
	@Override
	protected void m_8060_(BlockHitResult hit) {
		f_36703_ = true;
		m_20256_(Vec3.f_82478_);
	}

	public enum Pickup {
		DISALLOWED, ALLOWED
	}
}
