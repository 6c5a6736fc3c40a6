/*
 * Stores world-wide good-ending progress as Minecraft saved data: two flags and a set of player
 * UUIDs kept as strings. get loads the data from NBT the first time, or creates an empty instance,
 * and attaches it to the server's data storage. Saving writes the same three keys back.
 */
package net.mcreator.bliss.custom;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class GoodEndingData extends SavedData {
	private static final String NAME = "bliss_good_ending";
	public boolean opened, fight;
	private final Set<String> souls = new HashSet<>();

	public static GoodEndingData get(MinecraftServer server) {
		return server.m_129783_().m_8895_().m_164861_(GoodEndingData::load, GoodEndingData::new, NAME);
	}

	private static GoodEndingData load(CompoundTag nbt) {
		GoodEndingData data = new GoodEndingData();

		data.opened = nbt.m_128471_("opened");
		data.fight = nbt.m_128471_("fight");
		// 8 = string tag type
		for(Tag soul : nbt.m_128437_("souls", 8))
			data.souls.add(soul.m_7916_());
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag nbt) {
		nbt.m_128379_("opened", opened);
		nbt.m_128379_("fight", fight);
		ListTag list = new ListTag();
		souls.forEach(soul -> list.add(StringTag.m_129297_(soul)));
		nbt.m_128365_("souls", list);
		return nbt;
	}

	public boolean isSoul(UUID uuid) { return souls.contains(uuid.toString()); }

	/**
	 * Marks the data dirty so the next world save writes the new soul; adding a UUID that is
	 * already present leaves the set unchanged.
	 */
	public void addSoul(UUID uuid) {
		souls.add(uuid.toString());
		m_77762_();
	}
}
