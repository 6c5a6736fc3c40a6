// Stand-in for Minecraft 1.20.1 (net.minecraft.network.protocol), written for the bliss mod; not the real library.
package net.minecraft.network.protocol;

/**
 * Minecraft's Packet also declares write and handle.
 */
public interface Packet<T> {
}
