/*
 * Holds one process-wide mutable flag, false at startup.
 */
package net.mcreator.bliss.events;

/**
 * Shared atmosphere state. While isBlackout is true, every flickering light switches off and
 * stays off.
 */
public class AtmosphereEventHandler {
	public static boolean isBlackout = false;
}
