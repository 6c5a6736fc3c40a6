// Stand-in for Minecraft 1.20.1 (net.minecraft.core.particles), written for the bliss mod; not the real library.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
