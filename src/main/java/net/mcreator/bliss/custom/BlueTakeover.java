/*
 * A synced counter on each FakeBlissEntity sets the pace of its takeover: -1 means idle,
 * startFakeBliss sets it to 0, and each server living tick then adds one. While the counter runs,
 * the entity is frozen and staged particles and sounds play. At TICKS the fake is removed and
 * replaced. The progress and infected methods turn the same counter into a 0..1 value and a
 * per-group covered flag for display code, reached through fakeBlissProgress with a partial tick.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.entity.FakeBlissEntity;
import net.mcreator.bliss.entity.UnblissEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

//Fake Bliss takeover: the infection covers the entity in four groups over TICKS ticks, then
//the nearest player is blinded and messaged and the entity is replaced by an Unbliss.
@Mod.EventBusSubscriber
public final class BlueTakeover {

	public static final int TICKS = 40;
	public static final int GROUPS = 4;
	public static final int BLINDNESS_TICKS = 50;

	/**
	 * The counter is registered against FakeBlissEntity and synced to clients, so the display code
	 * sees the same value the server advances.
	 */
	public static final EntityDataAccessor<Integer> FAKE_BLISS = SynchedEntityData.m_135353_(FakeBlissEntity.class, EntityDataSerializers.f_135028_);

	private BlueTakeover() {
	}

	@SubscribeEvent
	public static void onConstruct(EntityEvent.EntityConstructing event) {
		// Defines the counter as -1 during construction, so every FakeBlissEntity starts out not
		// taking over.
		if (event.getEntity() instanceof FakeBlissEntity fake)
			fake.m_20088_().m_135372_(FAKE_BLISS, -1);
	}

	//-1 when not taking over, otherwise 0..1 across TICKS ticks
	public static float progress(int ticks, float partialTick) {
		if (ticks < 0) return -1F;
		// Example: ticks 20 with partialTick 0.5 gives 20.5 / 40 = 0.5125, and any value past
		// TICKS clamps to 1.
		return Math.min(1F, (ticks + partialTick) / TICKS);
	}

	//whether a body group is covered; a partly covered group flickers per tick, hashed from the entity id
	public static boolean infected(int group, float progress, long entityId) {
		// Each group owns an equal slice of progress; group 1 spans 0.25 to 0.5.
		float start = group / (float) GROUPS;
		float end = (group + 1) / (float) GROUPS;
		if (progress >= end) return true;
		if (progress <= start) return false;
		// Example: progress 0.3 in group 1 gives local 0.2, so the group shows as covered about a
		// fifth of the time.
		float local = (progress - start) / (end - start);
		long tick = (long) (progress * TICKS);
		// Mixes entity id, whole tick and group with a SplitMix64-style finalizer. The same inputs
		// always give the same answer, so a group does not flicker within one tick.
		long z = entityId * 341873128712L + tick * 132897987541L + group * 31L;
		z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
		z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
		z = z ^ (z >>> 31);
		// The top 16 bits become a fraction from 0 to 1. Comparing it with local makes the chance
		// of being covered grow from 0 to 1 across the group's slice.
		return ((z >>> 16) & 0xFFFFL) / 65535F < local;
	}

	public static void tickEffects(ServerLevel level, LivingEntity entity, int ticks) {
		int stage = 10;
		// Fires only on ticks 1, 11, 21 and 31 before the takeover ends at 40, giving groups 0 to
		// 3.
		if (ticks % stage != 1) return;
		int group = ticks / stage;
		double[] offset = {1.7, 1.2, 1.2, 0.5};
		// Offsets are scaled by entity height / 1.8. A 1.8-tall entity gets bursts from head
		// height (1.7) down to 0.5.
		double y = entity.m_20186_() + offset[Math.min(group, offset.length - 1)] * entity.m_20206_() / 1.8;
		level.m_8767_(MemorySpiderEntity.BLUE_DUST, entity.m_20185_(), y, entity.m_20189_(), 12, 0.3, 0.2, 0.3, 0.0);
		// The pitch drops from 0.8 to 0.5 as the groups advance.
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_215753_, SoundSource.HOSTILE, 1.4F, 0.8F - group * 0.1F);
		if (group == 0)
			level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12388_, SoundSource.HOSTILE, 1.2F, 0.4F);
	}

	public static int fakeBlissTicks(FakeBlissEntity fake) {
		return fake.m_20088_().m_135370_(FAKE_BLISS);
	}

	public static boolean isTakingOver(FakeBlissEntity fake) {
		return fakeBlissTicks(fake) >= 0;
	}

	public static void startFakeBliss(FakeBlissEntity fake) {
		// Leaves a running takeover alone rather than restarting it.
		if (!isTakingOver(fake))
			fake.m_20088_().m_135381_(FAKE_BLISS, 0);
	}

	@SubscribeEvent
	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (event.getEntity() instanceof FakeBlissEntity fake && fake.m_9236_() instanceof ServerLevel level && isTakingOver(fake))
			tickFakeBliss(fake, level);
	}

	private static void tickFakeBliss(FakeBlissEntity fake, ServerLevel level) {
		// The incremented value is written back so clients see the new tick.
		int t = fakeBlissTicks(fake) + 1;
		fake.m_20088_().m_135381_(FAKE_BLISS, t);
		//holds still while being covered
		fake.m_21573_().m_26573_();
		// Zeroes only the horizontal velocity, so the entity can still fall.
		fake.m_20334_(0, fake.m_20184_().f_82480_, 0);
		tickEffects(level, fake, t);
		// Ticks 1 to 39 only advance the effects; tick 40 finishes the takeover.
		if (t < TICKS)
			return;
		Player player = level.m_45930_(fake, 32D);
		if (player != null) {
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, BLINDNESS_TICKS, 0, false, false));
			for (int i = 0; i < 8; i++)
				player.m_5661_(Component.m_237113_("\u00A79you don\u00B4t know who i am"), false);
		}
		// If creation returns null, no Unbliss appears but the fake is still removed below.
		UnblissEntity unbliss = BlissModEntities.UNBLISS.get().m_20615_(level);
		if (unbliss != null) {
			// Copies position, rotation, head and body yaw, then finalizes the spawn as an EVENT.
			unbliss.m_7678_(fake.m_20185_(), fake.m_20186_(), fake.m_20189_(), fake.m_146908_(), fake.m_146909_());
			unbliss.m_5616_(fake.m_6080_());
			unbliss.m_5618_(fake.f_20883_);
			unbliss.m_6518_(level, level.m_6436_(fake.m_20183_()), MobSpawnType.EVENT, null, null);
			level.m_7967_(unbliss);
		}
		fake.m_146870_();
	}

	public static float fakeBlissProgress(Entity entity, float partialTick) {
		// Any entity that is not a FakeBlissEntity gets -1, meaning no takeover.
		return entity instanceof FakeBlissEntity fake ? progress(fakeBlissTicks(fake), partialTick) : -1F;
	}
}
