/*
 * Does nothing: execute() takes no arguments and returns at once.
 */
package net.mcreator.bliss.procedures;

public class TreeHouseDespawnProcedure {
	public static void execute() {
	}
}
