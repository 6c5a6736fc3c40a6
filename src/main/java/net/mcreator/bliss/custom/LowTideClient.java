package net.mcreator.bliss.custom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Low Tide client: while the sunset effect runs, the player cannot move, the
// screen darkens as it wears off, and when it is nearly over the player is sent
// back to the title screen.
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class LowTideClient {
	/**
	 * Set once the trip to the title screen starts, so the exit runs only a single time. It is
	 * cleared whenever no level is loaded, ready for the next world.
	 */
	private static boolean leaving;

	// How far the sunset effect has run, 0 to 1, or -1 when it is not active.
	private static float progress(float partialTick) {
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		if (player == null || !LowTideContent.SUNSET.isPresent())
			return -1;
		MobEffectInstance effect = player.m_21124_(LowTideContent.SUNSET.get());
		if (effect == null)
			return -1;
		// Remaining duration is counted against SUNSET_TICKS, plus the partial tick so the tint
		// moves smoothly between ticks. With 600 ticks left: (1200 - 600 + 0) / 1200 = 0.5. An
		// effect longer than SUNSET_TICKS reads as 0.
		return Mth.m_14036_((LowTideContent.SUNSET_TICKS - effect.m_19557_() + partialTick) / LowTideContent.SUNSET_TICKS, 0, 1);
	}

	// Under the sunset effect all movement input is cleared.
	@SubscribeEvent
	public static void stayStill(MovementInputUpdateEvent event) {
		if (!CorruptionContent.has(event.getEntity(), LowTideContent.SUNSET))
			return;
		Input input = event.getInput();
		input.f_108567_ = 0;
		input.f_108566_ = 0;
		input.f_108568_ = input.f_108569_ = input.f_108570_ = input.f_108571_ = false;
		input.f_108572_ = false;
		input.f_108573_ = false;
	}

	// From 30% a warm tint fades in and deepens until 80%; after that the
	// screen fades to black.
	@SubscribeEvent
	public static void sunsetScreen(RenderGuiEvent.Post event) {
		float p = progress(event.getPartialTick());
		if (p < 0)
			return;
		GuiGraphics graphics = event.getGuiGraphics();
		int w = graphics.m_280182_();
		int h = graphics.m_280206_();
		// dawn is 0 at 30%, 0.5 at 55% and 1 at 80%.
		float dawn = Mth.m_14036_((p - 0.3F) / 0.5F, 0, 1);
		if (dawn > 0) {
			int r = (int) Mth.m_14179_(dawn, 120, 6);
			int g = (int) Mth.m_14179_(dawn, 50, 4);
			int b = (int) Mth.m_14179_(dawn, 20, 10);
			// Alpha runs from 38 to 216 of 255 as dawn goes from 0 to 1. The four channels are
			// packed as ARGB.
			int a = (int) (Mth.m_14179_(dawn, 0.15F, 0.85F) * 255);
			graphics.m_280509_(0, 0, w, h, (a << 24) | (r << 16) | (g << 8) | b);
		}
		// The black layer is drawn over the tint. night is 0 at 80%, 0.5 at 87.5% and fully opaque
		// from 95%.
		float night = Mth.m_14036_((p - 0.8F) / 0.15F, 0, 1);
		if (night > 0)
			graphics.m_280509_(0, 0, w, h, ((int) (night * 255)) << 24);
	}

	// When the sunset effect has at most 3 ticks left, leave the world and go
	// to the title screen.
	@SubscribeEvent
	public static void leaveWorld(TickEvent.ClientTickEvent event) {
		// Only the END phase is used, so the check happens once per client tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) {
			leaving = false;
			return;
		}
		if (leaving || mc.f_91074_ == null || !LowTideContent.SUNSET.isPresent())
			return;
		MobEffectInstance effect = mc.f_91074_.m_21124_(LowTideContent.SUNSET.get());
		// Acts while 3 or fewer ticks remain, before the effect can run out and the lookup returns
		// null.
		if (effect == null || effect.m_19557_() > 3)
			return;
		leaving = true;
		// Read before the level is dropped, because it picks the branch below.
		boolean single = mc.m_91090_();
		mc.f_91073_.m_7462_();
		if (single)
			mc.m_91320_(new GenericDirtMessageScreen(Component.m_237119_()));
		else
			mc.m_91399_();
		mc.m_91152_(new TitleScreen());
	}
}
