/*
 * Holds one parameterless execute method whose body is empty.
 */
package net.mcreator.bliss.procedures;

public class ShyPlaybackConditionProcedure {
	public static void execute() {
	}
}
