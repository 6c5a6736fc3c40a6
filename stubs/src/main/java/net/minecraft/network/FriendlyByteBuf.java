// Stand-in for Minecraft 1.20.1 (net.minecraft.network), written for the bliss mod; not the real library.
package net.minecraft.network;

public class FriendlyByteBuf {
}
