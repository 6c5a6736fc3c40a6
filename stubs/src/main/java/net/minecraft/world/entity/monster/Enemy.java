// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.monster), written for the bliss mod; not the real library.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
