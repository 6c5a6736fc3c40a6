/*
 * Declares a no-argument static method whose body is empty, so it does nothing.
 */
package net.mcreator.bliss.procedures;

public class SaveInventoryProcedure {
	public static void execute() {
	}

}
