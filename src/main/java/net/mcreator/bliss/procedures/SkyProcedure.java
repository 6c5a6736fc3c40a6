/*
 * Holds one parameterless execute method whose body is empty.
 */
package net.mcreator.bliss.procedures;

public class SkyProcedure {
	public static void execute() {
	}
}
