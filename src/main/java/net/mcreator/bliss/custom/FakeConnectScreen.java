package net.mcreator.bliss.custom;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

/** Mimics Minecraft's connection screen. With a level id it loads that level after a
 *  fixed time, with a fresh title screen behind it; without one it shows a failed
 *  connection and then opens the multiplayer screen. */
public class FakeConnectScreen extends Screen {

	/** The level to load, or null to show a failed connection instead. */
	@Nullable private final String levelId;
	private int ticks;

	public FakeConnectScreen(@Nullable String levelId) {
		super(Component.m_237113_("Connecting"));
		this.levelId = levelId;
	}

	@Override
	public void m_86600_() {
		this.ticks++;
		// Equality fires the load exactly once, since ticks keeps counting afterwards.
		if (this.levelId != null && this.ticks == 70) {
			// Load the level, with a fresh title screen to return to.
			GoodEnding.connectingViaIp = true;
			this.f_96541_.m_231466_().m_233133_(new TitleScreen(), this.levelId);
		} else if (this.levelId == null && this.ticks > 130) {
			// After the failure message, move on to the multiplayer screen.
			this.f_96541_.m_91152_(new JoinMultiplayerScreen(new TitleScreen()));
		}
	}

	@Override
	public boolean m_6913_() {
		// Escape closes the screen only in the failure case.
		return this.levelId == null;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280039_(g);
		int cx = this.f_96543_ / 2;
		int cy = this.f_96544_ / 2;
		// The failure text shows from tick 51 until tick 131 moves on, about 80 ticks.
		if (this.levelId == null && this.ticks > 50) {
			g.m_280137_(this.f_96547_, "Failed to connect to the server", cx, cy - 20, 0xAAAAAA);
			g.m_280137_(this.f_96547_, "Connection refused: no further information", cx, cy, 0xFFFFFF);
			return;
		}
		String text = this.ticks < 25 ? "Connecting to the server..."
				: this.ticks < 45 ? "Logging in..."
				: "Joining world...";
		g.m_280137_(this.f_96547_, text, cx, cy - 10, 0xFFFFFF);
		if (this.levelId != null && this.ticks > 40) {
			// Random translucent blue lines, more of them every tick.
			RandomSource rng = RandomSource.m_216335_(this.ticks * 31L);
			// The line count is (ticks - 40) / 2, for example 15 lines at tick 70.
			for (int i = 0; i < (this.ticks - 40) / 2; i++) {
				int y = rng.m_188503_(this.f_96544_);
				// Each line is 1 to 3 pixels tall, with alpha between 64 and 191 in the top byte.
				g.m_280509_(0, y, this.f_96543_, y + 1 + rng.m_188503_(3),
					(64 + rng.m_188503_(128)) << 24 | 0x3050FF);
			}
		}
	}
}
