// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.projectile), written for the bliss mod; not the real library.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class ThrownEgg extends Projectile {
	public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) {
		super(type, level);
	}

	public ThrownEgg(Level level, LivingEntity shooter) {
		this(EntityType.f_20483_, level);
		m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
		m_5602_(shooter);
	}

	/** Breaks on whatever it hits. */
	@Override
	protected void m_6532_(HitResult hit) {
		super.m_6532_(hit);
		// No chicks ever hatch here; the game's egg sometimes spawns them where it breaks.
		m_146870_();
	}
}
