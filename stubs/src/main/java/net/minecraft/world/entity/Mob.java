// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public class Mob extends LivingEntity {
	public final GoalSelector f_21345_ = new GoalSelector();
	public final GoalSelector f_21346_ = new GoalSelector();
	protected MoveControl f_21342_;
	protected LookControl f_21365_;
	protected PathNavigation navigation;
	private final BodyRotationControl bodyRotationControl;
	protected int f_21364_;
	public int f_21363_;
	private final Map<BlockPathTypes, Float> pathfindingMalus = new HashMap<>();
	private final Brain brain = new Brain();
	private final Sensing sensing = new Sensing(this);
	private LivingEntity target;
	private boolean noAi, persistenceRequired, aggressive;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.f_21342_ = new MoveControl(this);
		this.f_21365_ = new LookControl(this);
		this.navigation = m_6037_(level);
		this.bodyRotationControl = m_7560_();
		if (level != null && !level.m_5776_())
			m_8099_();
	}

	public static AttributeSupplier.Builder m_21552_() {
		return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_)
				.m_22268_(Attributes.f_22277_, 16).m_22266_(Attributes.f_22282_);
	}

	/**
	 * Always false here; the game passes a mob spawned by a spawner, or one standing on a block
	 * that is valid for its spawning.
	 */
	public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
		return false;
	}

	protected void m_8099_() {
	}

	protected PathNavigation m_6037_(Level level) {
		return new GroundPathNavigation(this, level);
	}

	protected BodyRotationControl m_7560_() {
		return new BodyRotationControl(this);
	}

	public PathNavigation m_21573_() {
		return navigation;
	}

	public PathNavigation getNavigation() {
		return m_21573_();
	}

	public LookControl m_21563_() {
		return f_21365_;
	}

	public LookControl getLookControl() {
		return m_21563_();
	}

	public MoveControl m_21566_() {
		return f_21342_;
	}

	public Brain m_6274_() {
		return brain;
	}

	public Sensing m_21574_() {
		return sensing;
	}

	public float m_21439_(BlockPathTypes type) {
		return pathfindingMalus.getOrDefault(type, 0.0F);
	}

	public void m_21441_(BlockPathTypes type, float malus) {
		pathfindingMalus.put(type, malus);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!noAi && m_9236_() != null && !m_9236_().m_5776_())
			m_8024_();
	}

	protected void m_8024_() {
	}

	/**
	 * Unless it has no AI, its target goals and then its goals tick, then its navigation, move control and look control, and its
	 * body turns, before it moves.
	 */
	@Override
	protected void travel() {
		// The game ticks these from its server-side AI step and fully re-evaluates goals only
		// every other tick; here they run on every travel, with no side check.
		if (!noAi) {
			f_21346_.tick();
			f_21345_.tick();
			if (navigation != null)
				navigation.tick();
			f_21342_.m_8126_();
			f_21365_.m_8128_();
			bodyRotationControl.m_8121_();
		}
		super.travel();
	}

	/** A mob given a speed walks forward at it. */
	@Override
	public void m_7910_(float speed) {
		super.m_7910_(speed);
		m_21564_(speed);
	}

	@Nullable
	public LivingEntity m_5448_() {
		return target;
	}

	public void m_6710_(@Nullable LivingEntity target) {
		this.target = target;
	}

	public boolean m_7327_(Entity target) {
		// Deals only attack damage; the game's attack also adds knockback, enchantment bonuses and
		// fire aspect.
		return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
	}

	public boolean doHurtTarget(Entity target) {
		return m_7327_(target);
	}

	public void m_21391_(Entity entity, float maxYRot, float maxXRot) {
		double dx = entity.m_20185_() - m_20185_();
		double dz = entity.m_20189_() - m_20189_();
		double dy = entity.m_20188_() - m_20188_();
		// Snaps straight to the entity, ignoring both limits, where the game turns by at most them
		// each call.
		m_146922_((float) (Mth.m_14136_(dz, dx) * (180 / Math.PI)) - 90);
		m_146926_((float) -(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)) * (180 / Math.PI)));
	}

	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	public void setNoAi(boolean noAi) {
		m_21557_(noAi);
	}

	public void m_21530_() {
		this.persistenceRequired = true;
	}

	public void setPersistenceRequired() {
		m_21530_();
	}

	public boolean m_5912_() {
		return aggressive;
	}

	public void m_21561_(boolean aggressive) {
		this.aggressive = aggressive;
	}

	public boolean m_6785_(double distance) {
		return !persistenceRequired;
	}

	public boolean m_6914_(LevelReader level) {
		// Always true here; the game requires no liquid in the box and no collision with other
		// entities.
		return true;
	}

	@Nullable
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag tag) {
		return spawnData;
	}

	@Override
	public InteractionResult m_6096_(Player player, InteractionHand hand) {
		return m_6071_(player, hand);
	}

	protected InteractionResult m_6071_(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	protected SoundEvent m_7515_() {
		return null;
	}

	public int m_8100_() {
		return 80;
	}
}
