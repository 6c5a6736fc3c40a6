// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen;

/**
 * Holds no dimension map, unlike Minecraft's record.
 */
public record WorldDimensions() {
}
