package net.mcreator.bliss.custom;

import com.mojang.math.Axis;

import net.mcreator.bliss.BlissMod;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// client side of the Blesser possession: moves the camera onto the vessel, loads the
// blesser_view post effect, makes nearby living entities glow, freezes the local player's
// movement input, hides the hand, the GUI overlays and the body parts the vessel wears,
// and draws the black fade-out / fade-in over the screen.
@Mod.EventBusSubscriber(Dist.CLIENT)
public class BlesserClient {
	static final net.minecraft.resources.ResourceLocation VIEW =
			new net.minecraft.resources.ResourceLocation("bliss", "shaders/post/blesser_view.json");
	// 0 none, 1 third person, 2 seeing through the vessel, 3 fading out
	static int stage;
	static int id;
	static float fade;
	// fade back in after leaving the possession
	static float wake;
	static CameraType cameraBefore;
	// whether a pose push from onBlesserPlayerPre is still open
	static boolean pushed;
	// entities we made glow, so only ours are switched off again
	static final java.util.List<Entity> GLOWING = new java.util.ArrayList<>();

	// applies a new possession stage for the vessel with the given entity id; does nothing
	// without a client level
	static void stage(int s, int entityId) {
		var mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		switch (s) {
			case 0 -> {
				restore(mc);
				// Fade-in starts at full black once the possession ends.
				wake = 1f;
			}
			case 1 -> {
				// remember the player's own camera only when the possession starts
				if (stage == 0)
					cameraBefore = mc.f_91066_.m_92176_();
				id = entityId;
				fade = 0f;
				mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
			}
			case 2 -> {
				// camera and glow only if the vessel exists on this client
				var vessel = mc.f_91073_.m_6815_(id);
				if (vessel != null) {
					mc.m_91118_(vessel);
					glow(mc, vessel);
				}
				mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
				view(mc, true);
			}
			default -> {
			}
		}
		// Stage 3 only records the stage here; fade keeps the 0 set by stage 1 and the tick
		// handler raises it.
		stage = s;
	}

	// returns camera, camera type, post effect and glowing back to normal
	static void restore(net.minecraft.client.Minecraft mc) {
		if (mc.f_91074_ != null)
			mc.m_91118_(mc.f_91074_);
		if (cameraBefore != null)
			mc.f_91066_.m_92157_(cameraBefore);
		cameraBefore = null;
		view(mc, false);
		for (var e : GLOWING)
			e.m_146915_(false);
		GLOWING.clear();
		fade = 0f;
	}

	// makes every living entity within 96 blocks of the vessel glow, except the vessel
	// itself and the local player
	static void glow(net.minecraft.client.Minecraft mc, Entity eye) {
		for (Entity e : mc.f_91073_.m_104735_())
			if (e instanceof LivingEntity && e != eye && e != mc.f_91074_
					&& e.m_20270_(eye) < 96 && !e.m_142038_()) {
				e.m_146915_(true);
				GLOWING.add(e);
			}
	}

	// switches the blesser_view post effect on or off; loading goes through reflection
	// because the game renderer's loader is not public
	static void view(net.minecraft.client.Minecraft mc, boolean on) {
		var renderer = mc.f_91063_;
		var cur = renderer.m_109149_();
		// Comparing by name avoids reloading while ours is active and keeps another post effect
		// from being shut off.
		var ours = cur != null && cur.m_110022_().equals(VIEW.toString());
		if (on && !ours) {
			try {
				// The reflected method is looked up once and cached for later calls.
				if (loadEffect == null)
					loadEffect = net.minecraftforge.fml.util.ObfuscationReflectionHelper.findMethod(
							GameRenderer.class, "m_109128_",
							ResourceLocation.class);
				loadEffect.invoke(renderer, VIEW);
			} catch (Exception e) {
				BlissMod.LOGGER.warn("[Bliss] No se pudo poner la vista del Blesser", e);
			}
		} else if (!on && ours) {
			renderer.m_109086_();
		}
	}

	private static java.lang.reflect.Method loadEffect;

	@SubscribeEvent
	public static void onBlesserClientTick(TickEvent.ClientTickEvent event) {
		// Only the END phase counts, so fade and wake advance once per tick.
		if (event.phase != TickEvent.Phase.END)
			return;
		var mc = Minecraft.m_91087_();
		// the world was left while controlled: reset everything without touching the level
		if (stage != 0 && mc.f_91073_ == null) {
			stage = 0;
			// The level is gone, so the tracked entities are dropped without switching their glow
			// off.
			GLOWING.clear();
			if (cameraBefore != null)
				mc.f_91066_.m_92157_(cameraBefore);
			cameraBefore = null;
			mc.f_91063_.m_109086_();
			wake = 0;
			fade = 0;
			return;
		}
		if (stage == 3) {
			// Each client tick adds 1/45, so the screen reaches full black 45 ticks after stage 3
			// begins, about 2.25 seconds at 20 ticks per second.
			fade = Math.min(1f, fade + 1f / 45f);
		}
		if (stage == 0 && wake > 0f) {
			// Starting from 1 after stage 0, the fade-in reaches 0 after 60 ticks, about 3
			// seconds.
			wake = Math.max(0f, wake - 1f / 60f);
		}
		// the vessel is gone: put the camera back on the player
		if (stage == 2 && mc.f_91073_.m_6815_(id) == null)
			mc.m_91118_(mc.f_91074_);
	}

