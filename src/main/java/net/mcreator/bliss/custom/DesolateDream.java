package net.mcreator.bliss.custom;

import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Desolate Dream dimension: arrival handling, the start piece of the halls,
 * the Blight trigger and the /blissdesolate command.
 */
@Mod.EventBusSubscriber
public class DesolateDream {

	/** The Desolate Dream dimension key. */
	public static final ResourceKey<Level> DESOLATE = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss", "desolate_dream"));

	/**
	 * Compares keys by reference, not with equals.
	 */
	public static boolean is(Level level) {
		return level.m_46472_() == DESOLATE;
	}

	/**
	 * Boxes are allowed up to and including this X: a box whose max X is -3 passes, one ending at
	 * -2 does not.
	 */
	static final int EDGE = -3;

	/** Anchor of the start piece in the dimension. */
	static final int START_X = -7, START_Z = 0;

	/** Ground height at the dimension's origin column. */
	static int ground(ServerLevel level) {
		level.m_6325_(0, 0);
		return level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0);
	}

	/** In this dimension, only boxes whose max X is at or below the edge are allowed. */
	public static boolean allows(ServerLevel level, BoundingBox box) {
		// Outside this dimension every box is allowed.
		return !is(level) || box.m_162399_() <= EDGE;
	}

	@SubscribeEvent
	public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		// Only server players trigger the arrival, so the start piece is placed on the server
		// side.
		if (event.getTo() == DESOLATE && event.getEntity() instanceof ServerPlayer serverPlayer)
			arrive(serverPlayer);
	}

	/** Teleports the player into the dimension, placing the start piece if it isn't built yet. */
	public static void arrive(ServerPlayer player) {
		ServerLevel level = player.f_8924_.m_129880_(DESOLATE);
		// If the dimension isn't loaded, nothing happens and the player stays where they are.
		if (level == null)
			return;
		// Height is taken at the 0,0 column even though the anchor is at X -7. The same height is
		// used for both the anchor and the teleport.
		int y = ground(level);
		BlockPos feet = new BlockPos(START_X, y, START_Z);
		// Load the anchor's chunk before checking for the start piece.
		level.m_46865_(feet);
		// Only place the start piece if it isn't already there.
		if (!ArrivalGeneration.built(level, feet.m_6630_(3)))
			placeStart(level, feet);
		player.f_19789_ = 0; // reset fall distance
		// The player lands at the centre of block 0,0, not on the anchor, facing yaw 180.
		player.m_8999_(level, 0.5, y, 0.5, 180f, 0f);
	}

	/** Places a start piece from the "desolate_halls/start" pool as a structure piece. */
	static void placeStart(ServerLevel level, BlockPos feet) {
		StructureTemplatePool pool = level.m_9598_().m_175515_(Registries.f_256948_)
				.m_7745_(new ResourceLocation("bliss", "desolate_halls/start"));
		// A missing or empty pool skips the piece, but the player is still teleported.
		if (pool == null || pool.m_210590_() == 0)
			return;
		// The element is picked at random, so different calls can place different starts.
		StructurePoolElement element = pool.m_227355_(level.m_213780_());
		StructureTemplateManager templates = level.m_215082_();
		// The piece's origin is offset 4 blocks on X and Z from the anchor.
		BlockPos origin = feet.m_7918_(-4, 0, -4);
		// With the anchor at (-7, y, 0), the origin is (-11, y, -4).
		BoundingBox box = element.m_214015_(templates, origin, Rotation.NONE);
		PoolElementStructurePiece piece = new PoolElementStructurePiece(templates, element, origin, element.m_210540_(), Rotation.NONE, box);
		piece.m_226509_(level, level.m_215010_(), level.m_7726_().m_8481_(), level.m_213780_(), BoundingBox.m_71044_(), origin, false);
	}

	/**
	 * Every 5 ticks, a non-spectator player in this dimension standing in a fake oak door
	 * triggers the Blight.
	 */
	@SubscribeEvent
	public static void onDesolateTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer serverPlayer))
			return;
		// The tick-count test keeps a player standing in the door from calling Blight.arrive on
		// every tick.
		if (is(serverPlayer.m_9236_()) && serverPlayer.f_19797_ % 5 == 0 && !serverPlayer.m_5833_() && serverPlayer.m_9236_().m_8055_(serverPlayer.m_20183_()).m_60713_(BlissModBlocks.FAKE_OAK_DOOR.get()))
			Blight.arrive(serverPlayer);
	}

	/** /blissdesolate go — from outside, teleports into the dimension; from inside, runs the arrival. */
	@SubscribeEvent
	public static void desolateCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("blissdesolate").requires(s -> s.m_6761_(2)).then(Commands.m_82127_("go").executes(c -> {
			ServerPlayer p = c.getSource().m_81375_();
			if (is(p.m_9236_())) {
				arrive(p);
			} else {
				ServerLevel level = p.f_8924_.m_129880_(DESOLATE);
				// Returns 0 without a feedback message.
				if (level == null) return 0;
				// Crossing dimensions fires onChangedDimension, which runs arrive and places the
				// start piece.
				p.m_8999_(level, 0.5, ground(level), 0.5, 180f, 0f);
			}
			c.getSource().m_288197_(() -> Component.m_237113_("Desolate Dream."), false);
			return 1;
		})));
	}
}
