/*
 * Player-collision entry point for the disguise; the parameterless execute performs no action.
 */
package net.mcreator.bliss.procedures;

public class CowDisguisePlayerCollidesWithThisEntityProcedure {
	public static void execute() {
	}
}
