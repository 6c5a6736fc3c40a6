/*
 * Player-collision entry point for the Chatter; the parameterless execute performs no action.
 */
package net.mcreator.bliss.procedures;

public class ChatterPlayerCollidesWithThisEntityProcedure {
	public static void execute() {
	}
}
