package net.mcreator.bliss.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

/**
 * Damage against corrupted souls. They keep their own HP pool in persistent data,
 * and are removed once it runs out.
 */
public final class CorruptDamage {

	/**
	 * Not the same keys as ConsumedSouls, so a corrupted form starts from a full maxHp and not
	 * from what was left of its earlier pool.
	 */
	private static final String HP = "bliss_corrupt_hp";
	private static final String LAST = "bliss_corrupt_hit";

	private CorruptDamage() {
	}

	/** Whether the game rule lets corrupted ones be hurt. */
	public static boolean allowed(Level level) {
		return level.m_46469_().m_46207_(BlueMobs.HURT_CORRUPTED);
	}

	/** What a swing would knock off one of them, weapon and cooldown included. */
	public static float melee(Player player) {
		float scale = player.m_36403_(0.5f);
		ItemStack weapon = player.m_21205_();
		float damage = (float) player.m_21133_(Attributes.f_22281_) + EnchantmentHelper.m_44833_(weapon, MobType.f_21640_);
		// Charge counts squared here: at half charge an attack value of 7 gives 7 × (0.2 + 0.2) =
		// 2.8.
		damage *= 0.2f + scale * scale * 0.8f;
		// A nearly full swing that meets the other conditions deals 1.5 times as much, so 7
		// becomes 10.5.
		if (scale > 0.9f && player.f_19789_ > 0.0f && !player.m_20096_() && !player.m_20069_()) damage *= 1.5f;
		return damage;
	}

	/** Takes a hit on a corrupted form; removes it once its HP runs out. */
	public static void hit(ServerLevel level, LivingEntity entity, Player player, float amount, float maxHp) {
		CompoundTag data = entity.getPersistentData();
		long now = level.m_46467_();
		// A 10-tick window of its own, checked after ConsumedSouls' 8-tick one.
		if (now - data.m_128454_(LAST) < 10) return;
		data.m_128356_(LAST, now);
		float hp = (data.m_128441_(HP) ? data.m_128457_(HP) : maxHp) - amount;
		data.m_128350_(HP, hp);
		level.m_7726_().m_8445_(entity, new ClientboundHurtAnimationPacket(entity));
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12323_, SoundSource.HOSTILE, 1.0f, 0.4f);
		level.m_8767_(SoulCorruption.BLUE_DUST, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 10, 0.3, entity.m_20206_() * 0.3, 0.3, 0.0);
		// Pushes the form away from the player.
		entity.m_147240_(0.35, player.m_20185_() - entity.m_20185_(), player.m_20189_() - entity.m_20189_());
		if (entity instanceof Mob mob) mob.m_6710_(player);
		// Everything below runs only once the pool is at or under zero.
		if (hp > 0.0f) return;
		level.m_8767_(SoulCorruption.BLUE_DUST, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 120, 0.6, entity.m_20206_() * 0.5, 0.6, 0.03);
		level.m_8767_(ParticleTypes.f_123746_, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 15, 0.4, 0.6, 0.4, 0.02);
		level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 1.5f, 0.4f);
		entity.m_146870_();
	}
}
