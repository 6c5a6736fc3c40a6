// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class LivingEntity extends Entity {
	private static final ResourceKey<DamageType> ON_FIRE = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("on_fire"));
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
	private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private float lastHurt;
	public int f_20919_;
	private BlockPos sleepingPos;
	public float f_20883_;
	public float f_20884_;
	public float f_20885_;
	public float f_20886_;
	public float yBodyRot;
	public boolean f_20911_;
	public final WalkAnimationState f_267362_ = new WalkAnimationState();
	private float speed, zza, yya;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.health = m_21233_();
	}

	@Override
	public void m_8119_() {
		if (!MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
			super.m_8119_();
	}

	/** The attribute, where the entity's type has it (any, for a type given none). */
	@Nullable
	public AttributeInstance m_21051_(Attribute attribute) {
		AttributeSupplier supplier = DefaultAttributes.m_22297_(m_6095_());
		if (supplier != null && !supplier.m_22258_(attribute))
			return null;
		return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, supplier != null ? supplier.m_22245_(a) : a.m_22082_()));
	}

	public double m_21133_(Attribute attribute) {
		AttributeInstance instance = m_21051_(attribute);
		return instance != null ? instance.m_22135_() : attribute.m_22082_();
	}

	public float m_21223_() {
		return health;
	}

	public void m_21153_(float health) {
		this.health = Math.max(0, Math.min(health, m_21233_()));
	}

	public float m_21233_() {
		return (float) m_21133_(Attributes.f_22276_);
	}

	@Override
	public boolean m_6084_() {
		return super.m_6084_() && health > 0;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Unlike Minecraft, this also runs on the client, and fire resistance guards only the
		// on_fire type rather than every fire-tagged type. The raw amount is then taken with no
		// armour or absorption.
		if (m_6673_(source) || health <= 0 || source.m_276093_(ON_FIRE) && m_21023_(MobEffects.f_19607_)
				|| MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount)))
			return false;
		// Within half a second of a hurt, only a greater one hurts, by what it exceeds the last.
		if (f_19802_ > 10) {
			if (amount <= lastHurt)
				return false;
			amount -= lastHurt;
			lastHurt += amount;
		} else {
			lastHurt = amount;
			f_19802_ = 20;
		}
		m_21153_(health - amount);
		m_5496_(health > 0 ? m_7975_(source) : m_5592_(), 1.0F, (m_217043_().m_188501_() - m_217043_().m_188501_()) * 0.2F + 1.0F);
		if (health <= 0)
			m_6667_(source);
		return true;
	}

	/** A landing after a fall: Forge's fall event, which handlers may change or cancel; the stand-in deals no fall damage. */
	@Override
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		MinecraftForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
		return false;
	}

	/** A death that Forge's event lets happen counts as the player's death, or as a kill for the player who caused it. */
	public void m_6667_(DamageSource source) {
		// Minecraft also sets the dead flag and drops loot on death; this stub does neither.
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			return;
		if (this instanceof Player player)
			player.awardStat(Stats.f_12935_, 1);
		else if (source.m_7639_() instanceof Player killer)
			killer.awardStat(Stats.f_12936_, 1);
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		f_20884_ = f_20883_;
		f_20886_ = f_20885_;
		effects.values().removeIf(effect -> {
			boolean over = !effect.m_19552_(this, () -> {
			});
			if (over)
				effect.m_19544_().removeAttributeModifiers(this);
			return over;
		});
		BlockPos eyes = BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_());
		if (m_6084_() && m_5830_() && !m_9236_().m_5776_() && collisionHeight(eyes) >= 1)
			m_6469_(m_269291_().inWall(), 1);
		if (health <= 0)
			m_6153_();
	}

	protected void m_6153_() {
		if (++f_20919_ >= 20)
			m_142687_(RemovalReason.KILLED);
	}

	protected SoundEvent m_7975_(DamageSource source) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}

	protected SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public boolean m_6063_() {
		return false;
	}

	public boolean m_8028_() {
		return false;
	}

	@Override
	public float m_6080_() {
		return f_20885_;
	}

	@Override
	public void m_5616_(float yHeadRot) {
		this.f_20885_ = yHeadRot;
	}

	@Override
	public void m_5618_(float yBodyRot) {
		this.f_20883_ = yBodyRot;
		this.yBodyRot = yBodyRot;
	}

	/** Sight: the other is in this level within 128 blocks, and the line between their eyes meets no block's collision box. */
	public boolean m_142582_(Entity other) {
		if (other.m_9236_() != m_9236_() || other.m_146892_().m_82554_(m_146892_()) > 128)
			return false;
		return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
	}

	public boolean hasLineOfSight(Entity other) {
		return m_142582_(other);
	}

	/** The entity's own inputs: forward along its yaw and vertical, each times its speed, push its velocity before it moves. */
	@Override
	protected void travel() {
		if (speed != 0 && (zza != 0 || yya != 0)) {
			double yaw = Math.toRadians(m_146908_());
			m_20256_(m_20184_().m_82520_(-Math.sin(yaw) * zza * speed, yya * speed, Math.cos(yaw) * zza * speed));
		}
		super.travel();
	}

	public void m_7910_(float speed) {
		this.speed = speed;
	}

	public void m_21564_(float zza) {
		this.zza = zza;
	}

	public void m_21567_(float yya) {
		this.yya = yya;
	}

	protected void m_6135_() {
		Vec3 motion = m_20184_();
		// A fixed 0.42, where Minecraft scales jump power by the block below and by Jump Boost and
		// adds a push when sprinting.
		m_20334_(motion.f_82479_, 0.42, motion.f_82481_);
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
	}

	public boolean m_6147_() {
		return false;
	}

	public boolean m_6162_() {
		return false;
	}

	public boolean m_20984_(double x, double y, double z, boolean particles) {
		// Minecraft searches downward for ground free of collisions and can fail; this stub moves
		// to the exact point and always reports success.
		m_6021_(x, y, z);
		return true;
	}

	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		// Only the flag is set, and nothing here clears it; Minecraft also tracks the swing time
		// and the arm, and sends the animation.
		this.f_20911_ = true;
	}

	public void m_6674_(InteractionHand hand) {
		m_21011_(hand, false);
	}

	public void swing(InteractionHand hand) {
		m_6674_(hand);
	}

	public void m_147240_(double strength, double x, double z) {
		// Unlike Minecraft, knockback resistance is not applied, a strength of zero or less is not
		// skipped, and vertical speed is kept rather than lifted on the ground.
		Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
		Vec3 motion = m_20184_();
		m_20334_(motion.f_82479_ / 2 - push.f_82479_, motion.f_82480_, motion.f_82481_ / 2 - push.f_82481_);
	}

	protected void m_7324_(Entity other) {
	}

	public boolean m_7292_(MobEffectInstance effect) {
		// An existing effect of the same kind is replaced outright. Minecraft keeps the stronger
		// or longer one and first checks whether the effect can apply.
		effects.put(effect.m_19544_(), effect);
		effect.m_19544_().addAttributeModifiers(this, effect.m_19564_());
		return true;
	}

	public boolean addEffect(MobEffectInstance effect) {
		return m_7292_(effect);
	}

	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	public boolean hasEffect(MobEffect effect) {
		return m_21023_(effect);
	}

	public MobEffectInstance m_21124_(MobEffect effect) {
		return effects.get(effect);
	}

	public boolean m_21195_(MobEffect effect) {
		effect.removeAttributeModifiers(this);
		return effects.remove(effect) != null;
	}

	public boolean removeEffect(MobEffect effect) {
		return m_21195_(effect);
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return effects.values();
	}

	public boolean m_21219_() {
		boolean any = !effects.isEmpty();
		effects.keySet().forEach(effect -> effect.removeAttributeModifiers(this));
		effects.clear();
		return any;
	}

	public boolean removeAllEffects() {
		return m_21219_();
	}

	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack m_21120_(InteractionHand hand) {
		return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void m_21008_(InteractionHand hand, ItemStack stack) {
		m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public ItemStack m_21205_() {
		return m_21120_(InteractionHand.MAIN_HAND);
	}

	public ItemStack m_21206_() {
		return m_21120_(InteractionHand.OFF_HAND);
	}

	public boolean m_21055_(Item item) {
		return m_21205_().m_150930_(item) || m_21206_().m_150930_(item);
	}

	public boolean m_5803_() {
		return sleepingPos != null;
	}

	public void m_5802_(BlockPos pos) {
		// Only the position is stored; Minecraft also sets the sleeping pose and moves the entity
		// onto the bed.
		this.sleepingPos = pos;
	}

	public void m_5796_() {
		this.sleepingPos = null;
	}
}
