// Stand-in for Minecraft 1.20.1 (net.minecraft.network.protocol.game), written for the bliss mod; not the real library.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.LivingEntity;

public class ClientboundHurtAnimationPacket implements Packet<ClientGamePacketListener> {
	/**
	 * Minecraft's packet also carries the hurt direction.
	 */
	private final int id;

	public ClientboundHurtAnimationPacket(LivingEntity entity) {
		this.id = entity.m_19879_();
	}
}
