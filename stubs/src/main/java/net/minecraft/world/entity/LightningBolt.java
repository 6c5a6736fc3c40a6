// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
	private boolean visualOnly;

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
	}

	public void m_20874_(boolean visualOnly) {
		// The flag is only stored. Unlike Minecraft's bolt, this one never strikes, burns or
		// damages anything, so the flag changes nothing.
		this.visualOnly = visualOnly;
	}
}
