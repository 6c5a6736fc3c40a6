// Stand-in for Forge 47 (net.minecraftforge.network), written for the bliss mod; not the real library.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
	public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
		// Always null here; Forge builds a spawn packet for the entity.
		return null;
	}
}
