/*
 * Takes no arguments and performs no action when called.
 */
package net.mcreator.bliss.procedures;

public class EmptyUnblessingPlayerCollidesWithThisEntityProcedure {
	public static void execute() {

	}
}
