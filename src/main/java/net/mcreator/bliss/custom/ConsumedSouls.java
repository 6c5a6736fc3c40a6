/*
 * Gives the four soul forms their own damage handling and records, per server, which of them has
 * been corrupted. Server events route every hit on a form through hit, which plays the form's
 * reaction and drains an HP pool kept in the entity's persistent data. When that pool reaches
 * zero, corruptNow adds the form's id to the saved set and applies CONSUMED. Forms already
 * corrupted hand further damage to CorruptDamage. On joining a level, a form whose id is in the
 * saved set receives CONSUMED at once.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * The four soul forms. They can't be hurt the normal way: every hit goes through
 * their own HP pool, and once that runs out the form is corrupted. Which souls are
 * corrupted is saved per server, so it lasts across restarts.
 */
@Mod.EventBusSubscriber
public class ConsumedSouls {

	/**
	 * Refers to the effect by name only; registerConsumed on the mod bus supplies the actual
	 * MobEffect under the same id.
	 */
	public static final RegistryObject<MobEffect> CONSUMED = RegistryObject.create(new ResourceLocation("bliss", "consumed"), ForgeRegistries.MOB_EFFECTS);
	private static final String HP = "bliss_consumed_hp";
	private static final String LAST_HIT = "bliss_consumed_hit";

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ConsumedRegistry {
		@SubscribeEvent
		public static void registerConsumed(RegisterEvent event) {
			// An anonymous subclass with no behaviour of its own; the colour is an RGB value.
			event.register(ForgeRegistries.Keys.MOB_EFFECTS, reg -> reg.register(new ResourceLocation("bliss", "consumed"),
					new MobEffect(MobEffectCategory.HARMFUL, 0x2040FF) {
					}));
		}
	}

	/** The soul each form carries — null for anything else. */
	public static String id(Entity e) {
		// Matches on the entity type by identity, so only these four registered types carry a soul
		// id.
		EntityType<?> t = e.m_6095_();
		if (t == BlissModEntities.THRONED.get()) return "throned";
		if (t == BlissModEntities.DEFIGURATION.get()) return "4ir";
		if (t == BlissModEntities.SHY.get()) return "shy";
		if (t == BlissModEntities.INVADER.get()) return "1nv3r";
		return null;
	}

	/** How much damage a given form takes before it is corrupted. */
	private static float maxHp(String id) {
		// Keyed by the ids from id(); the pool is drained once per accepted hit, so "4ir" at 20
		// falls to two hits of 10.
		return switch (id) {
			case "4ir" -> 20.0f;
			case "throned" -> 40.0f;
			case "shy" -> 30.0f;
			case "1nv3r" -> 25.0f;
			default -> 30.0f;
		};
	}

	/** Which souls have been corrupted on this server. */
	public static class Data extends SavedData {
		final Set<String> corrupted = new HashSet<>();

		static Data get(MinecraftServer server) {
			// Loads the "bliss_consumed" data through load, or starts an empty one with new, from
			// the server's main level storage.
			return server.m_129783_().m_8895_().m_164861_(Data::load, Data::new, "bliss_consumed");
		}

		private static Data load(CompoundTag tag) {
			Data d = new Data();
			// Type 8 is the NBT string tag, so any entry of another type is skipped.
			for (net.minecraft.nbt.Tag t : tag.m_128437_("corrupted", 8)) d.corrupted.add(t.m_7916_());
			return d;
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
			corrupted.forEach(s -> list.add(StringTag.m_129297_(s)));
			tag.m_128365_("corrupted", list);
			return tag;
		}
	}

	public static boolean isCorrupted(MinecraftServer server, String id) {
		return Data.get(server).corrupted.contains(id);
	}

	/**
	 * The same four ids that id() hands out.
	 */
	public static final List<String> IDS = List.of("throned", "4ir", "shy", "1nv3r");

	public static Set<String> corrupted(MinecraftServer server) {
		// Returns the stored set itself, not a copy.
		return Data.get(server).corrupted;
	}

	/** Corrupt one — see the class comment for what that means. */
	public static void corruptById(MinecraftServer server, String id) {
		Data d = Data.get(server);
		d.corrupted.add(id);
		d.m_77762_();
		// One already in the world is converted now, not on its next chunk load.
		for (ServerLevel level : server.m_129785_()) {
			List<LivingEntity> found = new ArrayList<>();
			for (Entity e : level.m_8583_()) {
				// Skips entities that already have CONSUMED, so corruptNow runs once per entity.
				if (e instanceof LivingEntity living && id.equals(id(e)) && !corrupt(living)) found.add(living);
			}
			found.forEach(living -> corruptNow(level, living, id));
		}
	}

	public static void clear(MinecraftServer server) {
		Data d = Data.get(server);
		d.corrupted.clear();
		d.m_77762_();
	}

	public static boolean corrupt(Entity e) {
		return e instanceof LivingEntity l && CorruptionContent.has(l, CONSUMED);
	}

