/*
 * Does nothing: execute() takes no arguments and returns at once.
 */
package net.mcreator.bliss.procedures;

public class UnblessedOverworldOnInitialEntitySpawnProcedure {
	public static void execute() {
	}
}
