// Stand-in for Minecraft 1.20.1 (net.minecraft.world), written for the bliss mod; not the real library.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
	protected final UUID id;
	protected Component name;
	protected float progress = 1.0F;
	protected BossBarColor color;
	protected BossBarOverlay overlay;
	protected boolean darkenScreen;
	protected boolean createWorldFog;

	public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
		this.id = id;
		this.name = name;
		this.color = color;
		this.overlay = overlay;
	}

	public void m_142711_(float progress) {
		this.progress = progress;
	}

	public BossEvent m_7003_(boolean darkenScreen) {
		this.darkenScreen = darkenScreen;
		return this;
	}

	public BossEvent m_7005_(boolean createWorldFog) {
		this.createWorldFog = createWorldFog;
		return this;
	}

	public enum BossBarColor {
		PINK,
		BLUE,
		RED,
		GREEN,
		YELLOW,
		PURPLE,
		WHITE
	}

	public enum BossBarOverlay {
		PROGRESS,
		NOTCHED_6,
		NOTCHED_10,
		NOTCHED_12,
		NOTCHED_20
	}
}
