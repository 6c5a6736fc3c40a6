// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.pathfinder), written for the bliss mod; not the real library.
package net.minecraft.world.level.pathfinder;

public class PathFinder {
	/**
	 * Keeps neither argument, unlike Minecraft.
	 */
	public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
	}
}
