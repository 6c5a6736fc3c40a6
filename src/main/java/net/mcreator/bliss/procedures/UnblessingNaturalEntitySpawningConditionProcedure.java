package net.mcreator.bliss.procedures;

public class UnblessingNaturalEntitySpawningConditionProcedure {
	/**
	 * Empty body. Calls to it change nothing.
	 */
	public static void execute() {
	}
}
