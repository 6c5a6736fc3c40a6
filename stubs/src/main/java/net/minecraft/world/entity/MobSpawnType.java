// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

public enum MobSpawnType {
	/**
	 * Five of the game's spawn reasons; SPAWNER and others are absent.
	 */
	NATURAL, CHUNK_GENERATION, MOB_SUMMONED, EVENT, SPAWN_EGG
}
