// Stand-in for Minecraft 1.20.1 (net.minecraft.client.player), written for the bliss mod; not the real library.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends AbstractClientPlayer {
	public final Input f_108618_ = new Input();

	public LocalPlayer(ClientLevel level, String name) {
		super(level, name);
	}

	/** What the server's packets carry about its player each tick: place, rotation and active effects. */
	public void follow(ServerPlayer followed) {
		m_7678_(followed.m_20185_(), followed.m_20186_(), followed.m_20189_(), followed.m_146908_(), followed.m_146909_());
		getActiveEffects().removeIf(effect -> !followed.m_21023_(effect.m_19544_()));
		for (MobEffectInstance effect : followed.getActiveEffects())
			m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
	}

	/** The client's own player ages and reads its input; where it is and what it has come from the server. */
	@Override
	public void m_8119_() {
		tickCount = ++f_19797_;
		aiStep();
	}

	public void aiStep() {
		// Only posts the event; Minecraft first fills the input from the keyboard and afterwards
		// moves the player by it.
		MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, f_108618_));
	}
}
