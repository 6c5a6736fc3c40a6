package net.mcreator.bliss.custom;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * <p>
 * The blue ending: a room is built in the stone dream and the player waits there, fading.
 */
@Mod.EventBusSubscriber
public class BlueEnding
{
	public static final boolean DELETE_WORLD = true;

	/** The floor of the card-room within the stone dream dimension */
	private static final BlockPos ORIGIN = new BlockPos(0, 52, 30000);

	/**
	 * A radius of 20 gives a room of 41 x 41 columns around ORIGIN.
	 */
	private static final int RADIUS = 20; // half width of the room (each axis)
	private static final int HEIGHT = 24;
	private static final int BASE_RADIUS = 10; // radius of the copied overworld patch
	private static final int BASE_DOWN = 3; // how far below the floor it reaches
	private static final int BASE_UP = 10; // how far above the floor it runs
	private static final int RING = 14; // detail cards: radius of their circle

	/**
	 * Opens the ending. Grants the blue advancement, builds the room and sends the player
	 * there under <i>Fading</i>.
	 */
	public static void start(ServerPlayer player)
	{
		// The advancement is granted through its "blue" criterion. If the advancement is not
		// loaded, that step is skipped and the ending still runs.
		Advancement blue = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("bliss", "blue"));

		if (blue != null)
			player.m_8960_().m_135988_(blue, "blue");

		ServerLevel dream = player.f_8924_.m_129880_(CorruptionContent.STONE_DREAM);

		// Without the dream dimension, nothing is built and the player is sent home.
		if (dream == null)
		{
			DimensionCollapse.sendHome(player);

			return;
		}
		// The room is built before the landing height is searched, so the search sees the copied
		// overworld patch.
		build(dream, player);
		int y = ORIGIN.m_123342_();

