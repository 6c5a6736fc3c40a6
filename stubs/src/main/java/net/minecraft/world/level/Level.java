// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level), written for the bliss mod; not the real library.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/**
 * Keeps one dimension's blocks, block entities and entities in memory; unlike Minecraft's Level it
 * has no lighting, chunk cache or neighbour updates.
 */
public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
	public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
	public static final ResourceKey<Level> OVERWORLD = f_46428_;
	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	private final DamageSources damageSources = new DamageSources();
	private final GameRules gameRules = new GameRules();
	private long gameTime;
	private long dayTime;
	protected boolean raining;
	protected boolean thundering;
	/** The biome where it was changed, by 4-block cell; elsewhere the dimension's. */
	private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
	protected Holder<Biome> biome = Holder.m_205709_(null);
	/** Set while a chunk is being filled: what the generator reads and sets asks for no other chunk. */
	protected boolean filling;

	protected Level(ResourceKey<Level> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.f_46443_ = clientSide;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public ResourceKey<Level> dimension() {
		return m_46472_();
	}

	public boolean m_5776_() {
		return f_46443_;
	}

	public boolean isClientSide() {
		return m_5776_();
	}

	public MinecraftServer m_7654_() {
		return null;
	}

	public MinecraftServer getServer() {
		return m_7654_();
	}

	public GameRules m_46469_() {
		return gameRules;
	}

	public RandomSource m_213780_() {
		return f_46441_;
	}

	public RandomSource getRandom() {
		return m_213780_();
	}

	public DamageSources m_269111_() {
		return damageSources;
	}

	public DamageSources damageSources() {
		return m_269111_();
	}

	public RegistryAccess m_9598_() {
		return new RegistryAccess() {
		};
	}

	public void tickTime() {
		gameTime++;
		if (m_46469_().m_46207_(GameRules.f_46140_))
			dayTime++;
	}

	public long m_46467_() {
		return gameTime;
	}

	public long getGameTime() {
		return m_46467_();
	}

	public long m_46468_() {
		return dayTime;
	}

	public void m_8615_(long time) {
		dayTime = time;
	}

	public long m_8044_() {
		return m_46468_();
	}

	public long dayTime() {
		return m_8044_();
	}

	/**
	 * Linear in the clock: day time 6000 gives 0.25, where Minecraft's curve gives 0.
	 */
	public float m_46942_(float partialTick) {
		return (dayTime % 24000L + partialTick) / 24000.0F;
	}

	/**
	 * Clock only; Minecraft judges day by sky darkness, which rain raises, and fixed-time
	 * dimensions never count as day.
	 */
	public boolean m_46461_() {
		return dayTime % 24000L < 13000L;
	}

	public boolean m_46462_() {
		return !m_46461_();
	}

	public boolean m_46471_() {
		return raining;
	}

	public boolean m_46470_() {
		return thundering;
	}

	public Difficulty m_46791_() {
		return Difficulty.NORMAL;
	}

	public DifficultyInstance m_6436_(BlockPos pos) {
		return new DifficultyInstance();
	}

	/** Fills the chunk the first time it is asked for: nothing here, a server level runs its generator. */
	protected void load(int x, int z) {
	}

	public BlockState m_8055_(BlockPos pos) {
		load(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
		return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
	}

	public BlockState getBlockState(BlockPos pos) {
		return m_8055_(pos);
	}

	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		return setBlock(pos, state, flags);
	}

	/**
	 * Flags are ignored, so no neighbour updates or client sync happen, and it returns true even
	 * outside the build height, where Minecraft returns false.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockPos at = pos.m_7949_();
		BlockState old = m_6325_(at.m_123341_() >> 4, at.m_123343_() >> 4).m_6978_(at, state, false);
		if (!filling && !m_5776_() && old != state)
			state.m_60734_().m_6807_(state, this, at, old, false);
		return true;
	}

	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	/**
	 * Always air; Minecraft leaves the block's fluid, so waterlogged blocks become water.
	 */
	public boolean m_7471_(BlockPos pos, boolean moving) {
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	public boolean m_46961_(BlockPos pos, boolean drop) {
		return m_46953_(pos, drop, null);
	}

	public boolean destroyBlock(BlockPos pos, boolean drop) {
		return m_46961_(pos, drop);
	}

	/**
	 * Drops nothing and ignores the breaker; Minecraft can drop loot and plays break effects.
	 */
	public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
		return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	public BlockEntity m_7702_(BlockPos pos) {
		load(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
		return blockEntities.get(pos);
	}

	public boolean m_46859_(BlockPos pos) {
		return m_8055_(pos).m_60795_();
	}

	/**
	 * Every chunk counts as loaded; Minecraft checks.
	 */
	public boolean m_46749_(BlockPos pos) {
		return true;
	}

	public boolean isLoaded(BlockPos pos) {
		return m_46749_(pos);
	}

	public boolean m_46805_(BlockPos pos) {
		return true;
	}

	public boolean m_7232_(int x, int z) {
		return true;
	}

	/**
	 * A new view over the shared maps on each call, unlike Minecraft's cached chunk objects.
	 */
	public LevelChunk m_6325_(int x, int z) {
		load(x, z);
		return new LevelChunk(this, new ChunkPos(x, z), blocks, blockEntities);
	}

	public LevelChunk m_46865_(BlockPos pos) {
		return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
	}

	public LevelChunk getChunk(BlockPos pos) {
		return m_46865_(pos);
	}

	public int getMinBuildHeight() {
		return m_141937_();
	}

	public int getMaxBuildHeight() {
		return m_151558_();
	}

	/**
	 * Ignores the heightmap type: every type gives one above the top non-air block, or the minimum
	 * height for an empty column.
	 */
	public int m_6924_(Heightmap.Types type, int x, int z) {
		for (int y = m_151558_() - 1; y >= m_141937_(); y--)
			if (!m_8055_(new BlockPos(x, y, z)).m_60795_())
				return y + 1;
		return m_141937_();
	}

	public int getHeight(Heightmap.Types type, int x, int z) {
		return m_6924_(type, x, z);
	}

	public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
		return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
	}

	public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
		return m_5452_(type, pos);
	}

	public boolean m_45527_(BlockPos pos) {
		return m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_();
	}

	/**
	 * Always 0; Minecraft reads its light engine.
	 */
	public int m_45517_(LightLayer layer, BlockPos pos) {
		return 0;
	}

	public int getBrightness(LightLayer layer, BlockPos pos) {
		return m_45517_(layer, pos);
	}

	public int m_46803_(BlockPos pos) {
		return 0;
	}

	public Holder<Biome> m_204166_(BlockPos pos) {
		return biomes.getOrDefault(biomeCell(pos), biome);
	}

	public void setBiome(BlockPos pos, Holder<Biome> biome) {
		biomes.put(biomeCell(pos), biome);
	}

	private static long biomeCell(BlockPos pos) {
		return BlockPos.m_121882_(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2);
	}

	/** Walks the segment in small steps and stops at the first block that isn't air or liquid. */
	public BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.m_45702_(), to = context.m_45693_();
		int steps = (int) Math.ceil(from.m_82554_(to) / 0.05);
		BlockPos last = BlockPos.m_274446_(from);
		for (int i = 0; i <= steps; i++) {
			Vec3 at = steps == 0 ? to : from.m_165921_(to, i / (double) steps);
			BlockPos pos = BlockPos.m_274446_(at);
			BlockState state = m_8055_(pos);
			if (context.hits(state, this, pos, at)) {
				Direction face = Direction.UP;
				for (Direction d : Direction.values())
					if (pos.m_121945_(d).equals(last))
						face = d;
				return new BlockHitResult(at, face, pos, false);
			}
			last = pos;
		}
		// A miss has a null face; Minecraft gives the face nearest the ray.
		return BlockHitResult.m_82426_(to, null, BlockPos.m_274446_(to));
	}

	public BlockHitResult clip(ClipContext context) {
		return m_45547_(context);
	}

	/** Whether no block's collision box meets the box. */
	public boolean m_45756_(Entity entity, AABB box) {
		// Ignores entities and treats each block as a full column up to its shape's top, unlike
		// Minecraft's exact shapes.
		for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_ + 1e-7, box.f_82289_ + 1e-7, box.f_82290_ + 1e-7), BlockPos.m_274561_(box.f_82291_ - 1e-7, box.f_82292_ - 1e-7, box.f_82293_ - 1e-7))) {
			double height = m_8055_(pos).m_60812_(this, pos).m_83297_(Direction.Axis.Y);
			if (height > 0 && box.m_82381_(new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + height, pos.m_123343_() + 1)))
				return false;
		}
		return true;
	}

	/**
	 * Breaks nothing and hurts nobody; Minecraft's explosion does both.
	 */
	public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		return new Explosion(source);
	}

	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}

	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}

	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_5594_(player, pos, sound, source, volume, pitch);
	}

	/** On a server, the sound goes to each player in this level within its range (16 blocks, times a volume above 1) but the player passed. */
	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		if (m_5776_() || sound == null)
			return;
		double range = 16.0 * Math.max(1.0F, volume);
		for (Player p : m_6907_())
			if (p != player && p instanceof ServerPlayer to && to.m_20275_(x, y, z) < range * range)
				to.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), source, x, y, z, volume, pitch, f_46441_.m_188505_()));
	}

	public void m_46796_(int type, BlockPos pos, int data) {
	}

	public void m_6801_(int breakerId, BlockPos pos, int progress) {
	}

	public void m_7605_(Entity entity, byte event) {
	}

	public boolean m_7967_(Entity entity) {
		if (entities.contains(entity) || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)))
			return false;
		entity.m_284535_(this);
		entities.add(entity);
		return true;
	}

	public boolean addFreshEntity(Entity entity) {
		return m_7967_(entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public List<Entity> entities() {
		return new ArrayList<>(entities);
	}

	public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities)
			if (e instanceof Player p)
				players.add(p);
		return players;
	}

	public Entity m_6815_(int id) {
		for (Entity e : entities)
			if (e.m_19879_() == id)
				return e;
		return null;
	}

	public Player m_46003_(UUID uuid) {
		for (Player p : m_6907_())
			if (p.m_20148_().equals(uuid))
				return p;
		return null;
	}

	public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> predicate) {
		Player nearest = null;
		double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
		for (Player p : m_6907_()) {
			double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
			double d = dx * dx + dy * dy + dz * dz;
			if ((predicate == null || predicate.test(p)) && d < best) {
				best = d;
				nearest = p;
			}
		}
		return nearest;
	}

	/**
	 * The boolean is ignored and no player is filtered; Minecraft leaves out spectators.
	 */
	public Player m_45924_(double x, double y, double z, double distance, boolean creativeToo) {
		return m_5788_(x, y, z, distance, null);
	}

	public Player m_45930_(Entity entity, double distance) {
		return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, null);
	}

	public Player getNearestPlayer(Entity entity, double distance) {
		return m_45930_(entity, distance);
	}

	public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities) {
			T t = test.m_141992_(e);
			if (t != null && (box == null || box.m_82381_(e.m_20191_())) && predicate.test(t))
				found.add(t);
		}
		return found;
	}

	public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate) {
		return m_142425_(test, box, predicate);
	}

	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
		return m_142425_(EntityTypeTest.m_156916_(type), box, predicate);
	}

	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		return m_6443_(type, box, e -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		return m_45976_(type, box);
	}

	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
		return m_6249_(except, box, predicate);
	}

	public List<Entity> m_45933_(Entity except, AABB box) {
		return m_6249_(except, box, e -> true);
	}

	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
		return m_6443_(Entity.class, box, e -> e != except && predicate.test(e));
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT
	}
}
