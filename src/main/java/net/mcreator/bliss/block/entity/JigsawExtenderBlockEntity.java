package net.mcreator.bliss.block.entity;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.bliss.block.JigsawExtenderBlock;
import net.mcreator.bliss.custom.DesolateDream;
import net.mcreator.bliss.custom.DimensionDirector;
import net.mcreator.bliss.init.BlissModBlockEntities;
import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JigsawBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JigsawBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.slf4j.Logger;

public class JigsawExtenderBlockEntity extends BlockEntity {

	// Pools que siguen creciendo a la vieja usanza: se pone un bloque jigsaw
	// real y se lo deja generar.
	private static final Set<String> LEGACY_POOLS = Set.of(
			"bliss:cliffs"
	);

	public static final boolean DEBUG = false;
	private static final Logger LOGGER = LogUtils.getLogger();

	private static final double ACTIVATION_RANGE = 112;
	private static final int TICK_PERIOD = 20;
	private static final int MAX_CANDIDATES = 12;
	public static final boolean STATS = true;

	/**
	 * These are per-dimension counters for the periodic log. since stays at -1 until the first
	 * call.
	 */
	private static final class Stats {
		int placed, failed, unloaded, occupied, budget, gaveUp;
		long nanos;
		long since = -1;
	}

	private static final Map<ResourceKey<Level>, Stats> STATS_BY_DIM = new HashMap<>();

	private static Stats stats(ServerLevel level) {
		Stats s = STATS_BY_DIM.computeIfAbsent(level.m_46472_(), k -> new Stats());
		long now = level.m_46467_();
		if (s.since < 0) s.since = now;
		// 600 ticks is 30 seconds at 20 ticks per second. The counters reset every period, even
		// when nothing was logged.
		if (now - s.since >= 600) { // cada 30 segundos de juego
			if (s.placed + s.failed + s.unloaded + s.occupied + s.budget + s.gaveUp > 0)
				LOGGER.info("[bliss] extenders en {} (30 s): {} salas puestas, {} intentos sin lugar, {} sin cargar, {} puertas ya ocupadas, {} esperas por presupuesto, {} se rindieron, {} ms",
						level.m_46472_().m_135782_(), s.placed, s.failed, s.unloaded, s.occupied, s.budget, s.gaveUp, s.nanos / 1_000_000);
			s.placed = s.failed = s.unloaded = s.occupied = s.budget = s.gaveUp = 0;
			s.nanos = 0;
			s.since = now;
		}
		return s;
	}

	/**
	 * checkSpace reuses PLACED to mean the box is free.
	 */
	private enum Result { PLACED, BLOCKED, UNLOADED }
	private static final int MAX_ATTEMPTS = 14;

	public String targetPool = "minecraft:empty";
	public String targetName = "minecraft:empty";
	public String name = "minecraft:empty";
	public String joint = "aligned";
	public String originalBlock = "minecraft:air";
	public String jigsawDir = "north";
	public int attempts = 0;

	public JigsawExtenderBlockEntity(BlockPos pos, BlockState state) {
		super(BlissModBlockEntities.JIGSAW_EXTENDER.get(), pos, state);
	}

