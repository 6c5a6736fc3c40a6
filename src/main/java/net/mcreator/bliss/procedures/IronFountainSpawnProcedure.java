/*
 * Defines a no-argument procedure whose body is empty, so calling it has no effect.
 */
package net.mcreator.bliss.procedures;

public class IronFountainSpawnProcedure {
	public static void execute() {
		
	}
}
