// Stand-in for Minecraft 1.20.1 (net.minecraft.core.particles), written for the bliss mod; not the real library.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
}
