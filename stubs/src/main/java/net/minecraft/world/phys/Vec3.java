// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys), written for the bliss mod; not the real library.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class Vec3 {
	public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
	public final double f_82479_, f_82480_, f_82481_;
	public final double x, y, z;

	public Vec3(double x, double y, double z) {
		this.f_82479_ = this.x = x;
		this.f_82480_ = this.y = y;
		this.f_82481_ = this.z = z;
	}

	public static Vec3 m_82512_(BlockPos pos) {
		return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
	}

	public static Vec3 atCenterOf(BlockPos pos) {
		return m_82512_(pos);
	}

	public static Vec3 m_82539_(BlockPos pos) {
		return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
	}

	public static Vec3 atBottomCenterOf(BlockPos pos) {
		return m_82539_(pos);
	}

	public static Vec3 m_82498_(float xRot, float yRot) {
		float cy = (float) Math.cos(-yRot * 0.017453292F - (float) Math.PI), sy = (float) Math.sin(-yRot * 0.017453292F - (float) Math.PI);
		float cx = (float) -Math.cos(-xRot * 0.017453292F), sx = (float) Math.sin(-xRot * 0.017453292F);
		return new Vec3(sy * cx, sx, cy * cx);
	}

	public Vec3 m_82520_(double dx, double dy, double dz) {
		return new Vec3(x + dx, y + dy, z + dz);
	}

	public Vec3 add(double dx, double dy, double dz) {
		return m_82520_(dx, dy, dz);
	}

	public Vec3 m_82549_(Vec3 v) {
		return m_82520_(v.x, v.y, v.z);
	}

	public Vec3 add(Vec3 v) {
		return m_82549_(v);
	}

	public Vec3 m_82546_(Vec3 v) {
		return m_82520_(-v.x, -v.y, -v.z);
	}

	public Vec3 subtract(Vec3 v) {
		return m_82546_(v);
	}

	public Vec3 m_82548_() {
		return m_82490_(-1);
	}

	public Vec3 m_82542_(double fx, double fy, double fz) {
		return new Vec3(x * fx, y * fy, z * fz);
	}

	public Vec3 multiply(double fx, double fy, double fz) {
		return m_82542_(fx, fy, fz);
	}

	public Vec3 scale(double f) {
		return m_82490_(f);
	}

	public Vec3 m_82490_(double f) {
		return m_82542_(f, f, f);
	}

	public double m_82526_(Vec3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public double dot(Vec3 v) {
		return m_82526_(v);
	}

	public double m_82556_() {
		return m_82526_(this);
	}

	public double m_82553_() {
		return Math.sqrt(m_82556_());
	}

	public double length() {
		return m_82553_();
	}

	public Vec3 m_82541_() {
		double len = m_82553_();
		return len < 1.0E-4 ? f_82478_ : new Vec3(x / len, y / len, z / len);
	}

	public Vec3 normalize() {
		return m_82541_();
	}

	public double m_165925_() {
		return x * x + z * z;
	}

	public double m_165924_() {
		return Math.sqrt(m_165925_());
	}

	public double m_82557_(Vec3 v) {
		return v.m_82546_(this).m_82556_();
	}

	public double m_82531_(double px, double py, double pz) {
		return m_82557_(new Vec3(px, py, pz));
	}

	public double m_82554_(Vec3 v) {
		return Math.sqrt(m_82557_(v));
	}

	public Vec3 m_165921_(Vec3 to, double delta) {
		return new Vec3(x + (to.x - x) * delta, y + (to.y - y) * delta, z + (to.z - z) * delta);
	}

	public Vec3 m_82524_(float radians) {
		double c = Math.cos(radians), s = Math.sin(radians);
		return new Vec3(x * c + z * s, y, z * c - x * s);
	}

	public boolean equals(Object o) {
		// Compares with ==, so 0.0 equals -0.0 and NaN never equals itself, unlike Minecraft,
		// whose Vec3 compares each coordinate with Double.compare.
		return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z;
	}

	public int hashCode() {
		return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z);
	}

	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
