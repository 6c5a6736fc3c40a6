// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

public enum Tiers implements Tier {
	/**
	 * One tier with speed only; Minecraft has six tiers, each with durability, damage and more.
	 */
	NETHERITE(9.0F);

	private final float speed;

	Tiers(float speed) {
		this.speed = speed;
	}

	public float m_6624_() {
		return speed;
	}
}
