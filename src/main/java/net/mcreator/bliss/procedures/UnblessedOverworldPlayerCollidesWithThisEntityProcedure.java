/*
 * Does nothing: execute() takes no arguments and returns at once.
 */
package net.mcreator.bliss.procedures;

public class UnblessedOverworldPlayerCollidesWithThisEntityProcedure {
	public static void execute() {
	}
}
