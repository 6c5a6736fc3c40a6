// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys), written for the bliss mod; not the real library.
package net.minecraft.world.phys;

public class Vec2 {
	public final float f_82470_, f_82471_;

	public Vec2(float x, float y) {
		this.f_82470_ = x;
		this.f_82471_ = y;
	}
}
