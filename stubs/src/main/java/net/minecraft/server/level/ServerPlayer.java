// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.PacketDistributor;

public class ServerPlayer extends Player {
	/** Blocks a tick walked for each point of movement speed: the player's base of 0.1 walks 0.216. */
	private static final double WALK_SPEED = 2.16;
	public final MinecraftServer f_8924_;
	public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
	public final ServerGamePacketListenerImpl connection = f_8906_;
	public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
	public final ServerPlayerGameMode gameMode = f_8941_;
	private final PlayerAdvancements advancements = new PlayerAdvancements();
	private ServerStatsCounter stats = new ServerStatsCounter();
	private ResourceKey<Level> respawnDimension = Level.f_46428_;
	private BlockPos respawnPosition;
	private float respawnAngle;
	private boolean respawnForced;
	/**
	 * The walking target belongs to this stub alone and is cleared on arrival, when blocked or on
	 * a teleport, while Minecraft's server player has none and takes its moves from the client.
	 */
	private Vec3 walkTarget;
	/** Where what the mod sends this player, and how its mining goes, go: the host prints it. */
	public Consumer<String> messageSink = s -> {
	};

	public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
		super(level, name);
		this.f_8924_ = server;
	}

	@Override
	public MinecraftServer m_20194_() {
		return f_8924_;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	public ServerLevel serverLevel() {
		return m_284548_();
	}

	/**
	 * The message goes to messageSink here, while Minecraft sends it to the client as a chat
	 * packet.
	 */
	public void m_213846_(Component message) {
		messageSink.accept("[chat] " + message.getString());
	}

	@Override
	public void m_5661_(Component message, boolean actionBar) {
		messageSink.accept((actionBar ? "[action bar] " : "[chat] ") + message.getString());
	}

	public CommandSourceStack createCommandSourceStack() {
		return m_20203_();
	}

	public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
		ServerLevel from = m_284548_();
		if (from != level && MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.m_46472_())))
			return;
		if (from != level) {
			if (from != null)
				from.removeEntity(this);
			level.m_7967_(this);
		}
		m_7678_(x, y, z, yaw, pitch);
		m_20256_(Vec3.f_82478_);
		walkTarget = null;
		if (from != level)
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from == null ? null : from.m_46472_(), level.m_46472_()));
	}

	public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
		m_8999_(level, x, y, z, yaw, pitch);
	}

	public boolean m_143403_(GameType type) {
		return f_8941_.m_143473_(type);
	}

	public boolean setGameMode(GameType type) {
		return m_143403_(type);
	}

	@Override
	public boolean m_5833_() {
		return f_8941_.m_9290_() == GameType.SPECTATOR;
	}

	@Override
	public boolean m_7500_() {
		return f_8941_.m_9290_() == GameType.CREATIVE;
	}

	public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
		if (sound != null)
			f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), source, m_20185_(), m_20186_(), m_20189_(), volume, pitch, m_217043_().m_188505_()));
	}

	public PlayerAdvancements m_8960_() {
		return advancements;
	}

	public ServerStatsCounter m_8951_() {
		return stats;
	}

	@Override
	public void awardStat(ResourceLocation stat, int amount) {
		stats.increment(Stats.f_12988_.m_12902_(stat), amount);
	}

	public ResourceKey<Level> m_8963_() {
		return respawnDimension;
	}

	/**
	 * The message flag is ignored here, while Minecraft tells the player that the spawn was set.
	 */
	public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean message) {
		respawnDimension = pos == null ? Level.f_46428_ : dimension;
		respawnPosition = pos;
		respawnAngle = angle;
		respawnForced = forced;
	}

	public BlockPos m_8961_() {
		return respawnPosition;
	}

	public float m_8962_() {
		return respawnAngle;
	}

	public boolean m_8964_() {
		return respawnForced;
	}

	/** What a new player takes over from the dead one it replaces: its id, output, stats, game mode, respawn point and Forge's persisted data. */
	public void restoreFrom(ServerPlayer old) {
		// Inventory and experience are not copied here, unlike Minecraft, which keeps them when
		// the keepInventory rule is on or the player returns from the End.
		setUUID(old.m_20148_());
		stats = old.stats;
		messageSink = old.messageSink;
		f_8941_.m_143473_(old.f_8941_.m_9290_());
		m_9158_(old.m_8963_(), old.m_8961_(), old.m_8962_(), old.m_8964_(), false);
		getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted"));
	}

	/** A book opened from the hand: the client shows it. */
	public void openItemGui() {
		PacketDistributor.PLAYER.with(() -> this).send(() -> Minecraft.m_91087_().m_91152_(new BookViewScreen()));
	}

	/** The open menu closed: Forge's close event, then the player's own inventory is its menu again. */
	public void m_6915_() {
		if (f_36096_ == f_36095_)
			return;
		MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
		f_36096_ = f_36095_;
	}

	/** Lies down on the bed there, which becomes the respawn point; the level wakes its sleepers. */
	public boolean startSleepInBed(BlockPos pos) {
		// Only the bed and not already sleeping are checked here, while Minecraft returns a
		// problem and refuses by day, with monsters near, or out of reach.
		if (!(m_9236_().m_8055_(pos).m_60734_() instanceof BedBlock) || m_5803_())
			return false;
		m_9158_(m_9236_().m_46472_(), pos, m_146908_(), false, true);
		m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + collisionHeight(pos), pos.m_123343_() + 0.5);
		m_5802_(pos);
		awardStat(Stats.f_12969_, 1);
		return true;
	}

	/** Walks toward the point over the next ticks, on foot, at a walking pace, until there, against a wall or teleported. */
	public void walkTo(Vec3 target) {
		walkTarget = target;
	}

	public boolean isWalking() {
		return walkTarget != null;
	}

	@Override
	public void m_8119_() {
		awardStat(Stats.f_144255_, 1);
		f_8941_.tick();
		if (walkTarget != null) {
			double dx = walkTarget.f_82479_ - m_20185_(), dz = walkTarget.f_82481_ - m_20189_();
			double distance = Math.sqrt(dx * dx + dz * dz);
			if (distance < 1e-3) {
				walkTarget = null;
			} else {
				float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
				m_146922_(yaw);
				m_5616_(yaw);
				double step = Math.min(distance, WALK_SPEED * m_21133_(Attributes.f_22279_)) / distance;
				Vec3 from = m_20182_();
				boolean onGround = m_20096_();
				m_6478_(MoverType.SELF, new Vec3(dx * step, 0, dz * step));
				if (onGround)
					awardStat(Stats.f_12994_, (int) Math.round(Math.hypot(m_20185_() - from.f_82479_, m_20189_() - from.f_82481_) * 100));
				if (m_20182_().m_82554_(from) < 1e-4)
					walkTarget = null;
			}
		}
		super.m_8119_();
	}

	public boolean m_9232_() {
		return f_8906_.disconnected;
	}
}
