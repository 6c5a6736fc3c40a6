// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.saveddata), written for the bliss mod; not the real library.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
	public abstract CompoundTag m_7176_(CompoundTag tag);

	/**
	 * Keeps no dirty flag, unlike Minecraft.
	 */
	public void m_77762_() {
	}
}
