/*
 * Drives the shared Host through dimension changes, commands and item use, then inspects client
 * state after ticks. The tests cover fog end and colour per dimension, the Blesser cinematic's
 * camera handoff, player-variable sync, and ambience and music in special dimensions. They also
 * cover book reading reported to LibraryCaretaker, and whether sounds played on the server reach
 * the client. Private static fields of HiddelClient and LibraryCaretaker are read by reflection.
 * The helpers at, hatch and clear share a fixed patch of overworld ground at X, Y, Z: at places
 * and turns the player, hatch spawns a mob there, and clear resets the player and wipes the patch
 * afterwards.
 */
package net.mcreator.bliss.client;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.Blesser;
import net.mcreator.bliss.custom.BlissCoreEntity;
import net.mcreator.bliss.custom.BlueContent;
import net.mcreator.bliss.custom.GoodEndingContent;
import net.mcreator.bliss.custom.HiddelClient;
import net.mcreator.bliss.custom.LibraryCaretaker;
import net.mcreator.bliss.entity.CowDisguiseEntity;
import net.mcreator.bliss.entity.ZeroBlessingEntity;
import net.mcreator.bliss.network.BlissModVariables;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

class ClientTickTest {
	@Test
	void theRemnantAndTheBlueOverworldPullTheirFogsIn() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		try {
			host.run("goto minecraft:overworld 0 -60 0");
			host.tick(1);
			// 192 is the overworld baseline, before the remnant and the blue overworld shorten the
			// fog end to 72 and 40.
			assertEquals(192F, RenderSystem.getShaderFogEnd());
			// Into the remnant as the game sends a player there: through the world a corrupted soul
			// collapsed (a player put there otherwise is sent home at its next check).
			host.run("/blisscorruption corrupt marine");
			host.run("goto bliss:left_to_note");
			host.tick(10);
			assertEquals(72F, RenderSystem.getShaderFogEnd());
			host.run("goto bliss:blue_overworld 0 64 0");
			host.tick(1);
			assertSame(BlueContent.BLUE_OVERWORLD, mc.f_91073_.m_46472_());
			assertEquals(40F, RenderSystem.getShaderFogEnd());
			float[] colour = RenderSystem.getShaderFogColor();
			// Index 2 (blue) must exceed both red and green; a colour of 0.2, 0.3, 0.8 would pass.
			assertTrue(colour[2] > colour[0] && colour[2] > colour[1], "blue fog");
		} finally {
			// Clears the corruption used to enter the remnant so it cannot affect later tests.
			host.run("/blisscorruption clear");
			host.run("goto minecraft:overworld 0 -60 0");
			host.tick(1);
		}
	}

	@Test
	void theBlessersCinematicReachesTheClient() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		host.run("goto minecraft:overworld 0 -60 0");
		host.tick(1);
		host.run("/blissblesser catch");
		host.tick(1);
		// One tick after the catch the camera is third person; by tick 181 a BlesserEntity is the
		// camera entity; by tick 341 the view is first person and the camera is back on the
		// player.
		assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
		host.tick(180);
		assertInstanceOf(Blesser.BlesserEntity.class, mc.getCameraEntity());
		assertNotNull(mc.f_91063_.m_109149_());
		host.tick(160);
		assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
		assertSame(mc.f_91074_, mc.getCameraEntity());
		assertNull(mc.f_91063_.m_109149_());
		host.run("goto minecraft:overworld 0 -60 0");
		host.tick(1);
	}

	@Test
	void thePlayerVariablesReachTheClientsCopyAfterAChangeOfDimension() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		// orElse(null) means a missing capability fails with a NullPointerException at the write
		// below.
		BlissModVariables.PlayerVariables server = host.player.getCapability(BlissModVariables.PLAYER_VARIABLES).orElse(null);
		try {
			// 7 differs from the reset value 0, so the client copy matches only if the variables
			// were sent after the move to bliss:library.
			server.CottonedExposure = 7;
			host.run("goto bliss:library 0 64 0");
			host.tick(1);
			assertEquals(7, mc.f_91074_.getCapability(BlissModVariables.PLAYER_VARIABLES).orElse(null).CottonedExposure);
		} finally {
			// Reset to 0 before travelling back, so the last assertion checks that the zero also
			// reaches the client.
			server.CottonedExposure = 0;
			host.run("goto minecraft:overworld 0 -60 0");
			host.tick(1);
		}
		assertEquals(0, mc.f_91074_.getCapability(BlissModVariables.PLAYER_VARIABLES).orElse(null).CottonedExposure);
	}

	@Test
	void theBlissCoreIsDrawnAsItsBlock() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 -60 0");
		BlissCoreEntity core = GoodEndingContent.BLISS_CORE.get().m_20615_(host.player.m_284548_());
		core.m_7678_(2, -59, 0, 0, 0);
		host.player.m_284548_().m_7967_(core);
		try {
			// The tick that first handles the core must not throw, and the client's entities()
			// must then contain the spawned core.
			assertDoesNotThrow(() -> host.tick(1));
			assertTrue(Minecraft.m_91087_().f_91073_.entities().contains(core));
		} finally {
			core.m_146870_();
		}
	}

	@Test
	void theHiddelVoidsAmbienceLoopsThereAndFadesOutAfterLeaving() throws Exception {
		Host host = Host.start();
		SoundManager sounds = Minecraft.m_91087_().m_91106_();
		// ambience is private and static, so setAccessible is needed and get(null) reads it
		// without an instance.
		Field loop = HiddelClient.class.getDeclaredField("ambience");
		loop.setAccessible(true);
		try {
			host.run("/blisshiddel go");
			host.tick(20);
			SoundInstance ambience = (SoundInstance) loop.get(null);
			assertTrue(sounds.m_120403_(ambience));
			host.tick(40);
			// Forty ticks later the field holds the same instance, so the loop was not replaced by
			// a new sound.
			assertSame(ambience, loop.get(null));
		} finally {
			host.run("goto minecraft:overworld 0 -60 0");
		}
		host.tick(60);
		// Sixty ticks after leaving, whatever instance the field then holds must no longer be
		// active.
		assertFalse(sounds.m_120403_((SoundInstance) loop.get(null)));
	}

	@Test
	void theLibrarysAmbienceIsHeardThereWhereMusicIsMutedAndMusicPlaysInTheOverworld() {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		SoundManager sounds = mc.m_91106_();
		try {
			host.run("goto bliss:library 0 64 0");
			// A sequence starts 600 ticks into the first visit, 500 to 1399 after the last one ended,
			// somewhere behind the player (one begun in another level goes on from there).
			SoundInstance heard = null;
			// 1500 ticks covers both the 600-tick first start and the 1399-tick worst case after a
			// previous sequence.
			for (int t = 0; t < 1500 && heard == null; t++) {
				host.tick(1);
				// Accepts an ambient, non-tickable sound within 20 blocks, comparing the squared
				// distance with 400.
				heard = sounds.playing().stream().filter(s -> s.m_8070_() == SoundSource.AMBIENT && !(s instanceof TickableSoundInstance)
						&& mc.f_91074_.m_20275_(s.m_7772_(), s.m_7780_(), s.m_7778_()) < 20 * 20).findAny().orElse(null);
			}
			assertNotNull(heard);
			assertNull(mc.m_91397_().current());
			assertTrue(sounds.playing().stream().noneMatch(s -> s.m_8070_() == SoundSource.MUSIC));
			host.tick(1);
			// The matched sound must be gone one tick later.
			assertFalse(sounds.m_120403_(heard));
		} finally {
			host.run("goto minecraft:overworld 0 -60 0");
			host.tick(1);
		}
		// Back in the overworld the current music must be active again.
		assertTrue(sounds.m_120403_(mc.m_91397_().current()));
	}

	@Test
	void aBookOpenInTheLibraryTellsTheServerThePlayerIsReading() throws Exception {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		// STATE is a private static map; its entry for this player is looked up by
		// host.player.m_20148_().
		Field states = LibraryCaretaker.class.getDeclaredField("STATE");
		states.setAccessible(true);
		try {
			host.run("goto bliss:library 0 64 0");
			host.tick(1);
			host.run("hold minecraft:written_book");
			host.run("use");
			host.tick(1);
			assertInstanceOf(BookViewScreen.class, mc.f_91080_);
			Object state = ((Map<?, ?>) states.get(null)).get(host.player.m_20148_());
			// reading is a private field of the map's value type, reached through its runtime
			// class.
			Field reading = state.getClass().getDeclaredField("reading");
			reading.setAccessible(true);
			assertTrue(reading.getBoolean(state));
			// Closing the screen must set reading back to false, so both opening and closing reach
			// the server.
			host.run("close");
			host.tick(1);
			assertFalse(reading.getBoolean(state));
		} finally {
			// Closing and emptying the hand are repeated in finally, so a midway failure leaves no
			// open book or held item.
			host.run("close");
			host.run("hold");
			host.run("goto minecraft:overworld 0 -60 0");
			host.tick(1);
		}
	}

	// A sound of that name playing on the client, as its sound manager keeps it after the server played it.
	static boolean heard(SoundEvent sound) {
		// Compares string forms of the location, so a SoundEvent and a plain id go through the
		// same check.
		return heard(sound.m_11660_().toString());
	}

	static boolean heard(String id) {
		// Sees only sounds still playing when called, so callers check right after the tick that
		// plays them or poll across ticks.
		return Minecraft.m_91087_().m_91106_().playing().stream().anyMatch(s -> s.m_7904_().toString().equals(id));
	}

	// The overworld's plain ground away from other tests: grass at y -61, the player standing on it.
	static final int X = -3000, Y = -60, Z = 3000;

	static void at(Host host, double dx, double dz, float yaw) {
		// Adds 0.5 to stand on the block centre; at(host, 32, 30, 135) puts the player at -2967.5,
		// -60, 3030.5.
		host.run("goto minecraft:overworld " + (X + 0.5 + dx) + " " + Y + " " + (Z + 0.5 + dz));
		host.run("look " + yaw + " 0");
	}

	// Hatches the egg's mob on the ground dx blocks east of the spot, the player standing there.
	static <T extends Mob> T hatch(Host host, String egg, Class<T> type, int dx) {
		host.run("hold " + egg);
		// The egg is used on the block at Y - 1 so the mob stands at Y; the lookup searches only
		// that one-block box and get(0) throws if nothing hatched there.
		host.run("use " + (X + dx) + " " + (Y - 1) + " " + Z);
		host.run("hold");
		return host.player.m_9236_().m_45976_(type, new AABB(new BlockPos(X + dx, Y, Z))).get(0);
	}

	static void clear(Host host) {
		host.player.m_21219_();
		host.player.m_21153_(host.player.m_21233_());
		host.player.f_19802_ = 0;
		// Replaces a 17 by 3 by 17 box from Y to Y + 2 with the state from Blocks.f_50016_,
		// removing anything placed; the ground at Y - 1 is left.
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(X - 8, Y, Z - 8), new BlockPos(X + 8, Y + 2, Z + 8)))
			host.player.m_9236_().m_46597_(b, Blocks.f_50016_.m_49966_());
		// Removes every entity except the player within 64 blocks of the spot.
		host.player.m_9236_().m_45976_(Entity.class, new AABB(new BlockPos(X, Y, Z)).m_82400_(64)).stream().filter(e -> e != host.player).forEach(Entity::m_146870_);
		host.run("goto minecraft:overworld 0 -60 0");
		host.tick(1);
	}

	@Test
	void aCreaturesCueReachesThePlayerNearItAndNotFortyBlocksAway() {
		Host host = Host.start();
		try {
			// The Zero Blessing cries out when a player within 32 blocks on each axis looks at it.
			at(host, 0, 0, 90);
			ZeroBlessingEntity far = hatch(host, "bliss:zero_blessing_spawn_egg", ZeroBlessingEntity.class, 2);
			// The mob was hatched 2 blocks east of the spot, so the player is 30 blocks away on
			// each axis, about 42.4 blocks in all: inside the 32-block range on each axis, yet
			// past the 40 asserted.
			at(host, 32, 30, 135);
			host.tick(1);
			assertTrue(far.getPersistentData().m_128471_("is_attacking"));
			assertTrue(far.m_20270_(host.player) > 40);
			// The far mob is attacking, but its cue must not be heard at that distance.
			assertFalse(heard(SoundEvents.f_11851_));
			far.m_146870_();
			at(host, 0, 0, 90);
			ZeroBlessingEntity near = hatch(host, "bliss:zero_blessing_spawn_egg", ZeroBlessingEntity.class, 3);
			// The near mob stands 3 blocks east of the spot; the player turns to yaw -90 before
			// the tick.
			host.run("look -90 0");
			host.tick(1);
			assertTrue(near.getPersistentData().m_128471_("is_attacking"));
			assertTrue(heard(SoundEvents.f_11851_));
		} finally {
			clear(host);
		}
	}

	@Test
	void aCowenbergStaredAtRagesWithTheEndermansStare() {
		Host host = Host.start();
		try {
			at(host, 0, 0, -90);
			CowDisguiseEntity cowenberg = hatch(host, "bliss:cow_disguise_spawn_egg", CowDisguiseEntity.class, 8);
			// Ticks at most 100 times, stopping as soon as the cowenberg is enraged.
			for (int i = 0; i < 100 && !cowenberg.isEnraged(); i++)
				host.tick(1);
			assertTrue(cowenberg.isEnraged());
			assertTrue(heard("minecraft:entity.enderman.stare"));
		} finally {
			clear(host);
		}
	}

	@Test
	void aCowHitByThePlayerIsHeardHurt() {
		Host host = Host.start();
		try {
			at(host, 0, 0, -90);
			Cow cow = hatch(host, "minecraft:cow_spawn_egg", Cow.class, 2);
			host.run("look -90 30");
			host.run("attack");
			host.tick(1);
			// m_21223_ below m_21233_ shows the attack did damage before the hurt sound is
			// checked.
			assertTrue(cow.m_21223_() < cow.m_21233_());
			assertTrue(heard("minecraft:entity.generic.hurt"));
		} finally {
			clear(host);
		}
	}

	@Test
	void theLossReplaysABrokenBlocksSoundToThePlayerComingHome() {
		Host host = Host.start();
		ServerLevel level = host.server.m_129783_();
		long time = level.m_46468_();
		try {
			at(host, 0, 0, 0);
			host.run("hold minecraft:white_bed");
			// The bed goes 2 blocks east of the spot and the fake grass 2 blocks west, so the
			// broken block lies near the bed.
			host.run("place " + (X + 2) + " " + Y + " " + Z);
			host.run("sleep " + (X + 2) + " " + Y + " " + Z);
			host.run("hold bliss:fake_grass_block");
			host.run("place " + (X - 2) + " " + Y + " " + Z);
			host.run("hold");
			// From the third stage the Loss records what the player breaks near the bed, and plays it back as the player comes home.
			host.run("/blissloss stage 3");
			host.run("break " + (X - 2) + " " + Y + " " + Z);
			// Waits up to 100 ticks, until m_46859_ is true at the broken position.
			for (int i = 0; i < 100 && !level.m_46859_(new BlockPos(X - 2, Y, Z)); i++)
				host.tick(1);
			assertTrue(level.m_46859_(new BlockPos(X - 2, Y, Z)));
			// Moves the player 20 blocks east of the spot before the replay is triggered.
			at(host, 20, 0, 0);
			host.run("/blissloss play");
			boolean replayed = false;
			// Polls for up to 60 ticks, because heard only sees sounds still playing.
			for (int i = 0; i < 60 && !replayed; i++) {
				host.tick(1);
				replayed = heard("minecraft:block.grass.break");
			}
			assertTrue(replayed);
		} finally {
			host.run("/blissloss reset");
			host.player.m_9158_(Level.f_46428_, null, 0, false, false);
			// Restores the level time read before the test, undoing the change made by the bed.
			host.run("/time set " + time);
			clear(host);
		}
	}

	@Test
	void thePremonitionsArrivalSoundReachesTheClientAndIsMutedThere() {
		Host host = Host.start();
		Arrivals arrivals = new Arrivals();
		MinecraftForge.EVENT_BUS.register(arrivals);
		try {
			host.run("goto bliss:premonition 0 100 0");
			host.tick(1);
		} finally {
			MinecraftForge.EVENT_BUS.unregister(arrivals);
			host.run("goto minecraft:overworld 0 -60 0");
			host.tick(1);
		}
		// The arrival id must be seen by the HIGHEST listener but not survive to the LOWEST, so a
		// handler between them nulled or replaced the sound.
		assertTrue(arrivals.seen.contains(SoundEvents.f_11689_.m_203334_().m_11660_().toString()));
		assertFalse(arrivals.played);
	}

	// What reaches the client's sound manager, before the mod's handlers, and whether the Premonition's sound outlives them.
	public static class Arrivals {
		final List<String> seen = new ArrayList<>();
		boolean played;

		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public void onSound(PlaySoundEvent event) {
			seen.add(event.getSound().m_7904_().toString());
		}

		@SubscribeEvent(priority = EventPriority.LOWEST)
		public void onPlayed(PlaySoundEvent event) {
			// |= keeps played true once any event ends with the arrival sound; a null sound counts
			// as muted.
			played |= event.getSound() != null && event.getSound().m_7904_().equals(SoundEvents.f_11689_.m_203334_().m_11660_());
		}
	}
}
