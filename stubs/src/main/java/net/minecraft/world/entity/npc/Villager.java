// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.npc), written for the bliss mod; not the real library.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Villager extends AbstractVillager instead.
 */
public class Villager extends AgeableMob {
	public Villager(EntityType<? extends Villager> type, Level level) {
		super(type, level);
	}
}
