// Stand-in for Minecraft 1.20.1 (net.minecraft.network.protocol.game), written for the bliss mod; not the real library.
package net.minecraft.network.protocol.game;

import javax.annotation.Nullable;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
	@Nullable
	private final ResourceLocation name;
	@Nullable
	private final SoundSource source;

	public ClientboundStopSoundPacket(@Nullable ResourceLocation name, @Nullable SoundSource source) {
		this.name = name;
		this.source = source;
	}

	/** On the client: stops the sounds of that name and source (any, where null). */
	public void handle(SoundManager sounds) {
		sounds.stop(name, source);
	}
}