	// the local player cannot move while controlled
	@SubscribeEvent
	public static void onBlesserInput(net.minecraftforge.client.event.MovementInputUpdateEvent event) {
		if (stage == 0)
			return;
		var in = event.getInput();
		in.f_108567_ = 0f;
		in.f_108566_ = 0f;
		in.f_108571_ = false;
		in.f_108570_ = false;
		in.f_108569_ = false;
		in.f_108568_ = false;
		in.f_108572_ = false;
		in.f_108573_ = false;
	}

	// hides the local player's body parts set in the vessel's worn mask: 0x01-0x08 arms and
	// legs, 0x10 the body (and lays the player down), 0x20 the whole player
	@SubscribeEvent
	public static void onBlesserPlayerPre(net.minecraftforge.client.event.RenderPlayerEvent.Pre event) {
		// Reset on every Pre so a Post only pops a pose that this same Pre pushed.
		pushed = false;
		var mc = Minecraft.m_91087_();
		if (stage == 0 || event.getEntity() != mc.f_91074_
				|| !(mc.f_91073_.m_6815_(id) instanceof Blesser.BlesserEntity blesser))
			return;
		var worn = blesser.worn();
		// Cancelled before any model change or pose push, so pushed stays false and Post pops
		// nothing.
		if ((worn & Blesser.HEAD) != 0) {
			event.setCanceled(true);
			return;
		}
		var model = (net.minecraft.client.model.PlayerModel<?>) event.getRenderer().m_7200_();
		if ((worn & Blesser.R_ARM) != 0) {
			// Each bit hides two model parts at once.
			model.f_102811_.f_104207_ = model.f_103375_.f_104207_ = false;
		}

		if ((worn & Blesser.L_ARM) != 0)
			model.f_102812_.f_104207_ = model.f_103374_.f_104207_ = false;
		if ((worn & Blesser.R_LEG) != 0)
			model.f_102813_.f_104207_ = model.f_103377_.f_104207_ = false;
		if ((worn & Blesser.L_LEG) != 0)
			model.f_102814_.f_104207_ = model.f_103376_.f_104207_ = false;
		if ((worn & Blesser.BODY) != 0)
			model.f_102810_.f_104207_ = model.f_103378_.f_104207_ = false;
		// rotates the player 90 degrees to lie flat; popped again in onBlesserPlayerPost
		if ((worn & Blesser.BODY) != 0) {
			event.getPoseStack().m_85836_();
			event.getPoseStack().m_85837_(0, 0.25D, 0);
			event.getPoseStack().m_252781_(Axis.f_252403_.m_252977_(90));
			event.getPoseStack().m_85837_(0, -1.75D, 0);
			pushed = true;
		}
	}

	@SubscribeEvent
	public static void onBlesserPlayerPost(net.minecraftforge.client.event.RenderPlayerEvent.Post event) {
		if (pushed) {
			event.getPoseStack().m_85849_();
			pushed = false;
		}
	}

	@SubscribeEvent
	public static void onBlesserHand(net.minecraftforge.client.event.RenderHandEvent event) {
		if (stage != 0)
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onBlesserOverlay(net.minecraftforge.client.event.RenderGuiOverlayEvent.Pre event) {
		if (stage != 0)
			event.setCanceled(true);
	}

	// black screen overlay: fading out in stage 3, fading back in after stage 0
	@SubscribeEvent
	public static void onBlesserGui(net.minecraftforge.client.event.RenderGuiEvent.Post event) {
		// Stages 1 and 2 draw no overlay.
		var strength = stage == 3 ? fade : stage == 0 ? wake : 0f;
		if (strength <= 0f)
			return;
		// Alpha sits in the top byte with colour bits left at zero, so the fill is black; strength
		// 0.5 gives alpha 127, color 0x7F000000.
		var alpha = (int) (java.lang.Math.min(1f, strength) * 255);
		event.getGuiGraphics().m_280509_(0, 0, event.getWindow().m_85445_(),
				event.getWindow().m_85446_(), alpha << 24);
	}
}
