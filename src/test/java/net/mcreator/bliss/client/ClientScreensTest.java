/*
 * Checks that after one tick in bliss:simulation the list from m_10523_() contains programmer_art,
 * and that one tick after returning to the overworld it no longer does while vanilla remains.
 */
package net.mcreator.bliss.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Host;
import net.minecraft.client.Minecraft;

class ClientScreensTest {
	@Test
	void programmerArtIsSelectedOnlyInTheSimulation() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			host.run("goto bliss:simulation");
			host.tick(1);
			assertTrue(mc.m_91099_().m_10523_().contains("programmer_art"));
		} finally {
			// Runs in finally, so a failed assertion still leaves the player in the overworld.
			host.run("goto minecraft:overworld 0 -60 0");
		}
		host.tick(1);
		assertFalse(mc.m_91099_().m_10523_().contains("programmer_art"));
		assertTrue(mc.m_91099_().m_10523_().contains("vanilla"));
	}
}