	@SubscribeEvent
	public static void onConsumedJoin(EntityJoinLevelEvent event) {
		// Only server-side mobs are handled; on the client, or for a non-mob entity, nothing is
		// changed.
		if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Mob mob)) return;
		String id = id(mob);
		if (id == null) return;
		// No AI goals of their own, and they are kept from despawning.
		mob.f_21346_.m_262460_(g -> true);
		mob.f_21345_.m_262460_(g -> true);
		mob.m_21530_();
		// Duration -1 with the three false flags applies a non-ambient effect with no particles or
		// icon. Without this, a form that was corrupted before its chunk unloaded would come back
		// clean.
		if (isCorrupted(level.m_7654_(), id) && !corrupt(mob))
			mob.m_7292_(new MobEffectInstance(CONSUMED.get(), -1, 0, false, false, false));
	}

	/** Melee hits never land the normal way; they go through hit instead. */
	@SubscribeEvent
	public static void onConsumedHit(AttackEntityEvent event) {
		Entity target = event.getTarget();
		String id = id(target);
		if (id == null || !(target.m_9236_() instanceof ServerLevel level) || !(target instanceof LivingEntity living)) return;
		// Cancelling stops the vanilla attack, so the only damage this swing deals is through hit.
		event.setCanceled(true);
		Player player = event.getEntity();
		float cooldown = player.m_36403_(0.5f);
		// The charge scales damage between 20% and 100%: attack 6 at half charge gives 6 × (0.2 +
		// 0.5 × 0.8) = 3.6. The charge is read before the reset on the next line.
		float damage = (float) player.m_21133_(Attributes.f_22281_) * (0.2f + cooldown * 0.8f);
		player.m_36334_();
		hit(level, living, id, player, damage);
	}

	/** All other damage is cancelled; a player's indirect hits (projectiles) still count. */
	@SubscribeEvent
	public static void onConsumedAttacked(LivingAttackEvent event) {
		LivingEntity e = event.getEntity();
		String id = id(e);
		if (id == null || !(e.m_9236_() instanceof ServerLevel level)) return;
		// Cancelled for every source, so mobs, fire or falls never hurt a form, even when nothing
		// is passed to hit.
		event.setCanceled(true);
		// Direct player damage is left out because melee already arrives through onConsumedHit;
		// only hits whose direct source differs from the player count here.
		if (event.getSource().m_7639_() instanceof Player player && event.getSource().m_7640_() != player)
			hit(level, e, id, player, event.getAmount());
	}

	private static void hit(ServerLevel level, LivingEntity entity, String id, Player player, float damage) {
		long now = level.m_46467_();
		net.minecraft.nbt.CompoundTag data = entity.getPersistentData();
		// Hits less than 8 game ticks apart are ignored. With a last hit at 100, a hit at 105 is
		// dropped and one at 108 counts. A missing key reads as 0.
		if (now - data.m_128454_(LAST_HIT) < 8) return;
		data.m_128356_(LAST_HIT, now);
		// Sends the hurt animation to clients, since the cancelled events play none.
		level.m_7726_().m_8445_(entity, new ClientboundHurtAnimationPacket(entity));
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12323_, SoundSource.HOSTILE, 1.0f, corrupt(entity) ? 0.4f : 0.7f);
		// Each soul reacts to the hit in its own way.
		switch (id) {
			case "1nv3r" -> InvaderSoul.onHit(level, entity, player);
			case "4ir" -> AfkSoul.onHit(level, entity, player);
			case "throned" -> ThronedSoul.onHit(level, entity, player);
			case "shy" -> ShySoul.onHit(level, entity, player);
		}
		if (corrupt(entity)) {
			// The form's maxHp becomes the starting size of its corrupted pool. Without the game
			// rule the hit only plays effects.
			if (CorruptDamage.allowed(level)) CorruptDamage.hit(level, entity, player, damage, maxHp(id));
			return;
		}
		net.minecraft.nbt.CompoundTag tag = entity.getPersistentData();
		// The first hit starts from the full pool: a throned form hit for 7 goes from 40 to 33.
		float hp = (tag.m_128441_(HP) ? tag.m_128457_(HP) : maxHp(id)) - damage;
		tag.m_128350_(HP, hp);
		level.m_8767_(SoulCorruption.BLUE_DUST, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 8, 0.3, 0.4, 0.3, 0.0);
		if (hp <= 0.0f) corruptNow(level, entity, id);
	}

	private static void corruptNow(ServerLevel level, LivingEntity entity, String id) {
		Data d = Data.get(level.m_7654_());
		d.corrupted.add(id);
		d.m_77762_();
		// Removes the spent pool so a stale value is not left behind.
		entity.getPersistentData().m_128473_(HP);
		MobEffectInstance e = new MobEffectInstance(CONSUMED.get(), -1, 0, false, false, false);
		entity.m_7292_(e);
		// Pushes the new effect to clients tracking the entity straight away.
		level.m_7726_().m_8445_(entity, new ClientboundUpdateMobEffectPacket(entity.m_19879_(), e));
		level.m_8767_(SoulCorruption.BLUE_DUST, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 120, 0.5, 1.0, 0.5, 0.03);
		level.m_8767_(ParticleTypes.f_123746_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 15, 0.4, 0.6, 0.4, 0.02);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11880_, SoundSource.HOSTILE, 1.5f, 0.7f);
	}
}
