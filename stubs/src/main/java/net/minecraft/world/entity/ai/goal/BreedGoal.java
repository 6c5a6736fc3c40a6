// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
	private final Animal animal;
	private final double speed;
	private Animal partner;
	private int loveTime;

	public BreedGoal(Animal animal, double speed) {
		this.animal = animal;
		this.speed = speed;
		m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	/** In love, it takes the nearest animal of its kind in love within 8 blocks. */
	@Override
	public boolean m_8036_() {
		if (!animal.m_27593_())
			return false;
		partner = animal.m_9236_().m_6443_(Animal.class, animal.m_20191_().m_82400_(8), animal::m_7848_).stream()
				.min(Comparator.comparingDouble(animal::m_20280_)).orElse(null);
		return partner != null;
	}

	@Override
	public boolean m_8045_() {
		return partner.m_6084_() && animal.m_7848_(partner) && loveTime < 60;
	}

	@Override
	public void m_8041_() {
		partner = null;
		loveTime = 0;
	}

	/** Walks to the partner; after three seconds together within 3 blocks, they breed. */
	@Override
	public void m_8037_() {
		animal.m_21563_().m_24960_(partner, 10, 40);
		animal.m_21573_().m_5624_(partner, speed);
		if (++loveTime >= 60 && animal.m_20280_(partner) < 9 && animal.m_9236_() instanceof ServerLevel level)
			animal.m_27563_(level, partner);
	}
}
