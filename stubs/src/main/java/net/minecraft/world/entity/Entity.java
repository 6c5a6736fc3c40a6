// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityEvent;

public class Entity implements ICapabilityProvider {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private Level level;
	private double x, y, z;
	private float yRot, xRot;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private boolean removed;
	private boolean onGround;
	private boolean silent, noGravity, invulnerable, glowing, customNameVisible, invisible, shiftKeyDown;
	private final List<ICapabilityProvider> capabilities = new ArrayList<>();
	private boolean capabilitiesValid = true;
	private UUID uuid = UUID.randomUUID();
	private final int id = NEXT_ID.incrementAndGet();
	private final EntityType<?> type;
	private final Set<String> tags = new HashSet<>();
	private CompoundTag persistentData = new CompoundTag();
	private Component customName;
	private Pose pose = Pose.STANDING;
	private EntityDimensions dimensions;
	private float eyeHeight;
	private int airSupply = 300;
	private float maxUpStep;
	private Entity vehicle;
	private int portalCooldown;
	private int fireTicks;
	public int f_19797_;
	public int tickCount;
	public float f_19789_;
	public boolean f_19794_;
	protected final RandomSource f_19796_ = RandomSource.m_216327_();
	public int f_19802_;
	protected final SynchedEntityData f_19804_;
	public double f_19854_, f_19856_;
	public float f_19859_;
	public float f_19860_;
	public boolean f_19862_;
	public boolean f_19864_;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.f_19804_ = new SynchedEntityData(this);
		m_8097_();
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
		m_6210_();
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities.addAll(event.getCapabilities().values());
	}

	@Override
	public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
		if (capabilitiesValid)
			for (ICapabilityProvider provider : capabilities) {
				LazyOptional<T> found = provider.getCapability(cap, side);
				if (found.isPresent())
					return found;
			}
		return LazyOptional.empty();
	}

	public void invalidateCaps() {
		capabilitiesValid = false;
	}

	public void reviveCaps() {
		capabilitiesValid = true;
	}

	protected void m_8097_() {
	}

	public SynchedEntityData m_20088_() {
		return f_19804_;
	}

	public Level m_9236_() {
		return level;
	}

	public Level level() {
		return m_9236_();
	}

	public void m_284535_(Level level) {
		this.level = level;
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public EntityType<?> getType() {
		return m_6095_();
	}

	public int m_19879_() {
		return id;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public UUID getUUID() {
		return m_20148_();
	}

	public double m_20185_() {
		return x;
	}

	public double getX() {
		return m_20185_();
	}

	public double m_20186_() {
		return y;
	}

	public double getY() {
		return m_20186_();
	}

	public double m_20189_() {
		return z;
	}

	public double getZ() {
		return m_20189_();
	}

	public double m_20227_(double scale) {
		return y + m_20206_() * scale;
	}

	public int m_146903_() {
		return (int) Math.floor(x);
	}

	public int m_146904_() {
		return (int) Math.floor(y);
	}

	public int m_146907_() {
		return (int) Math.floor(z);
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public Vec3 position() {
		return m_20182_();
	}

	/**
	 * Ignores partial and gives the current position, where the library blends the old and current
	 * positions by it.
	 */
	public Vec3 m_20318_(float partial) {
		return m_20182_();
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(x, y, z);
	}

	public BlockPos blockPosition() {
		return m_20183_();
	}

	public ChunkPos m_146902_() {
		return new ChunkPos(m_20183_());
	}

	public BlockPos m_20097_() {
		return BlockPos.m_274561_(x, y - 0.2, z);
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setPos(double x, double y, double z) {
		m_6034_(x, y, z);
	}

	public void m_20219_(Vec3 pos) {
		m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		m_146922_(yRot);
		m_146926_(xRot);
	}

	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		m_7678_(x, y, z, yRot, xRot);
	}

	public void m_6027_(double x, double y, double z) {
		m_6034_(x, y, z);
	}

	public void m_6021_(double x, double y, double z) {
		m_6034_(x, y, z);
	}

	public float m_146908_() {
		return yRot;
	}

	public float getYRot() {
		return m_146908_();
	}

	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public void m_146926_(float xRot) {
		this.xRot = xRot;
	}

	/**
	 * Unlike the library, neither angle is wrapped into -180 to 180 and the old rotation is left
	 * alone: a target at dx = -1, dz = -1 gives yaw -135 - 90 = -225, where the game stores 135.
	 */
	public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
		Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
		double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
		m_146926_((float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180 / Math.PI)));
		m_146922_((float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90);
		m_5616_(m_146908_());
	}

	public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
		m_7618_(anchor, target);
	}

	public float m_6080_() {
		return 0;
	}

	public void m_5616_(float yHeadRot) {
	}

	public void setYHeadRot(float yHeadRot) {
		m_5616_(yHeadRot);
	}

	public void m_5618_(float yBodyRot) {
	}

	public void setYBodyRot(float yBodyRot) {
		m_5618_(yBodyRot);
	}

	public Vec2 m_20155_() {
		return new Vec2(xRot, yRot);
	}

	public Vec2 getRotationVector() {
		return m_20155_();
	}

	public Vec3 m_20252_(float partial) {
		return Vec3.m_82498_(xRot, yRot);
	}

	public Vec3 getViewVector(float partial) {
		return m_20252_(partial);
	}

	public Vec3 m_20154_() {
		return m_20252_(1.0F);
	}

	public Vec3 getLookAngle() {
		return m_20154_();
	}

	public Direction m_6350_() {
		return Direction.m_122364_(yRot);
	}

	public Direction getDirection() {
		return m_6350_();
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	public void setDeltaMovement(double x, double y, double z) {
		m_20334_(x, y, z);
	}

	/** Moves by the given amount, stopped by the collision boxes of the blocks in the way; landing ends a fall. */
	public void m_6478_(MoverType type, Vec3 movement) {
		// Unlike the library's move, this never steps up by the step height, stops a blocked axis
		// whole instead of moving to the contact point, and skips piston and stuck-in-block
		// handling.
		if (f_19794_ || level == null) {
			m_6034_(x + movement.f_82479_, y + movement.f_82480_, z + movement.f_82481_);
			return;
		}
		double dy = movement.f_82480_;
		boolean landed = false;
		if (dy < 0) {
			double floor = floorBelow(dy);
			if (floor > y + dy) {
				dy = floor - y;
				landed = true;
			}
		} else if (dy > 0 && collides(m_20191_().m_82386_(0, dy, 0)) && !collides(m_20191_())) {
			dy = 0;
		}
		m_6034_(x, y + dy, z);
		f_19862_ = false;
		if (collides(m_20191_().m_82386_(movement.f_82479_, 0, 0)) && !collides(m_20191_()))
			f_19862_ = true;
		else
			m_6034_(x + movement.f_82479_, y, z);
		if (collides(m_20191_().m_82386_(0, 0, movement.f_82481_)) && !collides(m_20191_()))
			f_19862_ = true;
		else
			m_6034_(x, y, z + movement.f_82481_);
		onGround = landed;
		if (dy < 0)
			f_19789_ -= dy;
		if (landed) {
			// Passes a null source, where the game's landing passes a fall damage source through
			// the block landed on.
			if (f_19789_ > 0)
				m_142535_(f_19789_, 1, null);
			f_19789_ = 0;
			deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
		}
	}

	/** The highest top of a block's collision box under the entity's feet, down to dy below them. */
	private double floorBelow(double dy) {
		AABB box = m_20191_();
		double floor = Double.NEGATIVE_INFINITY;
		for (int bx = (int) Math.floor(box.f_82288_); bx <= (int) Math.floor(box.f_82291_ - 1e-7); bx++)
			for (int bz = (int) Math.floor(box.f_82290_); bz <= (int) Math.floor(box.f_82293_ - 1e-7); bz++)
				for (int by = (int) Math.floor(y); by >= (int) Math.floor(y + dy) - 1; by--) {
					BlockPos pos = new BlockPos(bx, by, bz);
					double top = by + collisionHeight(pos);
					if (top <= y + 1e-7 && top > floor)
						floor = top;
				}
		return floor;
	}

	/** Whether a block's collision box meets the box. */
	private boolean collides(AABB box) {
		return !level.m_45756_(this, box);
	}

	/** How high the collision box of the block there stands in its space. */
	protected double collisionHeight(BlockPos pos) {
		return level.m_8055_(pos).m_60812_(level, pos).m_83297_(Direction.Axis.Y);
	}

	private static List<BlockPos> blocksIn(AABB box) {
		List<BlockPos> blocks = new ArrayList<>();
		for (int bx = (int) Math.floor(box.f_82288_ + 1e-7); bx <= (int) Math.floor(box.f_82291_ - 1e-7); bx++)
			for (int by = (int) Math.floor(box.f_82289_ + 1e-7); by <= (int) Math.floor(box.f_82292_ - 1e-7); by++)
				for (int bz = (int) Math.floor(box.f_82290_ + 1e-7); bz <= (int) Math.floor(box.f_82293_ - 1e-7); bz++)
					blocks.add(new BlockPos(bx, by, bz));
		return blocks;
	}

	/** Plain motion on the server: gravity pulls unless the entity has none, it moves by its velocity, which drags (to nought below 0.003 across), then each block it is in acts on it. */
	protected void travel() {
		Vec3 motion = deltaMovement;
		if (falls())
			motion = motion.m_82520_(0, -0.08, 0);
		m_6478_(MoverType.SELF, motion);
		double drag = onGround ? 0.546 : 0.91;
		double x = deltaMovement.f_82479_ * drag, z = deltaMovement.f_82481_ * drag;
		deltaMovement = new Vec3(Math.abs(x) < 0.003 ? 0 : x, onGround ? 0 : motion.f_82480_ * 0.98, Math.abs(z) < 0.003 ? 0 : z);
		for (BlockPos pos : blocksIn(m_20191_())) {
			BlockState state = level.m_8055_(pos);
			if (!state.m_60795_())
				state.m_60734_().m_7892_(state, level, pos, this);
			if (m_213877_() || m_9236_() != level)
				break;
		}
	}

	/** Whether gravity pulls this entity. */
	protected boolean falls() {
		return !noGravity;
	}

	public void m_5997_(double x, double y, double z) {
		m_20334_(deltaMovement.f_82479_ + x, deltaMovement.f_82480_ + y, deltaMovement.f_82481_ + z);
	}

	public EntityDimensions m_6972_(Pose pose) {
		return type == null ? EntityDimensions.m_20395_(0.6F, 1.8F) : type.m_20680_();
	}

	/** Takes the size for the pose; on the server, an entity other than a player that ticks and whose grown box now meets a block moves to the nearest spot, within what it grew, where it is free. */
	public void m_6210_() {
		EntityDimensions old = dimensions;
		EntityDimensions size = m_6972_(pose);
		EntityEvent.Size event = new EntityEvent.Size(this, size, size.f_20378_ * 0.85F);
		MinecraftForge.EVENT_BUS.post(event);
		this.dimensions = event.getNewSize();
		this.eyeHeight = event.getNewEyeHeight();
		// The library also requires the new size to have grown and to be at most 4 wide and tall;
		// here an unchanged size gives a search span of 0.
		if (f_19797_ > 0 && !f_19794_ && !(this instanceof Player) && level != null && !level.m_5776_() && collides(m_20191_()))
			moveToFreeSpot(Math.max(0, dimensions.f_20377_ - old.f_20377_) / 2, Math.max(0, dimensions.f_20378_ - old.f_20378_));
	}

	/** Moves to the nearest spot, up to dw either way across and dh down, where the box is free, if there is one. */
	private void moveToFreeSpot(double dw, double dh) {
		double w = m_20205_() / 2, h = m_20206_();
		Vec3 best = null;
		for (double bx : faces(x, x - dw, x + dw, w, w))
			for (double by : faces(y, y - dh, y, 0, h))
				for (double bz : faces(z, z - dw, z + dw, w, w)) {
					Vec3 at = new Vec3(bx, by, bz);
					if ((best == null || at.m_82557_(m_20182_()) < best.m_82557_(m_20182_())) && !collides(m_20191_().m_82386_(bx - x, by - y, bz - z)))
						best = at;
				}
		if (best != null)
			m_6034_(best.f_82479_, best.f_82480_, best.f_82481_);
	}

	/** The coordinate itself, the ends from lo to hi, and each one between them where the box, reaching below and above it, ends at a block's face. */
	private static List<Double> faces(double c, double lo, double hi, double below, double above) {
		List<Double> faces = new ArrayList<>(List.of(c, lo, hi));
		for (int k = (int) Math.floor(lo - above); k <= (int) Math.ceil(hi + below); k++)
			for (double at : new double[] { k + below, k - above })
				if (at > lo && at < hi)
					faces.add(at);
		return faces;
	}

	public float m_20205_() {
		return dimensions.f_20377_;
	}

	public float m_20206_() {
		return dimensions.f_20378_;
	}

	public float getBbHeight() {
		return m_20206_();
	}

	public AABB m_20191_() {
		float w = m_20205_() / 2;
		return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
	}

	public AABB getBoundingBox() {
		return m_20191_();
	}

	public AABB m_6921_() {
		return m_20191_();
	}

	public float m_20192_() {
		return eyeHeight;
	}

	public float getEyeHeight() {
		return m_20192_();
	}

	public double m_20188_() {
		return y + m_20192_();
	}

	public double getEyeY() {
		return m_20188_();
	}

	public Vec3 m_146892_() {
		return new Vec3(x, m_20188_(), z);
	}

	public Vec3 getEyePosition() {
		return m_146892_();
	}

	public Vec3 m_20299_(float partial) {
		return m_146892_();
	}

	public float m_20270_(Entity other) {
		return (float) Math.sqrt(m_20280_(other));
	}

	public float distanceTo(Entity other) {
		return m_20270_(other);
	}

	public double m_20280_(Entity other) {
		return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
	}

	public double distanceToSqr(Entity other) {
		return m_20280_(other);
	}

	public double m_20238_(Vec3 pos) {
		return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
	}

	public double m_20275_(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean m_6783_(double distance) {
		return true;
	}

	public void m_8119_() {
		f_19854_ = x;
		f_19856_ = z;
		f_19859_ = yRot;
		f_19860_ = xRot;
		tickCount = ++f_19797_;
		m_6075_();
		// Every entity here moves by travel on the server after its base tick; the library's base
		// tick moves nothing, and its server level, not tick, saves the old position and counts
		// ticks.
		if (level != null && !level.m_5776_() && !removed)
			travel();
	}

	public void m_6075_() {
		if (portalCooldown > 0)
			portalCooldown--;
		if (f_19802_ > 0)
			f_19802_--;
		burn();
	}

	/** A burning entity on the server: water puts it out, else each second of its fire hurts it by 1 until the fire runs out. */
	private void burn() {
		// Fire immunity is never checked here, so every burning entity takes the hits; the library
		// spares fire-immune ones.
		if (fireTicks <= 0 || level == null || level.m_5776_())
			return;
		if (m_20069_()) {
			fireTicks = 0;
			return;
		}
		if (fireTicks % 20 == 0)
			m_6469_(m_269291_().m_269549_(), 1);
		fireTicks--;
	}

	public void m_20091_() {
		this.portalCooldown = 300;
	}

	public boolean m_20092_() {
		return portalCooldown > 0;
	}

	public void m_6541_(float yHeadRot, int steps) {
	}

	public boolean m_6084_() {
		return !removed;
	}

	public boolean isAlive() {
		return m_6084_();
	}

	public boolean m_213877_() {
		return removed;
	}

	public boolean isAddedToWorld() {
		return level != null && level.entities().contains(this);
	}

	public void m_142687_(RemovalReason reason) {
		removed = true;
		if (level != null)
			level.removeEntity(this);
	}

	/** A player's right click on this entity. */
	public InteractionResult m_6096_(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public void m_146870_() {
		m_142687_(RemovalReason.DISCARDED);
	}

	public void discard() {
		m_146870_();
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	public boolean hurt(DamageSource source, float amount) {
		return m_6469_(source, amount);
	}

	public boolean m_6673_(DamageSource source) {
		// Only the flag here; the library also treats removed entities as invulnerable and lets
		// sources that bypass invulnerability, or creative players, through.
		return invulnerable;
	}

	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		return false;
	}

	public DamageSources m_269291_() {
		return level.m_269111_();
	}

	public boolean m_6087_() {
		return false;
	}

	public boolean m_6094_() {
		return false;
	}

	public boolean m_6097_() {
		return true;
	}

	public boolean m_5829_() {
		return false;
	}

	public boolean m_6128_() {
		return false;
	}

	public boolean m_6072_() {
		return false;
	}

	public void m_6123_(Player player) {
	}

	protected void m_7355_(BlockPos pos, BlockState state) {
	}

	public void m_5496_(SoundEvent sound, float volume, float pitch) {
		// Always the neutral source here; the library uses the entity's own sound source, which
		// kinds such as monsters change.
		if (!silent && level != null)
			level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
	}

	@Nullable
	public ItemEntity m_19983_(ItemStack stack) {
		// Unlike the library, this also drops on the client and sets no pickup delay.
		if (stack.m_41619_() || level == null)
			return null;
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		level.m_7967_(item);
		return item;
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		// Null here; the library leaves this abstract for each entity kind.
		return null;
	}

	public Set<String> m_19880_() {
		return tags;
	}

	public boolean m_20049_(String tag) {
		// No cap here; the library refuses a new tag once 1024 are held.
		return tags.add(tag);
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public Component m_7755_() {
		return customName != null ? customName : m_5677_();
	}

	public Component getName() {
		return m_7755_();
	}

	protected Component m_5677_() {
		// The class's simple name as plain text, where the library gives the type's translated
		// description.
		return Component.m_237113_(getClass().getSimpleName());
	}

	public Component m_5446_() {
		return m_7755_();
	}

	public Component getDisplayName() {
		return m_5446_();
	}

	public void m_6593_(Component name) {
		this.customName = name;
	}

	public boolean m_8077_() {
		return customName != null;
	}

	public void m_20340_(boolean visible) {
		this.customNameVisible = visible;
	}

	public Pose m_20089_() {
		return pose;
	}

	public void m_20124_(Pose pose) {
		this.pose = pose;
		m_6210_();
	}

	public boolean m_20096_() {
		return onGround;
	}

	/** Whether the box is in a block holding water. */
	public boolean m_20069_() {
		if (level == null)
			return false;
		for (BlockPos pos : blocksIn(m_20191_()))
			if (level.m_8055_(pos).m_60819_().m_205070_(FluidTags.f_13131_))
				return true;
		return false;
	}

	public boolean m_5842_() {
		return m_204029_(FluidTags.f_13131_);
	}

	/** Whether the block at the eyes holds that fluid. */
	public boolean m_204029_(TagKey<Fluid> fluid) {
		return level != null && level.m_8055_(BlockPos.m_274561_(x, m_20188_(), z)).m_60819_().m_205070_(fluid);
	}

	/** Whether the eyes are inside a block's collision box. */
	public boolean m_5830_() {
		if (level == null || f_19794_)
			return false;
		BlockPos eyes = BlockPos.m_274561_(x, m_20188_(), z);
		return eyes.m_123342_() + collisionHeight(eyes) > m_20188_();
	}

	public boolean m_20142_() {
		// Always false; the library reads the synched sprinting flag.
		return false;
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public void m_20260_(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean m_6047_() {
		return pose == Pose.CROUCHING;
	}

	public boolean m_20145_() {
		return invisible;
	}

	public void m_6842_(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean m_5833_() {
		return false;
	}

	public boolean isSpectator() {
		return m_5833_();
	}

	public boolean m_142038_() {
		return false;
	}

	public int m_20146_() {
		return airSupply;
	}

	public void m_20301_(int air) {
		this.airSupply = air;
	}

	public void m_20254_(int seconds) {
		fireTicks = Math.max(fireTicks, seconds * 20);
	}

	public void m_274367_(float step) {
		this.maxUpStep = step;
	}

	public void m_20225_(boolean silent) {
		this.silent = silent;
	}

	public void setSilent(boolean silent) {
		m_20225_(silent);
	}

	public void m_20242_(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		m_20242_(noGravity);
	}

	public void m_20331_(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void setInvulnerable(boolean invulnerable) {
		m_20331_(invulnerable);
	}

	public boolean m_20147_() {
		return invulnerable;
	}

	public void m_146915_(boolean glowing) {
		this.glowing = glowing;
	}

	public Entity m_20202_() {
		return vehicle;
	}

	public Entity m_146895_() {
		return null;
	}

	public boolean m_7998_(Entity vehicle, boolean force) {
		// Always accepts, ignores force and adds nothing to the vehicle's passengers; the library
		// can refuse.
		this.vehicle = vehicle;
		return true;
	}

	public void m_8127_() {
		this.vehicle = null;
	}

	public MinecraftServer m_20194_() {
		return level instanceof ServerLevel server ? server.m_7654_() : null;
	}

	public MinecraftServer getServer() {
		return m_20194_();
	}

	public CommandSourceStack m_20203_() {
		return new CommandSourceStack(this, m_20194_());
	}

	public RandomSource m_217043_() {
		return f_19796_;
	}

	public RandomSource getRandom() {
		return m_217043_();
	}

	public CompoundTag m_20240_(CompoundTag tag) {
		// Writes flat X, Y, Z, Yaw and Pitch keys instead of the library's Pos and Rotation lists,
		// and saves no motion, UUID, air or fire.
		tag.m_128347_("X", x);
		tag.m_128347_("Y", y);
		tag.m_128347_("Z", z);
		tag.m_128350_("Yaw", yRot);
		tag.m_128350_("Pitch", xRot);
		tag.m_128365_("ForgeData", persistentData.m_6426_());
		m_7380_(tag);
		return tag;
	}

	public void m_20258_(CompoundTag tag) {
		m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
		persistentData = tag.m_128469_("ForgeData");
		m_7378_(tag);
	}

	protected void m_7380_(CompoundTag tag) {
	}

	protected void m_7378_(CompoundTag tag) {
	}

	public enum RemovalReason {
		/**
		 * Lacks the library's unload and dimension-change reasons, whose m_146965_ is false.
		 */
		KILLED, DISCARDED;

		public boolean m_146965_() {
			return true;
		}
	}
}
