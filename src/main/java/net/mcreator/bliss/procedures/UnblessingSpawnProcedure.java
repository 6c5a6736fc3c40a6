/*
 * Argument-free execute method that returns immediately without side effects.
 */
package net.mcreator.bliss.procedures;

public class UnblessingSpawnProcedure {
	public static void execute() {
	}
}
