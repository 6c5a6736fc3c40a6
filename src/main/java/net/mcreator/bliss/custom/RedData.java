/*
 * Keeps Red state in the overworld's saved data: a set of painted positions packed as longs and a
 * single perfect flag, loaded from and written back to one compound tag.
 */
package net.mcreator.bliss.custom;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved overworld data for Red: the painted positions and the perfect flag. */
public class RedData extends SavedData {
    private static final String NAME = "bliss_red";

    public final Set<Long> painted = new HashSet<>();
    public boolean perfect;

    /**
     * Fetches the instance stored under "bliss_red" from the overworld's data storage, loading it
     * with load or creating an empty one with the no-argument constructor, so every caller shares
     * one object.
     */
    public static RedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(RedData::load, RedData::new, NAME);
    }

    private static RedData load(CompoundTag tag) {
        RedData data = new RedData();
        for (long l : tag.m_128467_("painted")) data.painted.add(l);
        data.perfect = tag.m_128471_("perfect");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128365_("painted", new LongArrayTag(
                painted.stream().mapToLong(Long::longValue).toArray()));
        tag.m_128379_("perfect", perfect);
        return tag;
    }
}