		// The search starts at HEIGHT - 3 (dy 21), below the ceiling grid at dy 22. It returns one
		// above the highest solid block in the centre column. Example: a patch block at dy 4 gives
		// y = 52 + 5 = 57. A clear column leaves y at the floor.
		for (int dy = HEIGHT - 3; dy >= 0; dy--)
		{
			if (!dream.m_8055_(ORIGIN.m_6630_(dy)).m_60795_())
			{
				y = ORIGIN.m_123342_() + dy + 1;

				break;
			}
		}
		// the collapse effect is lifted before the move
		player.m_21195_(CorruptionContent.COLLAPSE.get());
		player.m_8999_(dream, ORIGIN.m_123341_() + 0.5, y, ORIGIN.m_123343_() + 0.5, 180F, 0F);
		//@formatter:off
		player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
		// 20 * 100 = 2000 ticks, about 100 seconds. onFadingTick disconnects the player as it
		// ends.
		player.m_7292_(CorruptionContent.hidden(CorruptionContent.FADING.get(), 20 * 100, 0));
		//@formatter:on
	}

	/** Floor, empty room, ceiling grid, a patch of the overworld, and a detail for every soul */
	private static void build(ServerLevel dream, ServerPlayer player)
	{
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		// A shift by 4 turns block coordinates into chunk coordinates and floors negatives. x runs
		// from -20>>4 = -2 to 20>>4 = 1, z from 1873 to 1876. Every chunk the room touches is
		// loaded before any write.
		for (int cx = (ORIGIN.m_123341_() - RADIUS) >> 4; cx <= (ORIGIN.m_123341_() + RADIUS) >> 4; cx++)
			for (int cz = (ORIGIN.m_123343_() - RADIUS) >> 4; cz <= (ORIGIN.m_123343_() + RADIUS) >> 4; cz++)
				dream.m_6325_(cx, cz);

		int flags = 18; // client update, no neighbour shape updates
		BlockState air = Blocks.f_50016_.m_49966_();

		for (int dx = -RADIUS; dx <= RADIUS; dx++)
			for (int dz = -RADIUS; dz <= RADIUS; dz++)
			{
				int x = ORIGIN.m_123341_() + dx;
				int z = ORIGIN.m_123343_() + dz;

				// blue moss where the remnant is blue, the plain floor block elsewhere
				boolean blue = RemnantChunkGenerator.isBlue(x, z) && BlueContent.blueMoss() != null;

				dream.m_7731_(pos.m_122178_(x, ORIGIN.m_123342_() - 1, z),
					blue ? BlueContent.blueMoss().m_49966_() : Blocks.f_50542_.m_49966_(), flags);
				// All 24 layers are cleared, which wipes anything left from an earlier build.
				for (int dy = 0; dy < HEIGHT; dy++)
				{
					dream.m_7731_(pos.m_122178_(x, ORIGIN.m_123342_() + dy, z), air, flags);
				}
				// ceiling blocks on a six-block grid
				if (dx % 6 == 0 && dz % 6 == 0)
					dream.m_7731_(pos.m_122178_(x, ORIGIN.m_123342_() + HEIGHT - 2, z),
						Blocks.f_152480_.m_49966_(), flags);
			}
		// a disc of the overworld around the player's overworld respawn point, or the world spawn
		ServerLevel overworld = player.f_8924_.m_129783_();
		BlockPos base = player.m_8961_();

		// The respawn point is used only when it lies in the overworld. Otherwise the world spawn
		// is used, lifted to the surface height.
		if (base == null || player.m_8963_() != Level.f_46428_)
		{
			BlockPos spawn = overworld.m_220360_();
			base = new BlockPos(spawn.m_123341_(),
				overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn.m_123341_(), spawn.m_123343_()),
				spawn.m_123343_());
		}
		RandomSource rng = dream.m_213780_();
		for (int dx = -BASE_RADIUS; dx <= BASE_RADIUS; dx++)
			for (int dz = -BASE_RADIUS; dz <= BASE_RADIUS; dz++)
			{
				// This keeps a filled disc of radius 10, edge included.
				if (dx * dx + dz * dz > BASE_RADIUS * BASE_RADIUS)
					continue;

				// Layers dy -3 to 10 are copied to the same offsets from ORIGIN. Patch blocks at
				// dy -1 overwrite the floor there. Air is skipped, so the cleared room stays open.
				for (int dy = -BASE_DOWN; dy <= BASE_UP; dy++)
				{
					BlockState state = overworld.m_8055_(base.m_7918_(dx, dy, dz));

					if (state.m_60795_())
						continue;

					// a few solid blocks become blue moss
					if (BlueContent.blueMoss() != null && state.m_60838_(overworld, base.m_7918_(dx, dy, dz))
						&& rng.m_188501_() < 0.08F)
						state = BlueContent.blueMoss().m_49966_();
					dream.m_7731_(pos.m_122178_(
						ORIGIN.m_123341_() + dx, ORIGIN.m_123342_() + dy, ORIGIN.m_123343_() + dz), state, flags);
				}
			}
		// The copy fixes the order while the cards are placed. With no souls the loop never runs,
		// so there is no division by zero.
		List<String> souls = List.copyOf(CorruptionData.get(player.f_8924_).souls());

		for (int i = 0; i < souls.size(); i++)
		{
			// Cards are spaced evenly. With 4 souls they sit at (14,0), (0,14), (-14,0) and
			// (0,-14), since cos 90° rounds to 0.
			double angle = 2 * Math.PI * i / souls.size();
			BlockPos at = ORIGIN.m_7918_(
				(int) Math.round(Math.cos(angle) * RING), 0, (int) Math.round(Math.sin(angle) * RING));

			// Each card faces a quarter turn from its radius angle.
			DimensionCollapse.placeDetail(dream, at, souls.get(i), Direction.m_122364_(Math.toDegrees(angle) + 90));
		}
	}

	/** Keeps a fading player still, letting them only fall */
	@SubscribeEvent
	public static void onFadingTick(TickEvent.PlayerTickEvent event)
	{
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player
			&& (Object) player.m_21124_(CorruptionContent.FADING.get()) instanceof MobEffectInstance fading)
		{
			// Horizontal motion is zeroed every tick. Vertical motion is kept only when it points
			// down.
			player.m_20334_(0, Math.min(player.m_20184_().f_82480_, 0), 0);
			player.f_19864_ = true;

			// the player is disconnected as the effect runs out
			if (fading.m_19557_() <= 1)
				player.f_8906_.m_9942_(Component.m_237119_());
		}
	}

	/** {@link #onFadingTick} holds her to the floor between ticks, but this shuts the jump off as it is pressed */
	@SubscribeEvent
	public static void onFadingJump(LivingEvent.LivingJumpEvent event)
	{
		if (event.getEntity() instanceof Player player && CorruptionContent.has(player, CorruptionContent.FADING))
			player.m_20334_(player.m_20184_().f_82479_, 0, player.m_20184_().f_82481_);
	}

	/** A fading player never gets hurt */
	@SubscribeEvent
	public static void onFadingHurt(LivingAttackEvent event)
	{
		if (event.getEntity() instanceof Player player && CorruptionContent.has(player, CorruptionContent.FADING))
			event.setCanceled(true);
	}

	/** No mining while fading */
	@SubscribeEvent
	public static void onFadingBreak(BlockEvent.BreakEvent event)
	{
		// Some break events have no player. Those are let through.
		if (event.getPlayer() != null && CorruptionContent.has(event.getPlayer(), CorruptionContent.FADING))
			event.setCanceled(true);
	}

	/** No block use while fading */
	@SubscribeEvent
	public static void onFadingUse(PlayerInteractEvent.RightClickBlock event)
	{
		if (CorruptionContent.has(event.getEntity(), CorruptionContent.FADING))
			event.setCanceled(true);
	}
}
