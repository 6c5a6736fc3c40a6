// Stand-in for Minecraft 1.20.1 (net.minecraft.core), written for the bliss mod; not the real library.
package net.minecraft.core;

public interface HolderLookup<T> {
	Registry<T> registry();
}
