/*
 * Runs a tall hostile creature that rises out of a shaft when a player breaks a cover block over a
 * deep air column, hunts that player and finally hands them to Pitfalls.arrive or
 * DirtDream.arrive. HoleEntity is a state machine stepped by m_8024_: CLIMB leads to CHASE, CHASE
 * can fall back to WANDER, WANDER moves to LURK, and LURK reappears behind the player and returns
 * to CHASE. A hit that leaves the player at one point or less moves it to CATCH, which ends in
 * takeAway, while DESCEND (entered through descend) also ends in CHASE. Static event handlers
 * record player-placed blocks per dimension in PLACED so a chase can knock them down, and
 * FogMessage pushes a fog level to one client. Operator commands spawn it straight into a state,
 * and marked entities are dropped when loaded from disk, so none outlive a restart.
 */
package net.mcreator.bliss.custom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.bliss.BlissMod;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber
public class HoleFear {
	/**
	 * Used both as the registry name and for the lookup in HOLE, so the two always resolve to the
	 * same type.
	 */
	public static final ResourceLocation ID = new ResourceLocation("bliss", "hole_fear");

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class HoleRegistry {
		@SubscribeEvent
		public static void registerHole(RegisterEvent event) {
			// The 0.7 by 3.5 box given here matches STAND, which m_6972_ returns for every pose
			// except CROUCHING.
			event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> helper.register(ID,
					EntityType.Builder.m_20704_(HoleEntity::new, MobCategory.MONSTER).m_20699_(0.7F, 3.5F).m_20702_(10)
							.m_20719_().m_20712_(ID.toString())));
		}

		@SubscribeEvent
		public static void holeAttributes(EntityAttributeCreationEvent event) {
			// HOLE.get() only resolves once the type registered above exists.
			event.put(HOLE.get(), HoleEntity.createAttributes().m_22265_());
		}

