/*
 * Collision procedure whose execute does nothing when invoked.
 */
package net.mcreator.bliss.procedures;

public class UnblissPlayerCollidesWithThisEntityProcedure {
	public static void execute() {}
}
