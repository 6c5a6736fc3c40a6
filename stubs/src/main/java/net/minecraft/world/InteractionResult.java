// Stand-in for Minecraft 1.20.1 (net.minecraft.world), written for the bliss mod; not the real library.
package net.minecraft.world;

/**
 * Lacks the library's CONSUME_PARTIAL value.
 */
public enum InteractionResult {
	SUCCESS,
	CONSUME,
	PASS,
	FAIL;

	public static InteractionResult m_19078_(boolean clientSide) {
		return clientSide ? SUCCESS : CONSUME;
	}
}
