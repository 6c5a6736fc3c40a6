// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.monster.warden), written for the bliss mod; not the real library.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
	public Warden(EntityType<? extends Warden> type, Level level) {
		super(type, level);
	}
}
