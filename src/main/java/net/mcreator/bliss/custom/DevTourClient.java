package net.mcreator.bliss.custom;

import net.mcreator.bliss.BlissMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dev-only: parte cliente del tour. Desde la pantalla inicial crea un mundo de
 * creativo "Bliss Tour", ajusta las opciones para las capturas y al terminar
 * las deja como estaban.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class DevTourClient {

	/**
	 * Keeps the world from being created more than once per game run.
	 */
	private static boolean started;
	private static boolean pause;
	/**
	 * -1 marks the original gamma as not yet saved.
	 */
	private static double gamma = -1;

	@SubscribeEvent
	public static void onTourClientTick(TickEvent.ClientTickEvent event) {
		if (!DevTour.ON || event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		// Guarda los valores originales una sola vez.
		if (gamma < 0) {
			gamma = mc.f_91066_.m_231927_().m_231551_();
			pause = mc.f_91066_.f_92126_;
		}
		// These options are reapplied every tick, so changes made during the tour are overridden.
		mc.f_91066_.f_92126_ = false; // no pausar al perder el foco
		// Oculta el HUD salvo en el guion "blesser".
		mc.f_91066_.f_92062_ = !DevTour.SCRIPT.equals("blesser");
		// Brillo al menos al máximo normal.
		if (mc.f_91066_.m_231927_().m_231551_() < 1.0)
			mc.f_91066_.m_231927_().m_231514_(1.0);
		// Starts only from the title screen and only once.
		if (!started && mc.f_91080_ instanceof TitleScreen) {
			started = true;
			// Tamaño de ventana fijo para las capturas.
			mc.m_91268_().m_166447_(1600, 900);
			// Seconds give each run its own world name. Two starts in the same second would get
			// the same name.
			String name = "Bliss Tour " + System.currentTimeMillis() / 1000;
			BlissMod.LOGGER.info("[tour] creando el mundo {}", name);
			LevelSettings settings = new LevelSettings(name, GameType.CREATIVE, false, Difficulty.NORMAL, true, new GameRules(), WorldDataConfiguration.f_244649_);
			// A fixed seed makes every tour generate the same world.
			mc.m_231466_().m_233157_(name, settings, new WorldOptions(20261029L, false, false), WorldPresets::m_246552_);
		}
	}

	/** Hace una captura con el nombre dado. */
	static void shot(String name) {
		Minecraft mc = Minecraft.m_91087_();
		// En el hilo del cliente: la captura lee el framebuffer.
		mc.execute(() -> {
			// The HUD rule is applied again right before the capture, so the shot matches the tick
			// setting.
			mc.f_91066_.f_92062_ = !DevTour.SCRIPT.equals("blesser");
			Screenshot.m_92295_(mc.f_91069_, name, mc.m_91385_(),
					msg -> BlissMod.LOGGER.info("[tour] captura {}", name));
		});
	}

	/** Restaura las opciones, las guarda y cierra el juego. */
	static void finish() {
		Minecraft mc = Minecraft.m_91087_();
		mc.execute(() -> {
			mc.f_91066_.m_231927_().m_231514_(gamma);
			mc.f_91066_.f_92126_ = pause;
			mc.f_91066_.f_92062_ = false; // el HUD vuelve a verse
			mc.f_91066_.m_92169_(); // guarda las opciones
			// The game closes only after the restored options have been saved.
			mc.m_91395_();
		});
	}
}
