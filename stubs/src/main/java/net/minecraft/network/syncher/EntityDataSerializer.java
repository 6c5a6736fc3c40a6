// Stand-in for Minecraft 1.20.1 (net.minecraft.network.syncher), written for the bliss mod; not the real library.
package net.minecraft.network.syncher;

public class EntityDataSerializer<T> {
}
