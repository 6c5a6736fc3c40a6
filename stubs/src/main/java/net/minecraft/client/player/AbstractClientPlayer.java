// Stand-in for Minecraft 1.20.1 (net.minecraft.client.player), written for the bliss mod; not the real library.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
	public AbstractClientPlayer(ClientLevel level, String name) {
		super(level, name);
	}

	public ResourceLocation m_108560_() {
		return DefaultPlayerSkin.m_118627_(m_20148_());
	}

	/**
	 * Always default in this stub, while Minecraft may report slim from the player's skin.
	 */
	public String m_108564_() {
		return "default";
	}
}
