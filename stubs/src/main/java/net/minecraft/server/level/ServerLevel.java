// Stand-in for Minecraft 1.20.1 (net.minecraft.server.level), written for the bliss mod; not the real library.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.SleepFinishedTimeEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerLevel extends Level implements WorldGenLevel {
	/** How many chunks around a player are loaded each tick. */
	public static final int VIEW = 2;
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();
	private final ServerChunkCache chunkSource;
	private final Set<Long> filled = new HashSet<>();
	private final int minY, height;

	/** A level whose chunks the generator fills, between minY and minY + height. */
	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ChunkGenerator generator, int minY, int height) {
		super(dimension, false);
		this.server = server;
		this.chunkSource = new ServerChunkCache(generator);
		this.minY = minY;
		this.height = height;
		// The whole level gets one biome here, read from the dimension's JSON, while Minecraft
		// asks the generator's biome source for each position.
		this.biome = server.biome(dimensionBiome(server, dimension.m_135782_()));
	}

	/** The one biome that the dimension's generator names (a flat or fixed source); plains where it names none. */
	private static ResourceLocation dimensionBiome(MinecraftServer server, ResourceLocation id) {
		Optional<Resource> json = server.m_177941_().m_213713_(new ResourceLocation(id.m_135827_(), "dimension/" + id.m_135815_() + ".json"));
		try (Reader reader = new InputStreamReader(json.isPresent() ? json.get().m_215507_() : InputStream.nullInputStream())) {
			JsonElement root = JsonParser.parseReader(reader);
			JsonObject generator = root.isJsonObject() ? root.getAsJsonObject().getAsJsonObject("generator") : new JsonObject();
			for (String part : new String[] { "settings", "biome_source" })
				if (generator.get(part) instanceof JsonObject o && o.has("biome"))
					return new ResourceLocation(o.get("biome").getAsString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new ResourceLocation("plains");
	}

	@Override
	public int m_141937_() {
		return minY;
	}

	@Override
	public int m_151558_() {
		return minY + height;
	}

	@Override
	protected void load(int x, int z) {
		ChunkGenerator generator = chunkSource.m_8481_();
		if (generator == null || filling || !filled.add(new ChunkPos(x, z).m_45588_()))
			return;
		filling = true;
		try {
			LevelChunk chunk = m_6325_(x, z);
			WorldGenRegion region = new WorldGenRegion(this);
			generator.fill(chunk);
			generator.m_214194_(region, m_215010_(), null, chunk);
			generator.m_213609_(region, chunk, m_215010_());
		} finally {
			filling = false;
		}
	}

	/** One tick of the level, between its tick events: its chunks, then each entity, between its players' tick events. */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
		tickChunks();
		for (Player p : m_6907_())
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
		for (Entity e : entities())
			if (!e.m_213877_())
				e.m_8119_();
		for (Player p : m_6907_())
			MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
	}

	/** The server's part of a tick before entities move: chunks around each player are loaded, and block entities tick. */
	@SuppressWarnings("unchecked")
	public void tickChunks() {
		// This loads a fixed five-by-five square around each player, while Minecraft goes by view
		// distance and chunk tickets.
		for (ServerPlayer player : m_6907_()) {
			ChunkPos at = player.m_146902_();
			for (int x = -VIEW; x <= VIEW; x++)
				for (int z = -VIEW; z <= VIEW; z++)
					load(at.f_45578_ + x, at.f_45579_ + z);
		}
		for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(blockEntities.entrySet())) {
			BlockState state = m_8055_(entry.getKey());
			if (blockEntities.get(entry.getKey()) == entry.getValue() && state.m_60734_() instanceof EntityBlock block) {
				BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state, (BlockEntityType<BlockEntity>) entry.getValue().getType());
				if (ticker != null)
					ticker.m_155252_(this, entry.getKey(), state, entry.getValue());
			}
		}
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	@Override
	public GameRules m_46469_() {
		return server.m_129900_();
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		return super.setBlock(pos, state, flags);
	}

	/** Once every player here has slept long enough, the night is skipped (as Forge's event says) and they wake. */
	@Override
	public void tickTime() {
		List<ServerPlayer> players = m_6907_();
		// Every player here must be asleep, while Minecraft needs only the share set by the
		// players-sleeping-percentage rule.
		if (!players.isEmpty() && players.stream().allMatch(Player::m_36317_)) {
			SleepFinishedTimeEvent event = new SleepFinishedTimeEvent(this, m_46468_() + 24000 - m_46468_() % 24000);
			MinecraftForge.EVENT_BUS.post(event);
			m_8615_(event.getNewTime());
			for (ServerPlayer player : players)
				player.m_6145_(false, false);
		}
		super.tickTime();
	}

	public ServerLevel m_6018_() {
		return this;
	}

	/**
	 * This is always 0 here, while Minecraft returns the world's seed.
	 */
	public long m_7328_() {
		return 0L;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	public ServerChunkCache getChunkSource() {
		return m_7726_();
	}

	/**
	 * This gives a new manager on every call, while Minecraft keeps one per level.
	 */
	public StructureManager m_215010_() {
		return new StructureManager();
	}

	public StructureTemplateManager m_215082_() {
		return new StructureTemplateManager();
	}

	/**
	 * The spawn is fixed here, while Minecraft reads the shared spawn from the level's saved data.
	 */
	public BlockPos m_220360_() {
		return new BlockPos(0, 64, 0);
	}

	public BlockPos getSharedSpawnPos() {
		return m_220360_();
	}

	/**
	 * Both durations are ignored here, while Minecraft keeps them to time the next weather change.
	 */
	public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		this.raining = raining;
		this.thundering = thundering;
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof ServerPlayer p)
				players.add(p);
		return players;
	}

	public Entity m_8791_(UUID uuid) {
		for (Entity e : entities)
			if (e.m_20148_().equals(uuid))
				return e;
		return null;
	}

	public Entity getEntity(UUID uuid) {
		return m_8791_(uuid);
	}

	public Iterable<Entity> m_8583_() {
		return entities();
	}

	public <T extends Entity> List<? extends T> m_143280_(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
		return m_142425_(test, null, predicate);
	}

	public <T extends Entity> List<? extends T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> predicate) {
		return m_143280_(test, predicate);
	}

	/**
	 * This sends nothing and always returns 0, while Minecraft sends to each player in range and
	 * returns how many got it.
	 */
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		return 0;
	}

	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		return m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
	}

	/**
	 * This sends nothing and always returns false, while Minecraft sends to that player when close
	 * enough.
	 */
	public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		return false;
	}
}
