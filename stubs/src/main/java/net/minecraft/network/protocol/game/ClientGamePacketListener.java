// Stand-in for Minecraft 1.20.1 (net.minecraft.network.protocol.game), written for the bliss mod; not the real library.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
