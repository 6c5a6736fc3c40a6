// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.material), written for the bliss mod; not the real library.
package net.minecraft.world.level.material;

public class MapColor {
	/**
	 * Carry no color or id, unlike Minecraft's map colors.
	 */
	public static final MapColor f_283743_ = new MapColor();
	public static final MapColor f_283808_ = new MapColor();
	public static final MapColor f_283811_ = new MapColor();
	public static final MapColor f_283818_ = new MapColor();
	public static final MapColor f_283864_ = new MapColor();
	public static final MapColor f_283869_ = new MapColor();
	public static final MapColor f_283906_ = new MapColor();
	public static final MapColor f_283913_ = new MapColor();
	public static final MapColor f_283927_ = new MapColor();
}
