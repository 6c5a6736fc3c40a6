/*
 * Persists corruption progress in the overworld's data storage: a set of corrupted souls, plus
 * each dimension's taken souls in order. get loads the stored instance or creates an empty one.
 * load and m_7176_ mirror one tag layout: a "souls" string list and a "collapsed" compound that
 * maps each dimension to a string list. Each mutator marks the data dirty so the storage writes it
 * at the next save. The linked collections keep insertion order through a save and reload.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved data of the corruption, kept in the overworld: every corrupted soul,
 * and per dimension the souls taken in it.
 */
public class CorruptionData extends SavedData {

    /**
     * The data is stored under this name; changing it leaves existing saves unread.
     */
    private static final String NAME = "bliss_corruption";

    /** Every soul corrupted so far. */
    private final Set<String> souls = new LinkedHashSet<>();
    /** dimension -> souls taken in it, in the order they were taken. */
    private final Map<String, List<String>> collapsed = new LinkedHashMap<>();

    /**
     * Always goes through the overworld, so every dimension shares this one instance.
     */
    public static CorruptionData get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(CorruptionData::load, CorruptionData::new, NAME);
    }

    private static CorruptionData load(CompoundTag tag) {
        CorruptionData data = new CorruptionData();
        // 8 = string tag type
        for (Tag soul : tag.m_128437_("souls", 8))
            data.souls.add(soul.m_7916_());
        // A save without "collapsed" reads as an empty compound, which leaves the map empty.
        CompoundTag collapsed = tag.m_128469_("collapsed");
        for (String dimension : collapsed.m_128431_()) {
            List<String> taken = new ArrayList<>();
            for (Tag soul : collapsed.m_128437_(dimension, 8))
                taken.add(soul.m_7916_());
            data.collapsed.put(dimension, taken);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag souls = new ListTag();
        for (String soul : this.souls) souls.add(StringTag.m_129297_(soul));
        tag.m_128365_("souls", souls);

        CompoundTag collapsed = new CompoundTag();
        this.collapsed.forEach((dimension, taken) -> {
            ListTag list = new ListTag();
            for (String soul : taken) list.add(StringTag.m_129297_(soul));
            collapsed.m_128365_(dimension, list);
        });
        tag.m_128365_("collapsed", collapsed);
        return tag;
    }

    // ---- souls -----------------------------------------------------------

    public boolean isCorrupted(String soul) {
        return souls.contains(soul);
    }

    public int count() {
        return souls.size();
    }

    /**
     * Returns the live set; changes made through it are not marked dirty.
     */
    public Set<String> souls() {
        return souls;
    }

    public void corrupt(String soul) {
        // Marks the data dirty only when the soul is new, so a duplicate causes no rewrite.
        if (souls.add(soul)) m_77762_();
    }

    // ---- dimensions ------------------------------------------------------

    public boolean isCollapsed(String dimension) {
        return collapsed.containsKey(dimension);
    }

    public List<String> soulsOf(String dimension) {
        // An unknown dimension gets an immutable empty list; known dimensions return their live
        // stored list.
        return collapsed.getOrDefault(dimension, List.<String>of());
    }

    /** Records a soul as taken in that dimension, once; always marks the data dirty. */
    public void collapse(String dimension, String soul) {
        List<String> taken = collapsed.computeIfAbsent(dimension, d -> new ArrayList<>());
        // Calling collapse("d", "s") twice leaves ["s"], but both calls mark the data dirty.
        if (!taken.contains(soul)) taken.add(soul);
        m_77762_();
    }

    public void clear() {
        souls.clear();
        collapsed.clear();
        m_77762_();
    }
}
