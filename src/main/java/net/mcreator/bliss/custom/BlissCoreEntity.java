/*
 * A floating entity with two synced values, a hit count and an open flag, read and written through
 * hits()/setHits() and open()/setOpen(). Only the hit count goes through save and load, so after a
 * reload the open flag starts as false again.
 */
package net.mcreator.bliss.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A floating entity without physics that counts hits and tracks whether it is
 * open. Both values are synced to clients; the hit count is saved.
 */
public class BlissCoreEntity extends Entity {

    public static final int MAX_HITS = 10;
    private static final EntityDataAccessor<Integer> HITS =
            SynchedEntityData.m_135353_(BlissCoreEntity.class, EntityDataSerializers.f_135028_);
    /** Synced open flag. */
    private static final EntityDataAccessor<Boolean> OPEN =
            SynchedEntityData.m_135353_(BlissCoreEntity.class, EntityDataSerializers.f_135035_);

    public BlissCoreEntity(EntityType<? extends BlissCoreEntity> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
        this.m_20242_(true); // floats in place
    }

    @Override
    protected void m_8097_() {
        // Both synced values are defined here with defaults 0 and false; the getters and setters
        // rely on these entries.
        this.f_19804_.m_135372_(HITS, 0);
        this.f_19804_.m_135372_(OPEN, false);
    }

    public int hits() { return this.f_19804_.m_135370_(HITS); }
    public void setHits(int hits) { this.f_19804_.m_135381_(HITS, hits); }

    public boolean open() { return this.f_19804_.m_135370_(OPEN); }
    public void setOpen(boolean open) { this.f_19804_.m_135381_(OPEN, open); }

    @Override public boolean m_6087_() { return true; }
    @Override public boolean m_6097_() { return true; }

    @Override
    protected void m_7378_(CompoundTag tag) { setHits(tag.m_128451_("Hits")); }

    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128405_("Hits", hits()); }
}
