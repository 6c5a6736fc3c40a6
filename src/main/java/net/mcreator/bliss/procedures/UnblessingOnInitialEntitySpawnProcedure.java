/*
 * Static entry point that takes no arguments and performs no action.
 */
package net.mcreator.bliss.procedures;

public class UnblessingOnInitialEntitySpawnProcedure {
	public static void execute() {
	}
}
