// Stand-in for Minecraft 1.20.1 (net.minecraft.client), written for the bliss mod; not the real library.
package net.minecraft.client;

/**
 * Lacks Minecraft's third, front-facing view.
 */
public enum CameraType {
	FIRST_PERSON,
	THIRD_PERSON_BACK
}
