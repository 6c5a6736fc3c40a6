// Stand-in for Minecraft 1.20.1 (net.minecraft.sounds), written for the bliss mod; not the real library.
package net.minecraft.sounds;

public enum SoundSource {
	/**
	 * Lacks the library's RECORDS, WEATHER and VOICE sources, so ordinals differ from the game's.
	 */
	MASTER, MUSIC, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT
}