		@SubscribeEvent
		public static void registerFogMessage(FMLCommonSetupEvent event) {
			// Registers the packet that fog() sends, so this must run before any fog call.
			BlissMod.addNetworkMessage(FogMessage.class, FogMessage::buffer, FogMessage::new, FogMessage::handler);
		}
	}

	public static final RegistryObject<EntityType<HoleEntity>> HOLE = RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);

	/**
	 * STAND is the full-height box and FOLDED the crouched one; headroomBlocked tests the band
	 * between their heights.
	 */
	static final EntityDimensions STAND = EntityDimensions.m_20395_(0.7F, 3.5F);
	static final EntityDimensions FOLDED = EntityDimensions.m_20395_(0.9F, 1.6F);

	public static class HoleEntity extends Monster {
		/**
		 * State codes are also mirrored to clients through ANIM by go().
		 */
		static final int IDLE = 0;
		static final int CLIMB = 1;
		static final int CHASE = 2;
		static final int WANDER = 3;
		static final int LURK = 4;
		static final int CATCH = 5;
		static final int DESCEND = 6;
		/**
		 * Compared with f_19797_ in m_8024_; once exceeded in any state but CATCH, the entity
		 * removes itself.
		 */
		static final int LIFE = 6000;

		static final double CHASE_SPEED = 1.45;

		/**
		 * Client-only fold amount from 0 (standing) to 1 (folded), with foldO holding the previous
		 * step's value.
		 */
		float fold;
		float foldO;
		int state = IDLE;
		/**
		 * Steps spent in the current state; go() resets it to 0, and the tick increments it before
		 * each state handler runs.
		 */
		int timer;
		/**
		 * Steps spent chasing since the last reappearance from LURK; WANDER is only possible after
		 * 240.
		 */
		int chased;
		int hitCooldown;
		int breakCooldown;
		int step;
		/**
		 * Length of the current WANDER phase, from 200 to 399 steps, set by go().
		 */
		int wanderFor;
		/**
		 * Y of the broken cover block; climb uses it to know where to clear blocks and where to
		 * stop rising.
		 */
		int coverY;
		/**
		 * Only the player's UUID is kept; prey() resolves it again on every step.
		 */
		UUID prey;

		/**
		 * Strike counts keyed by packed block position; the second strike on a position breaks it.
		 */
		private final Map<Long, Integer> hits = new HashMap<>();

		/**
		 * Mutable copy of MESSAGE that caught() erases one character at a time; null once fully
		 * blank.
		 */
		private char[] message;

		public HoleEntity(EntityType<? extends HoleEntity> type, Level level) {
			super(type, level);
			this.f_21364_ = 0;
		}

		/**
		 * Carries the state code to clients; it starts at 0, which is IDLE.
		 */
		private static final EntityDataAccessor<Integer> ANIM = SynchedEntityData.m_135353_(HoleEntity.class,
				EntityDataSerializers.f_135028_);
		/**
		 * Consecutive uncramped steps, giving updatePose a delay before standing back up.
		 */
		private int clear;

		@Override
		protected void m_8097_() {
			super.m_8097_();
			this.f_19804_.m_135372_(ANIM, 0);
		}

		public int anim() {
			return this.f_19804_.m_135370_(ANIM);
		}

		public static AttributeSupplier.Builder createAttributes() {
			return Monster.m_33035_().m_22268_(Attributes.f_22276_, 40).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22277_, 64)
					.m_22268_(Attributes.f_22278_, 1);
		}

		@Override
		protected void m_8099_() {
		}

		@Override
		public boolean m_6785_(double distance) {
			return false;
		}

		@Override
		public Component m_7755_() {
			return this.m_8077_() ? super.m_7755_() : Component.m_237113_("The Pitfall");
		}

		@Override
		public EntityDimensions m_6972_(Pose pose) {
			// CROUCHING selects FOLDED; any other pose gets STAND.
			return pose == Pose.CROUCHING ? FOLDED : STAND;
		}

		/**
		 * Also probes 0.9 blocks ahead along horizontal motion so the creature folds before
		 * reaching a low gap. With velocity (0.2, y, 0) the horizontal part has squared length
		 * 0.04 > 0.0001, so the probe sits at x + 0.9; slower movement skips the probe.
		 */
		boolean cramped() {
			if (headroomBlocked(m_20182_()))
				return true;
			Vec3 mv = this.m_20184_().m_82542_(1, 0, 1);
			return mv.m_82556_() > 0.0001 && headroomBlocked(m_20182_().m_82549_(mv.m_82541_().m_82490_(0.9)));
		}

		/**
		 * The box has STAND's width centred on at and spans from FOLDED height to STAND height
		 * above it; at y = 64 it covers y 65.6 to 67.5. The level query result is negated, so true
		 * means that band is obstructed.
		 */
		boolean headroomBlocked(Vec3 at) {
			double r = STAND.f_20377_ / 2;
			return !this.m_9236_()
					.m_45756_(this,
							new AABB(at.f_82479_ - r, at.f_82480_ + FOLDED.f_20378_, at.f_82481_ - r, at.f_82479_ + r,
									at.f_82480_ + STAND.f_20378_, at.f_82481_ + r).m_82406_(0.0000001));
		}

		/**
		 * Folds on the first cramped step but only stands after more than 10 clear steps, counting
		 * 1 to 11, which stops flicker at the edge of a low ceiling.
		 */
		void updatePose() {
			if (cramped()) {
				clear = 0;
				if (this.m_20089_() != Pose.CROUCHING)
					this.m_20124_(Pose.CROUCHING);
			} else if (++clear > 10 && this.m_20089_() != Pose.STANDING)
				this.m_20124_(Pose.STANDING);
		}

		@Override
		public void m_8119_() {
			super.m_8119_();
			if (this.m_9236_().m_5776_()) {
				foldO = fold;
				float target = this.m_20089_() == Pose.CROUCHING ? 1 : 0;
				fold += target > fold ? Math.min(0.25F, target - fold) : Math.max(-0.08F, target - fold);
			}
		}

		/**
		 * Returns null off a server level, when the UUID finds no player, when the player is in
		 * another level, or when either of the last two checks on p fails.
		 */
		ServerPlayer prey() {
			if (prey == null || !(this.m_9236_() instanceof ServerLevel level))
				return null;
			ServerPlayer p = level.m_7654_().m_6846_().m_11259_(prey);
			return p == null || p.m_9236_() != level || !p.m_6084_() || p.m_5833_() ? null : p;
		}

		@Override
		protected void m_8024_() {
			super.m_8024_();
			ServerLevel level = (ServerLevel) this.m_9236_();
			updatePose();
			if (state == IDLE) {
				Player p = level.m_45930_(this, 32);
				if (p != null) {
					this.m_21563_().m_24960_(p, 30, 30);
				}
				return;
			}
			ServerPlayer p = prey();
			if (p == null || (this.f_19797_ > LIFE && state != CATCH)) {
				if (p != null)
					HoleFear.fog(p, 0);
				this.m_146870_();
				return;
			}
			timer++;
			switch (state) {
			case CLIMB:
				climb(level, p);
				break;
			case CHASE:
				chase(level, p);
				break;
			case WANDER:
				wander(level, p);
				break;
			case LURK:
				lurk(level, p);
				break;
			case CATCH:
				caught(level, p);
				break;
			case DESCEND:
				drop(level, p);
				break;
			default:
				break;
			}
		}

		/**
		 * Every state change must pass through here so timer restarts and clients see the new ANIM
		 * value.
		 */
		void go(int s) {
			state = s;
			timer = 0;
			this.f_19804_.m_135381_(ANIM, s);
			if (s == WANDER)
				wanderFor = 200 + this.f_19796_.m_188503_(200);
		}

		/**
		 * Rises 0.045 per step with the motion vector zeroed each time. Spawned at coverY - 9.5,
		 * it needs about 234 steps to reach coverY + 1 (10.5 / 0.045).
		 */
		void climb(ServerLevel level, ServerPlayer p) {
			this.m_20242_(true);
			this.f_19794_ = true;
			this.m_20256_(Vec3.f_82478_);
			this.m_21563_().m_24960_(p, 10, 40);
			this.m_6034_(this.m_20185_(), this.m_20186_() + 0.045, this.m_20189_());
			if (timer % 14 == 0)
				level.m_5594_(null, this.m_20183_(), SoundEvents.f_12446_, SoundSource.HOSTILE, 0.8f, 0.45f + this.f_19796_.m_188501_() * 0.1f);
			// The top of the box reaches coverY after about 6 blocks of rising; from then on,
			// every 20 steps it removes blocks of the two checked types in the 3 by 3 square at
			// coverY.
			if (this.m_20186_() + STAND.f_20378_ >= coverY && timer % 20 == 0) {
				for (BlockPos b : BlockPos.m_121976_(this.m_146903_() - 1, coverY, this.m_146907_() - 1, this.m_146903_() + 1, coverY,
						this.m_146907_() + 1)) {
					BlockState s = level.m_8055_(b);
					if (s.m_60713_(Blocks.f_50652_) || s.m_60713_(Blocks.f_50091_))
						level.m_46961_(b, false);
				}
			}
			// Once clear of the shaft it moves to a supported spot beside it if edge finds one;
			// otherwise it stays above the hole.
			if (this.m_20186_() >= coverY + 1) {
				BlockPos edge = edge(level);
				if (edge != null)
					this.m_6021_(edge.m_123341_() + 0.5, edge.m_123342_(), edge.m_123343_() + 0.5);
				this.m_20242_(false);
				this.f_19794_ = false;
				level.m_5594_(null, this.m_20183_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 1.4f, 0.4f);
				go(CHASE);
			}
		}

		/**
		 * Scans squares of half-width 1, 2 and 3 at coverY + 1, so inner positions are checked
		 * again in each wider square. It returns the first position with a block below that passes
		 * m_280296_ and room for the FOLDED box.
		 */
		BlockPos edge(ServerLevel level) {
			BlockPos c = BlockPos.m_274561_(this.m_20185_(), coverY + 1, this.m_20189_());
			for (int r = 1; r <= 3; r++) {
				for (BlockPos b : BlockPos.m_121940_(c.m_7918_(-r, 0, -r), c.m_7918_(r, 0, r))) {
					if (!level.m_8055_(b.m_7495_()).m_280296_())
						continue;
					if (!level.m_45756_(this, FOLDED.m_20393_(Vec3.m_82539_(b))))
						continue;
					return b.m_7949_();
				}
			}
			return null;
		}

		void chase(ServerLevel level, ServerPlayer p) {
			chased++;
			this.m_21563_().m_24960_(p, 30, 30);
			// Repaths every 5 steps (timer 1, 6, 11, ...) and steers directly at the player when
			// no path is made or the navigation reports done.
			if (timer % 5 == 1) {
				boolean ok = this.m_21573_().m_5624_(p, chaseSpeed());
				if (!ok || this.m_21573_().m_26571_())
					this.m_21566_().m_6849_(p.m_20185_(), p.m_20186_(), p.m_20189_(), chaseSpeed());
			}
			if (++step % 9 == 0)
				level.m_5594_(null, this.m_20183_(), SoundEvents.f_12450_, SoundSource.HOSTILE, 0.7f, 0.5f);
			breakPlaced(level, p);
			if (hitCooldown > 0)
				hitCooldown--;
			// Requires a value under 3.2 from m_20280_, a passing m_142582_ check and an expired
			// 12-step cooldown.
			if (this.m_20280_(p) < 3.2 && this.m_142582_(p) && hitCooldown <= 0)
				hit(level, p);
			// Only after 240 chasing steps, every 100 steps, with a 30% roll, and while m_20280_
			// exceeds 36.
			if (chased > 240 && timer % 100 == 0 && this.f_19796_.m_188501_() < 0.3f && this.m_20280_(p) > 36)
				go(WANDER);
		}

		void hit(ServerLevel level, ServerPlayer p) {
			hitCooldown = 12;
			this.m_6674_(InteractionHand.MAIN_HAND);
			// Capped at one below p.m_21223_(): at 3 it deals 2, and at 1 the amount is 0 and the
			// damage call is skipped.
			float amount = Math.min(4, p.m_21223_() - 1);
			if (amount > 0)
				p.m_6469_(level.m_269111_().m_269333_(this), amount);
			level.m_5594_(null, p.m_20183_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 1.2f, 0.5f);
			// A fresh copy of MESSAGE is taken each time so erasing never touches the constant.
			if (p.m_21223_() <= 1) {
				message = MESSAGE.toCharArray();
				this.m_21573_().m_26573_();
				go(CATCH);
			}
		}

		/**
		 * Picks the nearest recorded player-placed block, not yet air, inside the body box grown
		 * 1.2 horizontally and 0.2 vertically. Blocks behind it relative to the prey are skipped,
		 * via a negative dot product. A found block sets a 10-step cooldown; with nothing found it
		 * checks again on the next step.
		 */
		void breakPlaced(ServerLevel level, ServerPlayer p) {
			if (breakCooldown > 0) {
				breakCooldown--;
				return;
			}
			Vec3 toward = p.m_20182_().m_82546_(this.m_20182_()).m_82541_();
			AABB around = this.m_20191_().m_82377_(1.2, 0.2, 1.2);
			BlockPos best = null;
			double bd = Double.MAX_VALUE;
			for (BlockPos b : BlockPos.m_121940_(BlockPos.m_274561_(around.f_82288_, around.f_82289_, around.f_82290_),
					BlockPos.m_274561_(around.f_82291_, around.f_82292_, around.f_82293_))) {
				if (!placed(level, b) || level.m_8055_(b).m_60795_())
					continue;
				Vec3 d = Vec3.m_82512_(b).m_82546_(this.m_20182_());
				if (d.m_82541_().m_82526_(toward) < 0)
					continue;
				double dd = d.m_82556_();
				if (dd < bd) {
					bd = dd;
					best = b.m_7949_();
				}
			}
			if (best == null)
				return;
			breakCooldown = 10;
			this.m_6674_(InteractionHand.MAIN_HAND);
			// The first strike on a position only plays a sound; the second breaks it with drops
			// and forgets it in both hits and PLACED.
			int n = hits.merge(best.m_121878_(), 1, Integer::sum);
			if (n >= 2) {
				level.m_46961_(best, true);
				hits.remove(best.m_121878_());
				PLACED.computeIfAbsent(level.m_46472_(), k -> new HashSet<>()).remove(best.m_121878_());
			} else
				level.m_5594_(null, best, SoundEvents.f_12446_, SoundSource.HOSTILE, 1.4f, 0.4f);
		}

		static final SoundEvent[] ANIMALS = { SoundEvents.f_11830_, SoundEvents.f_12233_, SoundEvents.f_12341_, SoundEvents.f_11750_,
				SoundEvents.f_12625_, SoundEvents.f_11971_, SoundEvents.f_144163_, SoundEvents.f_11785_, };

		void wander(ServerLevel level, ServerPlayer p) {
			// Every 60 steps picks a spot leading away from the player within range 16
			// horizontally and 4 vertically, moving at speed 0.7.
			if (timer % 60 == 1) {
				Vec3 away = DefaultRandomPos.m_148407_(this, 16, 4, p.m_20182_());
				if (away != null)
					this.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 0.7);
			}
			// About one step in 55 plays a random sound from ANIMALS, with a 35% chance of a
			// second one on top.
			if (this.f_19796_.m_188503_(55) == 0) {
				SoundEvent s = ANIMALS[this.f_19796_.m_188503_(ANIMALS.length)];
				level.m_5594_(null, this.m_20183_(), s, SoundSource.HOSTILE, 1.3f, 0.35f + this.f_19796_.m_188501_() * 0.25f);
				if (this.f_19796_.m_188501_() < 0.35f)
					level.m_5594_(null, this.m_20183_(), ANIMALS[this.f_19796_.m_188503_(ANIMALS.length)], SoundSource.HOSTILE, 1.0f,
							0.3f + this.f_19796_.m_188501_() * 0.2f);
			}
			if (timer > wanderFor) {
				this.m_21573_().m_26573_();
				go(LURK);
			}
		}

		void lurk(ServerLevel level, ServerPlayer p) {
			// Kept hidden and still throughout; after 60 steps it tries to reappear every 10
			// steps.
			this.m_6842_(true);
			this.m_21573_().m_26573_();
			if (timer < 60 || timer % 10 != 0)
				return;
			// Candidates lie 2.5, 3.5 and 4.5 blocks behind the player along the reversed
			// horizontal part of p.m_20154_(). The first one with support below, room for FOLDED
			// and no hit from DoorsEmptinside.sees wins.
			Vec3 back = p.m_20154_().m_82542_(-1, 0, -1).m_82541_();
			for (double d = 2.5; d <= 4.5; d += 1.0) {
				Vec3 at = p.m_20182_().m_82549_(back.m_82490_(d));
				BlockPos b = BlockPos.m_274446_(at);
				if (!level.m_8055_(b.m_7495_()).m_280296_())
					continue;
				if (!level.m_45756_(this, FOLDED.m_20393_(Vec3.m_82539_(b))))
					continue;
				if (DoorsEmptinside.sees(p, Vec3.m_82512_(b).m_82520_(0, 0.5, 0), 0.3))
					continue;
				this.m_6021_(b.m_123341_() + 0.5, b.m_123342_(), b.m_123343_() + 0.5);
				this.m_20124_(cramped() ? Pose.CROUCHING : Pose.STANDING);
				this.m_6842_(false);
				// Resetting chased means another 240 chasing steps must pass before the next
				// WANDER.
				chased = 0;
				level.m_5594_(null, b, SoundEvents.f_12450_, SoundSource.HOSTILE, 0.5f, 0.45f);
				go(CHASE);
				return;
			}
		}

		void caught(ServerLevel level, ServerPlayer p) {
			this.m_21573_().m_26573_();
			this.m_21563_().m_24960_(p, 30, 30);
			// Sends the title timing 0, 14, 4 once, on the first step of CATCH.
			if (timer == 1) {
				p.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(0, 14, 4));
			}
			// Every 7 steps, starting at step 1, the current text is shown and then 1 or 2 random
			// non-space characters are blanked. The loop bound is redrawn on each pass: the second
			// pass runs on a 50% roll and a third can never run. MESSAGE has 17 non-space
			// characters, so it empties after 9 to 17 updates.
			if (timer % 7 == 1 && message != null) {
				p.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_(new String(message)).m_130940_(ChatFormatting.GRAY)));
				for (int k = 0; k < 1 + this.f_19796_.m_188503_(2); k++) {
					int left = 0;
					for (char ch : message)
						if (ch != ' ')
							left++;
					if (left == 0)
						break;
					// pick is a uniform index among the remaining non-space characters; the inner
					// loop counts down to that character.
					int pick = this.f_19796_.m_188503_(left);
					for (int i = 0; i < message.length; i++) {
						if (message[i] == ' ')
							continue;
						if (pick-- == 0) {
							message[i] = ' ';
							break;
						}
					}
				}
				if (new String(message).isBlank())
					message = null;
			}
			// Fog ramps linearly from step 41 and reaches 1 at step 100; at step 140 the player is
			// taken away.
			if (timer > 40)
				fog(p, Math.min(1, (timer - 40) / 60.0f));
			if (timer >= 140)
				takeAway(level, p);
		}

		void takeAway(ServerLevel level, ServerPlayer p) {
			this.m_146870_();
			fog(p, 0);
			// Goes to Pitfalls only if the server returns a level for Pitfalls.PITFALLS; otherwise
			// the player goes to DirtDream.
			if (level.m_7654_().m_129880_(Pitfalls.PITFALLS) != null)
				Pitfalls.arrive(p);
			else
				DirtDream.arrive(p);
		}

		/**
		 * Hangs still for 50 steps, then sinks 0.06 per step until it reaches y = 67, where it is
		 * set to exactly 67 and starts chasing. From y = 100 that takes 550 steps after the wait.
		 */
		void drop(ServerLevel level, ServerPlayer p) {
			this.m_20242_(true);
			this.f_19794_ = true;
			this.m_20256_(Vec3.f_82478_);
			this.m_21563_().m_24960_(p, 30, 60);
			if (timer < 50)
				return;
			this.m_6034_(this.m_20185_(), this.m_20186_() - 0.060, this.m_20189_());
			if (timer % 12 == 0)
				level.m_5594_(null, this.m_20183_(), SoundEvents.f_12446_, SoundSource.HOSTILE, 0.8f, 0.45f + this.f_19796_.m_188501_() * 0.1f);
			if (this.m_20186_() <= 67) {
				this.m_6034_(this.m_20185_(), 67, this.m_20189_());
				this.m_20242_(false);
				this.f_19794_ = false;
				level.m_5594_(null, this.m_20183_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 1.2f, 0.4f);
				go(CHASE);
			}
		}

		double chaseSpeed() {
			return Pitfalls.is(this.m_9236_()) ? 1.0 : CHASE_SPEED;
		}

		@Override
		public boolean m_6469_(DamageSource source, float amount) {
			// Only damage sources carrying the DamageTypeTags.f_268738_ tag reach the normal
			// damage handling; all others are refused.
			return source.m_269533_(DamageTypeTags.f_268738_) && super.m_6469_(source, amount);
		}

		@Override
		public boolean m_142535_(float distance, float multiplier, DamageSource source) {
			return false;
		}

		@Override
		public boolean m_6094_() {
			return false;
		}

		@Override
		protected SoundEvent m_7515_() {
			return null;
		}

		@Override
		protected SoundEvent m_7975_(DamageSource source) {
			return null;
		}

		@Override
		protected SoundEvent m_5592_() {
			return null;
		}
	}

	/**
	 * 20 characters, 17 of them non-space, erased progressively during CATCH.
	 */
	static final String MESSAGE = "Sublime, beyond loss";
	/**
	 * Persistent-data key that onPitfallLeftover looks for when entities load.
	 */
	static final String MARK = "bliss_pitfall";

	/**
	 * Carries one float; the buffer writer and the reading constructor must keep the same field
	 * order.
	 */
	public static class FogMessage {
		final float level;

		public FogMessage(float level) {
			this.level = level;
		}

		public FogMessage(FriendlyByteBuf buf) {
			this.level = buf.readFloat();
		}

		public static void buffer(FogMessage m, FriendlyByteBuf buf) {
			buf.writeFloat(m.level);
		}

		public static void handler(FogMessage m, Supplier<NetworkEvent.Context> ctx) {
			NetworkEvent.Context c = ctx.get();
			// The fog change is queued as work and only runs on the client dist.
			c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PitfallClient.fog(m.level)));
			c.setPacketHandled(true);
		}
	}

	/**
	 * Sends to this player only; callers pass 0 to clear the fog.
	 */
	static void fog(ServerPlayer p, float level) {
		BlissMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> p), new FogMessage(level));
	}

	/**
	 * Packed positions of player-placed blocks per dimension, shared by every entity and kept in
	 * memory only, so the data is lost on a server stop.
	 */
	private static final Map<ResourceKey<Level>, Set<Long>> PLACED = new HashMap<>();

	@SubscribeEvent
	public static void onPitfallPlace(BlockEvent.EntityPlaceEvent event) {
		// Only placements by players in levels where DirtDream.is holds are recorded.
		if (event.getEntity() instanceof Player && event.getLevel() instanceof ServerLevel level && DirtDream.is(level))
			PLACED.computeIfAbsent(level.m_46472_(), k -> new HashSet<>()).add(event.getPos().m_121878_());
	}

	static boolean placed(ServerLevel level, BlockPos pos) {
		Set<Long> s = PLACED.get(level.m_46472_());
		return s != null && s.contains(pos.m_121878_());
	}

	@SubscribeEvent
	public static void onPitfallUncover(BlockEvent.BreakEvent event) {
		// Needs a server level passing DirtDream.is and a ServerPlayer for whom m_7500_ is false.
		// The broken block must be one of the two cover types, with six m_60795_ blocks straight
		// below. Only one living HOLE per level is allowed.
		if (!(event.getLevel() instanceof ServerLevel level) || !DirtDream.is(level)
				|| !(event.getPlayer() instanceof ServerPlayer p) || p.m_7500_())
			return;
		BlockState s = event.getState();
		if (!s.m_60713_(Blocks.f_50652_) && !s.m_60713_(Blocks.f_50091_))
			return;
		BlockPos cover = event.getPos();
		for (int d = 1; d <= 6; d++)
			if (!level.m_8055_(cover.m_6625_(d)).m_60795_())
				return;
		if (!level.m_143280_(HOLE.get(), e -> e.m_6084_()).isEmpty())
			return;
		HoleEntity e = HOLE.get().m_20615_(level);
		if (e == null)
			return;
		// Feet are set 9.5 below the cover, so the top of the box sits at the bottom of the six
		// checked blocks.
		e.m_7678_(cover.m_123341_() + 0.5, cover.m_123342_() - 6 - STAND.f_20378_, cover.m_123343_() + 0.5,
				level.m_213780_().m_188501_() * 360, -60);
		e.getPersistentData().m_128379_("bliss_director_ok", true);
		e.getPersistentData().m_128379_(MARK, true);
		e.prey = p.m_20148_();
		e.coverY = cover.m_123342_();
		e.go(HoleEntity.CLIMB);
		level.m_7967_(e);
	}

	@SubscribeEvent
	public static void onPitfallLeftover(EntityJoinLevelEvent event) {
		// Marked entities are cancelled when loaded from disk, because prey, state and coverY are
		// not saved.
		if (event.loadedFromDisk() && event.getEntity().getPersistentData().m_128471_(MARK))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onPitfallStopping(ServerStoppingEvent event) {
		PLACED.clear();
	}

	@SubscribeEvent
	public static void holeCommands(RegisterCommandsEvent event) {
		// The command is gated by c.m_6761_(2). spawn places one 4 ahead and leaves it in IDLE
		// with no prey, chase places one 8 behind already chasing, and catch places one 2 ahead
		// straight into CATCH.
		event.getDispatcher().register(Commands.m_82127_("blisshole").requires(c -> c.m_6761_(2))
				.then(Commands.m_82127_("spawn").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					HoleEntity e = spawnNear(p, 4);
					return e == null ? 0 : 1;
				}))
				.then(Commands.m_82127_("chase").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					HoleEntity e = spawnNear(p, -8);
					if (e == null)
						return 0;
					e.prey = p.m_20148_();
					e.go(HoleEntity.CHASE);
					return 1;
				}))
				.then(Commands.m_82127_("catch").executes(c -> {
					ServerPlayer p = c.getSource().m_81375_();
					HoleEntity e = spawnNear(p, 2);
					if (e == null)
						return 0;
					e.prey = p.m_20148_();
					e.message = MESSAGE.toCharArray();
					e.go(HoleEntity.CATCH);
					return 1;
				})));
	}

	static void descend(ServerLevel level, ServerPlayer p, BlockPos at) {
		// Returns without spawning when a living HOLE already hunts this player.
		for (HoleEntity e : level.m_143280_(HOLE.get(), x -> x.m_6084_()))
			if (p.m_20148_().equals(e.prey))
				return;
		HoleEntity e = HOLE.get().m_20615_(level);
		if (e == null)
			return;
		// Appears at the given position in DESCEND and waits there before sinking.
		e.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, level.m_213780_().m_188501_() * 360, 60);
		e.getPersistentData().m_128379_("bliss_director_ok", true);
		e.getPersistentData().m_128379_(MARK, true);
		e.prey = p.m_20148_();
		e.go(HoleEntity.DESCEND);
		level.m_7967_(e);
	}

	static HoleEntity spawnNear(ServerPlayer p, double dist) {
		HoleEntity e = HOLE.get().m_20615_(p.m_9236_());
		if (e == null)
			return null;
		// Offsets by p.m_20154_() with its vertical part dropped but not renormalised, so a steep
		// view shortens the distance. A vector of (0, -0.6, 0.8) with dist 4 gives an offset of
		// (0, 0, 3.2), and a negative dist places it behind.
		Vec3 at = p.m_20182_().m_82549_(p.m_20154_().m_82542_(dist, 0, dist));
		// Facing is the player's yaw plus 180, turning one placed ahead back toward the player.
		e.m_7678_(at.f_82479_, p.m_20186_(), at.f_82481_, p.m_146908_() + 180, 0);
		e.getPersistentData().m_128379_("bliss_director_ok", true);
		e.getPersistentData().m_128379_(MARK, true);
		// Starts folded when headroom is already blocked, so it is not spawned standing into a low
		// ceiling.
		if (e.cramped())
			e.m_20124_(Pose.CROUCHING);
		p.m_9236_().m_7967_(e);
		return e;
	}
}