	@Override
	public void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128359_("TargetPool", targetPool);
		tag.m_128359_("TargetName", targetName);
		tag.m_128359_("Name", name);
		tag.m_128359_("Joint", joint);
		tag.m_128359_("OriginalBlock", originalBlock);
		tag.m_128359_("JigsawDir", jigsawDir);
		tag.m_128405_("Attempts", attempts);
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		targetPool = tag.m_128461_("TargetPool");
		targetName = tag.m_128461_("TargetName");
		name = tag.m_128461_("Name");
		joint = tag.m_128461_("Joint");
		originalBlock = tag.m_128461_("OriginalBlock");
		jigsawDir = tag.m_128461_("JigsawDir");
		attempts = tag.m_128451_("Attempts");
	}

	// Cada 20 ticks: solo los extenders cerca de un jugador intentan crecer,
	// dentro del presupuesto por tick (núcleos, salidas o salas comunes).
	public static void tick(Level level, BlockPos pos, BlockState state, JigsawExtenderBlockEntity entity) {
		if (level.f_46443_) return;

		// desfasaje determinista: no todos los extenders lanzan el mismo tick
		int phase = Math.floorMod(pos.m_123341_() * 31 + pos.m_123342_() * 17 + pos.m_123343_() * 13, TICK_PERIOD);
		// The phase spreads markers over the 20-tick period, and floorMod keeps it in 0..19 for
		// negative coordinates. For example, pos (1, 64, 2) gives 31 + 1088 + 26 = 1145, so the
		// phase is 5, and the marker runs only when the game time is 15 mod 20.
		if ((level.m_46467_() + phase) % TICK_PERIOD != 0) return;

		if (!(level instanceof ServerLevel serverLevel)) return;

		Player player = level.m_45924_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), ACTIVATION_RANGE, false);
		// Stats are fetched before the player check, so the 30-second summary is still flushed
		// while nobody is near.
		Stats stats = stats(serverLevel);
		if (player == null) return; // jugador lejos: ni el chequeo de bloques, ni cuenta como intento
		// Legacy markers get exactly one try. They self-destruct whether or not legacyGrow placed
		// anything, and attempts is never used for them.
		if (LEGACY_POOLS.contains(entity.targetPool)) {
			legacyGrow(serverLevel, pos, entity); // portales viejos: comportamiento de template
			entity.selfDestruct(serverLevel, pos);
			return;
		}

		// la puerta queda arriba del marcador, un bloque hacia adelante
		BlockPos connectAt = pos.m_7494_().m_121945_(frontOf(entity.placedDir()));
		BlockState fillerState = fillerOf(serverLevel.m_7726_().m_8481_());

		// puerta ya ocupada: el marcador se retira
		if (level.m_46749_(connectAt) && !isFree(level.m_8055_(connectAt), fillerState)) {
			stats.occupied++;
			entity.selfDestruct(serverLevel, pos);
			return;
		}

		// si ya hay otra sala dentro de su alcance, el marcador se apaga solo
		// (mismo criterio que el isFree de abajo)
		if (blockedAhead(serverLevel, connectAt, frontOf(entity.placedDir()), fillerState, entity.targetPool)) {
			stats.occupied++;
			entity.selfDestruct(serverLevel, pos);
			return;
		}

		long now = level.m_46467_();
		if (now != budgetTick) {
			budgetTick = now;
			budgetUsed = 0;
			placedThisTick = 0;
		}
		if (placedThisTick >= MAX_PLACED_PER_TICK) {
			stats.budget++;
			return; // el presupuesto de ESTE tick se agotó, esperamos al siguiente
		}
		// This is only checked before a grow, so a single grow may run past the 3 ms.
		// Over-spending just blocks the later markers of the same tick.
		if (budgetUsed > BUDGET_NANOS) {
			stats.budget++;
			return;
		}

		// con medio presupuesto gastado o una sala ya puesta en este tick,
		// solo siguen los extenders a menos de 48 bloques del jugador
		if ((budgetUsed > BUDGET_NANOS / 2 || placedThisTick > 0)
				&& player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5) > 2304) {
			stats.budget++;
			return;
		}

		long started = System.nanoTime();
		Result result = Result.BLOCKED;
		// primero un núcleo si toca, después una salida, y si no una sala común
		if (special(serverLevel, pos, player, entity, "cores", CORE_MIN, CORE_SURE, CORE_SPACING, CORE_CHANCE, CORE_CHANCE_FAR, CORES)) {
			// The pool id keeps only the path of targetPool. For example, "bliss:halls" becomes
			// "bliss:cores/halls". Cores and exits always allow dead ends.
			result = grow(serverLevel, pos, entity, "bliss:cores/" + new ResourceLocation(entity.targetPool).m_135815_(), true);
			// Only a placed core is recorded, and it is recorded at the marker position, which is
			// what the spacing check in special compares against.
			if (result == Result.PLACED) CORES.computeIfAbsent(serverLevel.m_46472_(), k -> new ArrayList<>()).add(pos);
		}
		if (result != Result.PLACED && exitHere(serverLevel, pos, player, entity)) {
			result = grow(serverLevel, pos, entity, "bliss:exits/" + new ResourceLocation(entity.targetPool).m_135815_(), true);
			if (result == Result.PLACED) EXITS.computeIfAbsent(serverLevel.m_46472_(), k -> new ArrayList<>()).add(pos);
		}
		if (result != Result.PLACED) {
			// desde la mitad de los intentos se aceptan también salas sin
			// salidas propias, en vez de dejar morir el marcador
			boolean allowDeadEnds = entity.attempts >= MAX_ATTEMPTS / 2;
			result = grow(serverLevel, pos, entity, entity.targetPool, allowDeadEnds);
		}
		long spent = System.nanoTime() - started;
		budgetUsed += spent;
		stats.nanos += spent;

		if (result == Result.PLACED) { stats.placed++; placedThisTick++; }
		else if (result == Result.UNLOADED) stats.unloaded++;
		else stats.failed++;

		if (result != Result.PLACED) {
			// UNLOADED also counts as a failed attempt. setChanged keeps the counter in the saved
			// data, so 14 failures end the marker even across reloads.
			entity.attempts++;
			entity.m_6596_();
			if (entity.attempts < MAX_ATTEMPTS) return; // se reintenta en el próximo turno
			stats.gaveUp++;
		}

		entity.selfDestruct(serverLevel, pos);
	}

	// presupuesto por tick, compartido por todos los extenders del servidor
	private static long budgetTick;
	private static long budgetUsed;
	private static int placedThisTick;
	private static final int MAX_PLACED_PER_TICK = 2;
	private static final long BUDGET_NANOS = 3_000_000; // 3 ms por tick, como mucho

	// salidas: distancia mínima al ancla, distancia desde la que la chance
	// es mayor, separación entre salidas y chances cerca/lejos
	private static final double EXIT_MIN = 160;
	private static final double EXIT_SURE = 280;
	private static final double EXIT_SPACING = 96;
	private static final double EXIT_CHANCE = 0.06;
	private static final double EXIT_CHANCE_FAR = 0.35;
	// salidas ya puestas por dimensión, para mantenerlas separadas
	private static final Map<ResourceKey<Level>, List<BlockPos>> EXITS = new HashMap<>();

	// núcleos: mismos parámetros que las salidas, más lejos y más espaciados
	private static final double CORE_MIN = 300;
	private static final double CORE_SURE = 450;
	private static final double CORE_SPACING = 400;
	private static final double CORE_CHANCE = 0.04;
	private static final double CORE_CHANCE_FAR = 0.3;
	private static final Map<ResourceKey<Level>, List<BlockPos>> CORES = new HashMap<>();

	private static boolean exitHere(ServerLevel level, BlockPos pos, Player player, JigsawExtenderBlockEntity entity) {
		return special(level, pos, player, entity, "exits", EXIT_MIN, EXIT_SURE, EXIT_SPACING, EXIT_CHANCE, EXIT_CHANCE_FAR, EXITS);
	}

	// decide si aquí va una pieza especial (bliss:<folder>/<pool>): tiene que
	// existir el pool, estar a cierta distancia del ancla del jugador y lejos
	// de las ya puestas; después es cuestión de suerte.
	private static boolean special(ServerLevel level, BlockPos pos, Player player, JigsawExtenderBlockEntity entity, String folder, double min, double sure, double spacing, double chance, double chanceFar, Map<ResourceKey<Level>, List<BlockPos>> placed) {
		ResourceLocation id = new ResourceLocation("bliss", folder + "/" + new ResourceLocation(entity.targetPool).m_135815_());
		StructureTemplatePool pool = level.m_9598_().m_175515_(Registries.f_256948_).m_7745_(id);
		if (pool == null || pool.m_210590_() == 0) return false;

		BlockPos anchor = DimensionDirector.anchor(player);
		double dx = pos.m_123341_() - anchor.m_123341_();
		double dz = pos.m_123343_() - anchor.m_123343_();
		// Only the horizontal distance counts. For example, dx 300 and dz 400 give 500, which is
		// at least CORE_SURE (450), so the chance is 0.3.
		double dist = Math.sqrt(dx * dx + dz * dz);
		if (dist < min) return false;
		// This is a squared 3D distance against spacing squared. For exits that is 96 * 96 = 9216.
		for (BlockPos other : placed.getOrDefault(level.m_46472_(), List.of()))
			if (other.m_123331_(pos) < spacing * spacing) return false;

		// a partir de `sure` la chance es la de lejos
		return level.m_213780_().m_188500_() < (dist >= sure ? chanceFar : chance);
	}

	// Prueba piezas y rotaciones al azar contra la puerta. Devuelve PLACED si
	// puso una sala, UNLOADED si alguna sólo chocaba con chunks sin cargar (el
	// marcador sigue vivo para reintentar) y BLOCKED si no hubo lugar.
	private static Result grow(ServerLevel level, BlockPos pos, JigsawExtenderBlockEntity entity, String poolId, boolean allowDeadEnds) {
		String dir = entity.placedDir();
		Direction facing = frontOf(dir);
		BlockPos jigsawPos = pos.m_7494_();
		BlockPos connectAt = jigsawPos.m_121945_(facing); // primer bloque afuera de ESTA sala (su puerta)
		ChunkGenerator generator = level.m_7726_().m_8481_();
		BlockState filler = fillerOf(generator);
		if (level.m_46749_(connectAt) && !isFree(level.m_8055_(connectAt), filler))
			return Result.BLOCKED; // ya hay otra sala pegada a la puerta

		Registry<StructureTemplatePool> registry = level.m_9598_().m_175515_(Registries.f_256948_);
		StructureTemplatePool pool = registry.m_7745_(new ResourceLocation(poolId));
		if (pool == null || pool.m_210590_() == 0) return Result.BLOCKED;

		StructureTemplateManager templates = level.m_215082_();
		RandomSource random = level.m_213780_();
		StructureTemplate.StructureBlockInfo ours = ourConnector(jigsawPos, entity, dir);

		boolean sawUnloaded = false;
		int tried = 0;
		int attachable = 0; // jigsaws que conectaban, hubiera lugar o no
		for (StructurePoolElement element : pool.m_227362_(random)) {
			for (Rotation rotation : shuffledRotations(random)) {
				// tried counts element-rotation pairs, including ones skipped as dead ends. With 4
				// rotations, at most 3 elements are fully tried.
				if (tried++ >= MAX_CANDIDATES) return sawUnloaded ? Result.UNLOADED : Result.BLOCKED;

				// Connectors are taken at the zero origin, so each position is an offset inside
				// the rotated piece.
				List<StructureTemplate.StructureBlockInfo> connectors = element.m_213638_(templates, BlockPos.f_121853_, rotation, random);
				// sin allowDeadEnds se descartan las piezas con un solo
				// conector: no tendrían salidas propias para seguir creciendo
				if (!allowDeadEnds && connectors.size() < 2) continue;

				for (StructureTemplate.StructureBlockInfo template : connectors) {
					if (!JigsawBlock.m_54245_(ours, template)) continue; // orientación, nombre y joint compatibles

					attachable++;
					// Subtracting the offset puts the matching jigsaw exactly on connectAt. For
					// example, an offset of (2, 0, 0) with connectAt at (100, 65, 50) gives an
					// origin of (98, 65, 50).
					BlockPos origin = connectAt.m_121996_(template.f_74675_());
					BoundingBox box = element.m_214015_(templates, origin, rotation);
					if (!DesolateDream.allows(level, box)) continue;

					Result space = checkSpace(level, box, filler);
					if (space == Result.UNLOADED) { sawUnloaded = true; continue; }
					if (space == Result.BLOCKED) continue;

					PoolElementStructurePiece piece = new PoolElementStructurePiece(
							templates, element, origin, element.m_210540_(), rotation, box);
					piece.m_226509_(level, level.m_215010_(), generator, random, BoundingBox.m_71044_(), origin, false);
					return Result.PLACED;
				}
			}
		}
		return sawUnloaded ? Result.UNLOADED : Result.BLOCKED;
	}

	// el jigsaw que representa al marcador, armado con los datos guardados
	private static StructureTemplate.StructureBlockInfo ourConnector(BlockPos jigsawPos, JigsawExtenderBlockEntity entity, String dir) {
		BlockState state = Blocks.f_50678_.m_49966_().m_61124_(JigsawBlock.f_54222_, orientationOf(dir));
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("name", entity.name);
		tag.m_128359_("target", entity.targetName);
		tag.m_128359_("pool", entity.targetPool);
		tag.m_128359_("joint", entity.joint);
		tag.m_128359_("final_state", "minecraft:air");
		return new StructureTemplate.StructureBlockInfo(jigsawPos, state, tag);
	}

	// Todo el bounding tiene que estar libre (ver isFree) antes de nacer:
	// nunca borramos terreno ajeno. Los chunks sin cargar dan UNLOADED.
	private static Result checkSpace(ServerLevel level, BoundingBox box, BlockState filler) {
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
		boolean unloaded = false;
		for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
			for (int y = box.m_162396_(); y <= box.m_162400_(); y++) {
				// con más de 2 de alto, piso y techo no se revisan
				if (box.m_71057_() > 2 && (y == box.m_162396_() || y == box.m_162400_())) continue;
				for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
					cursor.m_122178_(x, y, z);
					// Unloaded blocks are skipped, but any loaded block that is not free returns
					// BLOCKED at once, so BLOCKED wins over UNLOADED.
					if (!level.m_46749_(cursor)) { unloaded = true; continue; }
					BlockState state = level.m_8055_(cursor);
					if (!isFree(state, filler)) return Result.BLOCKED;
				}
			}
		}
		return unloaded ? Result.UNLOADED : Result.PLACED;
	}

	// Revisa el lugar común del pool (ver commonRegion) delante de la puerta,
	// sin piso ni techo: si algo ya lo ocupa, ninguna pieza va a caber.
	private static boolean blockedAhead(ServerLevel level, BlockPos connectAt, Direction facing, BlockState filler, String poolId) {
		// las puertas verticales no se revisan
		if (facing.m_122434_().m_122478_()) return false;
		int[] r = commonRegion(level, poolId);
		// side must be the same turn of depth as in commonRegion, or the cached offsets would not
		// line up.
		Direction side = facing.m_122427_();
		BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
		for (int d = r[0]; d <= r[1]; d++)
			for (int l = r[2]; l <= r[3]; l++)
				for (int h = r[4] + 1; h <= r[5] - 1; h++) { // piso y techo no cuentan
					p.m_122190_(connectAt).m_122175_(facing, d).m_122175_(side, l).m_122175_(Direction.UP, h);
					if (level.m_46749_(p) && !isFree(level.m_8055_(p), filler)) return true;
				}
		return false;
	}

	// La región que TODAS las piezas del pool ocupan, medida desde cada jigsaw
	// horizontal con rotación NONE: [0..1] = fondo, [2..3] = costado,
	// [4..5] = alto. Si queda vacía, va hacia atrás de la puerta o es
	// demasiado grande, se usa SMALL. Se cachea por pool.
	private static final Map<String, int[]> COMMON = new HashMap<>();
	private static final int[] SMALL = {0, 1, -1, 1, -1, 1};

	private static int[] commonRegion(ServerLevel level, String poolId) {
		int[] cached = COMMON.get(poolId);
		if (cached != null) return cached;

		int[] r = null;
		try {
			StructureTemplatePool pool = level.m_9598_().m_175515_(Registries.f_256948_).m_7745_(new ResourceLocation(poolId));
			StructureTemplateManager templates = level.m_215082_();
			if (pool != null)
				for (StructurePoolElement element : new LinkedHashSet<>(pool.m_227362_(RandomSource.m_216335_(0)))) {
					BoundingBox box = element.m_214015_(templates, BlockPos.f_121853_, Rotation.NONE);
					for (StructureTemplate.StructureBlockInfo j : element.m_213638_(templates, BlockPos.f_121853_, Rotation.NONE, RandomSource.m_216335_(0))) {
						Direction out = JigsawBlock.m_54250_(j.f_74676_());
						if (out.m_122434_().m_122478_()) continue;
						// depth points into the piece, away from its own door. Since the jigsaw
						// lands on connectAt, these offsets apply from connectAt in blockedAhead.
						Direction depth = out.m_122424_();
						Direction side = depth.m_122427_();
						int[] e = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
								box.m_162396_() - j.f_74675_().m_123342_(), box.m_162400_() - j.f_74675_().m_123342_()};
						// dd and ss are linear in x and z, so their extremes over the box are
						// always at its four corners.
						for (int x : new int[]{box.m_162395_(), box.m_162399_()})
							for (int z : new int[]{box.m_162398_(), box.m_162401_()}) {
								int dx = x - j.f_74675_().m_123341_(), dz = z - j.f_74675_().m_123343_();
								int dd = dx * depth.m_122429_() + dz * depth.m_122431_();
								int ss = dx * side.m_122429_() + dz * side.m_122431_();
								e[0] = Math.min(e[0], dd);
								e[1] = Math.max(e[1], dd);
								e[2] = Math.min(e[2], ss);
								e[3] = Math.max(e[3], ss);
							}
						if (r == null) { r = e; continue; }
						// This is an intersection: the region shrinks to what every horizontal
						// jigsaw of every element has in common.
						r = new int[]{Math.max(r[0], e[0]), Math.min(r[1], e[1]),
								Math.max(r[2], e[2]), Math.min(r[3], e[3]),
								Math.max(r[4], e[4]), Math.min(r[5], e[5])};
					}
				}
		} catch (Exception ignored) {
			r = null;
		}
		// sin región común válida (vacía, hacia atrás o de más de 800
		// bloques) se vuelve a la región chica de siempre
		if (r == null || r[0] > r[1] || r[2] > r[3] || r[4] > r[5]
				|| r[0] < 0
				|| (r[1] - r[0] + 1) * (r[3] - r[2] + 1) * (r[5] - r[4] + 1) > 800)
			r = SMALL;
		// The cache is never cleared. A fallback to SMALL, including one caused by an exception,
		// stays in place for that pool id until restart.
		COMMON.put(poolId, r);
		LOGGER.info("[bliss] extender: lugar común del pool {} = fondo {}..{}, costado {}..{}, alto {}..{}",
				poolId, r[0], r[1], r[2], r[3], r[4], r[5]);
		return r;
	}

	// libre: aire, bedrock, piedra irrompible o el bloque de relleno del generador
	private static boolean isFree(BlockState state, BlockState filler) {
		if (state.m_60795_()) return true;
		if (state.m_60713_(Blocks.f_50752_)) return true;
		if (state.m_60713_(BlissModBlocks.UNBREAKABLE_STONE.get())) return true;
		// When the generator is not noise-based, filler is null, and only air, bedrock and
		// unbreakable stone count as free.
		return filler != null && state.m_60713_(filler.m_60734_());
	}

	private static BlockState fillerOf(ChunkGenerator generator) {
		if (generator instanceof NoiseBasedChunkGenerator nb)
			return nb.f_64318_.m_203334_().f_64440_(); // bloque por defecto del generador
		return null;
	}

	private static List<Rotation> shuffledRotations(RandomSource random) {
		List<Rotation> list = new ArrayList<>(List.of(Rotation.values()));
		// This is a Fisher-Yates shuffle, so every order of the four rotations is equally likely.
		for (int i = list.size() - 1; i > 0; i--) {
			int j = random.m_188503_(i + 1);
			Rotation tmp = list.get(i);
			list.set(i, list.get(j));
			list.set(j, tmp);
		}
		return list;
	}

	// Portales viejos: si delante no hay nada más que aire o piedra
	// irrompible, se pone un jigsaw real, se lo hace generar y se lo borra.
	private static void legacyGrow(ServerLevel level, BlockPos pos, JigsawExtenderBlockEntity entity) {
		// This uses the stored jigsawDir with the FACING turn that placedDir applies.
		Direction facing = frontOf(entity.placedDir());
		BlockPos jigsawPos = pos.m_7494_();
		boolean isDeadEnd = true;
		BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();

		// The probe covers 7 forward, 7 across and 5 up, which is 245 blocks. Unloaded blocks
		// count as empty. A vertical facing skips every probe, so it always counts as a dead end.
		for (int f = 1; f <= 7; f++) {
			for (int r = -3; r <= 3; r++) {
				for (int u = 0; u <= 4; u++) {
					int x = jigsawPos.m_123341_();
					int y = jigsawPos.m_123342_() + u;
					int z = jigsawPos.m_123343_();
					if (facing.m_122434_() == Direction.Axis.Z) {
						z += f * facing.m_122431_();
						x += r;
					} else if (facing.m_122434_() == Direction.Axis.X) {
						x += f * facing.m_122429_();
						z += r;
					} else {
						continue;
					}
					probe.m_122178_(x, y, z);
					if (level.m_46749_(probe)) {
						BlockState probeState = level.m_8055_(probe);
						if (!probeState.m_60713_(BlissModBlocks.UNBREAKABLE_STONE.get()) && !probeState.m_60795_()) {
							isDeadEnd = false;
							break;
						}
					}
				}
				if (!isDeadEnd) break;
			}
			if (!isDeadEnd) break;
		}

		if (!isDeadEnd) return;

		BlockState jigsawState = Blocks.f_50678_.m_49966_().m_61124_(JigsawBlock.f_54222_, orientationOf(entity.placedDir()));
		level.m_7731_(jigsawPos, jigsawState, 3);
		if (level.m_7702_(jigsawPos) instanceof JigsawBlockEntity jigsaw) {
			jigsaw.m_59435_(new ResourceLocation(entity.name));
			jigsaw.m_59438_(new ResourceLocation(entity.targetName));
			jigsaw.m_222763_(ResourceKey.m_135785_(Registries.f_256948_, new ResourceLocation(entity.targetPool)));
			jigsaw.m_59424_(JigsawBlockEntity.JointType.m_59457_(entity.joint).orElse(JigsawBlockEntity.JointType.ROLLABLE));
			jigsaw.m_59420_(level, 1, false);
		}
		// The jigsaw is replaced by air even if no block entity was found.
		level.m_7731_(jigsawPos, Blocks.f_50016_.m_49966_(), 3);
	}

	// vuelve a poner el bloque original (o aire si no se conoce)
	private void selfDestruct(ServerLevel level, BlockPos pos) {
		BlockState restored = Blocks.f_50016_.m_49966_();
		try {
			ResourceLocation id = new ResourceLocation(originalBlock);
			// An id that is unknown or cannot be parsed falls back to air.
			if (BuiltInRegistries.f_256975_.m_7804_(id)) {
				restored = BuiltInRegistries.f_256975_.m_7745_(id).m_49966_();
			}
		} catch (Exception ignored) {
		}
		level.m_7731_(pos, restored, 3);
	}

	// la orientación guardada del jigsaw, rotada según la cara (FACING) con
	// que quedó puesto el marcador
	String placedDir() {
		BlockState state = m_58900_();
		Direction placed = state.m_61138_(JigsawExtenderBlock.FACING) ? state.m_61143_(JigsawExtenderBlock.FACING) : Direction.NORTH;
		// Only a horizontal FACING turns the direction. Any other facing leaves jigsawDir as it
		// is.
		Rotation turn = switch (placed) {
			case EAST -> Rotation.CLOCKWISE_90;
			case SOUTH -> Rotation.CLOCKWISE_180;
			case WEST -> Rotation.COUNTERCLOCKWISE_90;
			default -> Rotation.NONE;
		};
		// For example, jigsawDir "north_up" with FACING EAST turns clockwise to "east_up".
		// Vertical parts are not changed by a rotation.
		if (turn == Rotation.NONE) return jigsawDir;
		FrontAndTop original = orientationOf(jigsawDir);
		return FrontAndTop.m_122622_(
				turn.m_55954_(original.m_122625_()),
				turn.m_55954_(original.m_122629_())
		).m_7912_();
	}

	private static FrontAndTop orientationOf(String dir) {
		for (FrontAndTop value : FrontAndTop.values()) {
			if (value.m_7912_().equals(dir)) return value;
		}
		// An unrecognised name falls back to NORTH_UP.
		return FrontAndTop.NORTH_UP;
	}

	private static Direction frontOf(String dir) {
		// Only the front part is kept. For example, "up_north" gives UP, and an unknown name gives
		// NORTH.
		Direction facing = Direction.m_122402_(dir.split("_")[0]);
		return facing == null ? Direction.NORTH : facing;
	}
}
