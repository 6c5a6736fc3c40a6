// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.monster.piglin), written for the bliss mod; not the real library.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Not abstract here, unlike Minecraft.
 */
public class AbstractPiglin extends Monster {
	public AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
		super(type, level);
	}
}
