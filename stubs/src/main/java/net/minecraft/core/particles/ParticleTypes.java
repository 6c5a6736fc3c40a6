// Stand-in for Minecraft 1.20.1 (net.minecraft.core.particles), written for the bliss mod; not the real library.
package net.minecraft.core.particles;

/**
 * Every field here is a bare new object that is registered under no id, whereas Minecraft's
 * particle types are registered.
 */
public class ParticleTypes {
	public static final SimpleParticleType CLOUD = new SimpleParticleType();
	public static final SimpleParticleType f_123744_ = new SimpleParticleType();
	public static final SimpleParticleType f_123745_ = new SimpleParticleType();
	public static final SimpleParticleType f_123746_ = new SimpleParticleType();
	public static final SimpleParticleType f_123748_ = new SimpleParticleType();
	public static final SimpleParticleType f_123755_ = new SimpleParticleType();
	public static final SimpleParticleType f_123756_ = new SimpleParticleType();
	public static final SimpleParticleType f_123759_ = new SimpleParticleType();
	public static final SimpleParticleType f_123762_ = new SimpleParticleType();
	public static final SimpleParticleType f_123765_ = new SimpleParticleType();
	public static final SimpleParticleType f_123769_ = new SimpleParticleType();
	public static final SimpleParticleType f_123772_ = new SimpleParticleType();
	public static final SimpleParticleType f_123790_ = new SimpleParticleType();
	public static final SimpleParticleType f_123792_ = new SimpleParticleType();
	public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>();
	public static final SimpleParticleType f_123795_ = new SimpleParticleType();
	public static final SimpleParticleType f_123798_ = new SimpleParticleType();
	public static final SimpleParticleType f_123803_ = new SimpleParticleType();
	public static final SimpleParticleType f_123804_ = new SimpleParticleType();
	public static final SimpleParticleType f_123809_ = new SimpleParticleType();
	public static final SimpleParticleType f_123810_ = new SimpleParticleType();
	public static final SimpleParticleType f_175821_ = new SimpleParticleType();
	public static final SimpleParticleType f_175830_ = new SimpleParticleType();
}
