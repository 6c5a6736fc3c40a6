/*
 * Keeps a WatchesEntity's follow state in two places: the synced FOLLOW value and a
 * persistent-data boolean. startFollowing sets both, makes the entity visible and plays a sound.
 * sync copies the persistent flag into FOLLOW when FOLLOW has fallen back to its false default.
 * following accepts either source.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.entity.WatchesEntity;
import net.mcreator.bliss.entity.WatchesFollowEntity;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// The watcher's follow state: a synced flag on WatchesEntity, mirrored in its
// persistent data so it survives saving. WatchesFollowEntity always counts as following.
@Mod.EventBusSubscriber
public class WatchesMerge {
	// Synced so the client-side model can show the follow pose.
	public static final EntityDataAccessor<Boolean> FOLLOW = SynchedEntityData.m_135353_(WatchesEntity.class, EntityDataSerializers.f_135035_);

	@SubscribeEvent
	public static void onWatchesConstruct(EntityEvent.EntityConstructing event) {
		if (event.getEntity() instanceof WatchesEntity w) {
			// FOLLOW is registered with false as each WatchesEntity is constructed, so a loaded
			// entity starts false until sync runs.
			w.m_20088_().m_135372_(FOLLOW, false);
		}
	}

	public static boolean following(Entity e) {
		if (e instanceof WatchesFollowEntity) return true;
		// Either source counts, so the persistent flag alone reads as following even before sync
		// has run.
		return e instanceof WatchesEntity w && (w.m_20088_().m_135370_(FOLLOW) || w.getPersistentData().m_128471_("bliss_watches_follow"));
	}

	public static void startFollowing(Entity e) {
		if (!(e instanceof WatchesEntity w)) return;
		w.m_20088_().m_135381_(FOLLOW, true);
		w.getPersistentData().m_128379_("bliss_watches_follow", true);
		w.m_6842_(false);
		w.m_9236_().m_5594_(null, w.m_20183_(), SoundEvents.f_12381_, SoundSource.HOSTILE, 1.2F, 0.4F);
	}

	public static void sync(Entity e) {
		if (!(e instanceof WatchesEntity w)) return;
		// Only ever raises FOLLOW to true; nothing here clears it.
		if (!w.m_20088_().m_135370_(FOLLOW) && w.getPersistentData().m_128471_("bliss_watches_follow")) {
			w.m_20088_().m_135381_(FOLLOW, true);
		}
	}
}
