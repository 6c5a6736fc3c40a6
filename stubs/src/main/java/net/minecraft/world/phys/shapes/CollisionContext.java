// Stand-in for Minecraft 1.20.1 (net.minecraft.world.phys.shapes), written for the bliss mod; not the real library.
package net.minecraft.world.phys.shapes;

public class CollisionContext {}
