// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
	/**
	 * Unranged here, so nothing clamps values; the game's attributes clamp, max health to 1
	 * through 1024.
	 */
	public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20);
	public static final Attribute f_22277_ = new Attribute("attribute.name.generic.follow_range", 32);
	public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0);
	public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7);
	public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2);
	public static final Attribute f_22282_ = new Attribute("attribute.name.generic.attack_knockback", 0);
	public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0);
}
