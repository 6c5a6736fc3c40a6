package net.mcreator.bliss.custom;

import net.mcreator.bliss.init.BlissModBlocks;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dirt Dream: dimensión bliss:dirt_dream. Se llega desde Iron Dream o con el comando
 * /blissdirt go; desde dentro, la fake_oak_door lleva al Beanland.
 */
@Mod.EventBusSubscriber
public class DirtDream {

	public static final ResourceKey<Level> DIRT_DREAM = ResourceKey.m_135785_(
			Registries.f_256858_, new ResourceLocation("bliss", "dirt_dream"));
	static final ResourceKey<Level> IRON_DREAM = ResourceKey.m_135785_(
			Registries.f_256858_, new ResourceLocation("bliss", "iron_dream"));
	public static final ResourceKey<Level> EXIT_TO = ResourceKey.m_135785_(
			Registries.f_256858_, new ResourceLocation("bliss", "stone_dream"));
	// Punto de llegada fijo dentro de Dirt Dream.
	public static final BlockPos ANCHOR = new BlockPos(0, 120, 0);

	public static boolean is(Level level) {
		// Identity comparison works because the key factory returns one shared instance per
		// registry and name.
		return level.m_46472_() == DIRT_DREAM;
	}

	// Carga el chunk del punto de llegada, genera la estructura si falta y teletransporta al jugador.
	public static void arrive(ServerPlayer player) {
		ServerLevel level = player.f_8924_.m_129880_(DIRT_DREAM);
		// If the dimension is absent the player stays put, but the command below still reports
		// success.
		if (level == null) return;
		level.m_46865_(ANCHOR);
		// Solo se coloca la estructura de llegada si aún no está construida.
		if (!ArrivalGeneration.built(level, ANCHOR.m_7494_())) {
			// The command source sits at the anchor inside Dirt Dream, so the jigsaw is placed
			// there rather than where the player stands.
			CommandSourceStack quiet = player.f_8924_.m_129893_().m_81327_(level)
					.m_81348_(Vec3.m_82512_(ANCHOR)).m_81325_(4).m_81324_();
			// The trailing 7 is the jigsaw depth; coordinates follow, e.g. "... 7 0 120 0".
			player.f_8924_.m_129892_().m_230957_(quiet,
					"place jigsaw bliss:dirt_dream/start bliss:dirt_anchor 7"
					+ " " + ANCHOR.m_123341_() + " " + ANCHOR.m_123342_() + " " + ANCHOR.m_123343_());
		}
		player.f_19789_ = 0; // sin daño de caída al llegar
		// Offsets put the player centred on the block, one up: (0.5, 121.0, 0.5).
		player.m_8999_(level, ANCHOR.m_123341_() + 0.5, ANCHOR.m_123342_() + 1.0, ANCHOR.m_123343_() + 0.5,
				player.m_146908_(), player.m_146909_());
	}

	// Cada 5 ticks:
	// - En Iron Dream, de pie sobre el bloque Blocks.f_50546_, se viaja a Dirt Dream.
	// - En Dirt Dream, dentro de una fake_oak_door, se entra al Beanland.
	@SubscribeEvent
	public static void onDirtDreamTick(TickEvent.PlayerTickEvent event) {
		// Runs once per tick, on the server only, every fifth tick.
		if (event.phase == TickEvent.Phase.END
				&& event.player instanceof ServerPlayer player
				&& player.m_9236_() instanceof ServerLevel level
				&& player.f_19797_ % 5 == 0 && !player.m_5833_()) {
			if (level.m_46472_() == IRON_DREAM) {
				// Sampling 0.2 below the feet finds the block stood on even at exact block
				// heights.
				if (player.m_20096_() && level.m_8055_(BlockPos.m_274561_(
						player.m_20185_(), player.m_20186_() - 0.2, player.m_20189_()))
						.m_60713_(Blocks.f_50546_))
					arrive(player);
			} else if (is(level)
					&& level.m_8055_(player.m_20183_()).m_60713_(BlissModBlocks.FAKE_OAK_DOOR.get())) {
				// Fall distance is cleared before the transfer, as in arrive.
				player.f_19789_ = 0;
				Beanland.enter(player);
			}
		}
	}

	@SubscribeEvent
	public static void dirtDreamCommands(RegisterCommandsEvent event) {
		// Viaje directo a Dirt Dream para operadores.
		event.getDispatcher().register(Commands.m_82127_("blissdirt")
				.requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("go").executes(ctx -> {
					arrive(ctx.getSource().m_81375_());
					ctx.getSource().m_288197_(() -> Component.m_237113_(
							"Dirt Dream: el sueño de Sandfield12."), false);
					return 1;
				})));
	}
}
