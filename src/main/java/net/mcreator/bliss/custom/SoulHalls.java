package net.mcreator.bliss.custom;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A maze of halls and rooms laid over a grid.
 *
 * The world is split into cells of {@link #CELL} blocks; every {@link #SPAN} cells there is a
 * grid node, joined to its neighbours by halls whose edges are open by chance. The node at
 * (0,0) and the core room at {@code (coreI, coreJ)} are always connected through a guaranteed
 * L-shaped path. Some nodes become 3x3-cell rooms.
 */
final class SoulHalls {

	/** Width of one cell in blocks. */
	static final int CELL = 6;
	/** Cells between two neighbouring grid nodes. */
	static final int SPAN = 5;
	/**
	 * A room is 3 cells wide, 18 blocks.
	 */
	static final int ROOM = CELL * 3;

	/**
	 * Single bits, so a node's open sides fit into one int mask.
	 */
	static final int N = 1, E = 2, S = 4, W = 8;

	/**
	 * Spot.kind takes SOLID, OPEN, WALL or PILLAR; Spot.area takes HALL, NODE, HALLROOM or CORE.
	 */
	static final int SOLID = 0, OPEN = 1, WALL = 2, PILLAR = 3;
	static final int HALL = 0, NODE = 1, HALLROOM = 2, CORE = 3;

	final int coreI, coreJ;
	final long salt;
	final int roomChance, edgeChance;
	/**
	 * Holds the edge keys of the guaranteed route; edge() opens them whatever the chance.
	 */
	private final Set<Long> path = new HashSet<>();

	SoulHalls(int coreI, int coreJ, long salt, int edgeChance, int roomChance) {
		this.coreI = coreI;
		this.coreJ = coreJ;
		this.salt = salt;
		this.edgeChance = edgeChance;
		this.roomChance = roomChance;
		// build a path from the anchor cell to the core room: guarantees at
		// least one connected route between them
		int i = 0, j = 0;
		while (i != coreI || j != coreJ) {
			// The choice is hashed per node, so the route may change direction several times; once
			// j matches only i moves. If the core is (0,0) the path stays empty.
			boolean takesEast = j == coreJ || (i != coreI && hash(i, j, salt + 90) % 2 == 0);
			if (takesEast) {
				// signum steps toward the core from either side, so negative core coordinates
				// work.
				int next = i + Integer.signum(coreI - i);
				// Keyed by the lower index with dir 0 (E) or 1 (S), the same form edge() queries.
				path.add(edgeKey(Math.min(i, next), j, 0));
				i = next;
			} else {
				int next = j + Integer.signum(coreJ - j);
				path.add(edgeKey(i, Math.min(j, next), 1));
				j = next;
			}
		}
	}

	static long hash(long a, long b, long seed) {
		return HiddelVoid.hash(a, b, seed);
	}

	static long edgeKey(int i, int j, int dir) {
		// i sits from bit 33 up, j in bits 1 to 32, dir in bit 0; j is masked so a negative j does
		// not sign-extend into i's bits.
		return ((long) i << 33) ^ ((j & 0xFFFFFFFFL) << 1) ^ dir;
	}

	/** The anchor node (0,0) and the core room; edges touching them are always open. */
	boolean special(int i, int j) {
		return (i == 0 && j == 0) || (i == coreI && j == coreJ);
	}

	/** Whether the edge between a node and its neighbour (dir 0=E, 1=S) is open. */
	boolean edge(int i, int j, int dir) {
		int ni = dir == 0 ? i + 1 : i, nj = dir == 0 ? j : j + 1;
		if (special(i, j) || special(ni, nj) || path.contains(edgeKey(i, j, dir)))
			return true;
		return hash(i, j, salt + dir) % 100 < edgeChance;
	}

	/** Bit mask of open edges of a node (N/S/E/W). */
	int conns(int i, int j) {
		// N and W are read as the S and E edges of the neighbours, so both nodes always agree on a
		// shared edge.
		return (edge(i, j - 1, 1) ? N : 0) | (edge(i, j, 0) ? E : 0) | (edge(i, j, 1) ? S : 0) | (edge(i - 1, j, 0) ? W : 0);
	}

	/** Room type of a node, or {@code -1} if it isn't a room. */
	int room(int i, int j) {
		if (i == coreI && j == coreJ)
			return CORE; // the core room is always a room
		// Nodes next to the anchor never become rooms, unless it is the core, which is checked
		// first.
		if (Math.abs(i) <= 1 && Math.abs(j) <= 1)
			return -1;
		if (conns(i, j) == 0)
			return -1; // no unreachable rooms
		return hash(i, j, salt + 7) % 100 < roomChance ? HALLROOM : -1;
	}

	/** What kind of spot sits at a column, plus its position within the cell or room. */
	static final class Spot {
		int kind, area, conns, ox, oz, rx, rz, cx, cz, i, j;
		boolean wallAlongZ, ns;
	}

	/**
	 * Classifies one column by its world position.
	 *
	 * @param out reused result object, to avoid allocation within the chunk loop.
	 */
	Spot at(int wx, int wz, Spot out) {
		// floorDiv and floorMod keep negative coordinates in the right cell: wx=-1 gives cell -1
		// at offset 5.
		int cx = Math.floorDiv(wx, CELL), cz = Math.floorDiv(wz, CELL);
		out.cx = cx;
		out.cz = cz;
		out.ox = Math.floorMod(wx, CELL);
		out.oz = Math.floorMod(wz, CELL);
		out.kind = SOLID;
		out.conns = 0;
		out.ns = false;
		out.wallAlongZ = false;
		// The +2 centres each span on its node cell: cx from 5i-2 to 5i+2 maps to node i, e.g.
		// cx=7 gives i=1, di=2.
		int i = Math.floorDiv(cx + 2, SPAN), j = Math.floorDiv(cz + 2, SPAN);
		int di = cx - i * SPAN, dj = cz - j * SPAN;
		out.i = i;
		out.j = j;
		// 1. Room around a node: no halls run inside it
		if (Math.abs(di) <= 1 && Math.abs(dj) <= 1) {
			int roomType = room(i, j);
			if (roomType >= 0) {
				out.area = roomType;
				out.conns = conns(i, j);
				// rx and rz run 0 to 17 from the room's corner cell (i*SPAN-1); e.g. i=2 puts that
				// corner at block 54.
				out.rx = wx - (i * SPAN - 1) * CELL;
				out.rz = wz - (j * SPAN - 1) * CELL;
				int L = ROOM - 1;
				boolean xe = out.rx == 0 || out.rx == L, ze = out.rz == 0 || out.rz == L;
				if (xe && ze)
					out.kind = PILLAR;
				else if (!xe && !ze)
					out.kind = OPEN;
				else {
					// Blocks 7 to 10 are the four middle ones of the 18-block side; that doorway
					// opens only if the node has an edge on that side.
					boolean center = xe ? (out.rz >= 7 && out.rz <= 10) : (out.rx >= 7 && out.rx <= 10);
					// Corners were handled above, so exactly one side applies here.
					int door = out.rz == 0 ? N : out.rz == L ? S : out.rx == 0 ? W : E;
					out.kind = (center && (out.conns & door) != 0) ? OPEN : WALL;
					out.wallAlongZ = xe;
				}
				return out;
			}
		}
		// 2. Halls: along rows and columns of cells on the node grid
		boolean rowHall = Math.floorMod(cz, SPAN) == 0, colHall = Math.floorMod(cx, SPAN) == 0;
		int conns = 0;
		if (rowHall && colHall) {
			out.area = NODE;
			// cx and cz are multiples of SPAN here, so plain division is exact even for negative
			// values.
			conns = conns(cx / SPAN, cz / SPAN);
		} else if (rowHall) {
			out.area = HALL;
			// Between nodes, floorDiv picks the node to the west, e.g. cx=-3 uses node -1 and its
			// edge to node 0.
			if (edge(Math.floorDiv(cx, SPAN), cz / SPAN, 0))
				conns = E | W;
		} else if (colHall) {
			out.area = HALL;
			out.ns = true;
			if (edge(cx / SPAN, Math.floorDiv(cz, SPAN), 1))
				conns = N | S;
		}
		// A hall with no open edge stays SOLID.
		if (conns == 0)
			return out;
		out.conns = conns;
		int L = CELL - 1;
		// A cell's corners are always pillars; a side is open only toward a connected direction.
		boolean xe = out.ox == 0 || out.ox == L, ze = out.oz == 0 || out.oz == L;
		if (xe && ze)
			out.kind = PILLAR;
		else if (xe) {
			out.kind = (conns & (out.ox == 0 ? W : E)) != 0 ? OPEN : WALL;
			out.wallAlongZ = true;
		} else if (ze)
			out.kind = (conns & (out.oz == 0 ? N : S)) != 0 ? OPEN : WALL;
		else
			out.kind = OPEN;
		return out;
	}

	/** Per-dimension skin: how a classified column is filled with blocks. */
	static abstract class Style {
		final int y, h;

		Style(int y, int h) {
			this.y = y;
			this.h = h;
		}

		abstract void column(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int wx, int wz, Spot spot, SoulHalls def);

		static void set(ChunkAccess chunk, BlockPos.MutableBlockPos pos, int x, int y, int z, BlockState state) {
			chunk.m_6978_(pos.m_122178_(x, y, z), state, false);
		}
	}

	/** Fills a chunk column by column and places the door inside the core room. */
	void build(ChunkAccess chunk, Style style) {
		int x0 = chunk.m_7697_().m_45604_(), z0 = chunk.m_7697_().m_45605_();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		Spot spot = new Spot();
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++) {
				// The shared spot is overwritten by each at() call and read again below, so
				// column() must leave it unchanged.
				style.column(chunk, pos, x0 + x, z0 + z, at(x0 + x, z0 + z, spot), this);
				// Only one column of the core room has rx=15 and rz=15, so only the chunk that
				// holds it places the door.
				if (spot.area == CORE && spot.kind == OPEN && spot.rx == 15 && spot.rz == 15)
					QuickLinks.door(chunk, pos, x0 + x, style.y + 1, z0 + z);
			}
	}

	/**
	 * Tries 80 random positions at a distance between {@code near} and {@code far} from the player,
	 * within {@code cone} degrees around the player's yaw turned by {@code baseYaw}, and returns the
	 * first open floor spot with two unblocked blocks, or {@code null}.
	 */
	BlockPos openSpot(ServerLevel level, Player player, Style style, double near, double far, double baseYaw, double cone) {
		Spot spot = new Spot();
		for (int k = 0; k < 80; k++) {
			// The random term spans plus or minus half the cone, e.g. cone 90 gives plus or minus
			// 45 degrees around the turned yaw.
			double yaw = Math.toRadians(player.m_146908_() + baseYaw + (player.m_217043_().m_188500_() - 0.5) * cone);
			double dist = near + player.m_217043_().m_188500_() * (far - near);
			// Minus sine for x and plus cosine for z follow the game's yaw convention, where yaw 0
			// faces +z.
			int x = (int) Math.floor(player.m_20185_() - Math.sin(yaw) * dist);
			int z = (int) Math.floor(player.m_20189_() + Math.cos(yaw) * dist);
			if (at(x, z, spot).kind == OPEN) {
				BlockPos cand = new BlockPos(x, style.y + 1, z);
				if (!blocked(level, cand) && !blocked(level, cand.m_7494_()))
					return cand;
			}
		}
		return null;
	}

	static boolean blocked(Level level, BlockPos pos) {
		VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
		return !shape.m_83281_() && shape.m_83297_(Direction.Axis.Y) > 0.3;
	}

	/** Arrival point inside the anchor cell. */
	static double[] arrival(Style style) {
		// Block 2 of cell (0,0) lies inside its open interior (offsets 1 to 4).
		return new double[]{2.5, style.y + 1, 2.5};
	}

	/** A point in the core room: centred on x, near its north side on z. */
	double[] coreRoom(Style style) {
		// The room starts at (coreI*5-1)*6 and is 18 wide, so +9 is its centre: coreI=2 gives
		// 54+9=63. The 2.5 lies just inside the north wall.
		return new double[]{(coreI * SPAN - 1) * CELL + ROOM / 2.0, style.y + 1, (coreJ * SPAN - 1) * CELL + 2.5};
	}

}
