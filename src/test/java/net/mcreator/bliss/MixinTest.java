package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.init.BlissCustomGameRules;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.level.GameType;

class MixinTest {
	private final Host host = Host.start();

	@Test
	void aSpectatorIsPickedAndSeenAsAnEnemyUntilTheRuleSaysToIgnoreIt() {
		// No /gamemode here: the player turns spectator the way GoodEnding does it.
		host.player.m_143403_(GameType.SPECTATOR);
		try {
			assertTrue(EntitySelector.f_20406_.test(host.player));
			assertTrue(host.player.canBeSeenAsEnemy());
			setRule(true);
			assertFalse(EntitySelector.f_20406_.test(host.player));
			assertFalse(host.player.canBeSeenAsEnemy());
		} finally {
			setRule(false);
			host.player.m_143403_(GameType.SURVIVAL);
		}
	}

	private void setRule(boolean on) {
		host.server.m_129900_().m_46170_(BlissCustomGameRules.DO_ENTITIES_IGNORE_SPECTATOR).m_46246_(on, host.server);
	}
}
