// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class AgeableMob extends PathfinderMob {
	private boolean baby;

	protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean m_6162_() {
		return baby;
	}

	public void m_6863_(boolean baby) {
		this.baby = baby;
	}

	/** The baby the pair would have: a new one of this kind. */
	@Nullable
	public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
		// Abstract in the library; here any such mob breeds a fresh one of its own type.
		return m_6095_().m_20615_(level) instanceof AgeableMob child ? child : null;
	}
}
