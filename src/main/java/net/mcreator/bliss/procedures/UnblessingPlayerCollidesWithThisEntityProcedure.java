/*
 * Collision hook with an empty body, so calling it changes nothing.
 */
package net.mcreator.bliss.procedures;

public class UnblessingPlayerCollidesWithThisEntityProcedure {
	public static void execute() {}
}
