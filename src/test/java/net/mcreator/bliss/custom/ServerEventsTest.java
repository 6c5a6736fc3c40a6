/*
 * Checks the mod's server-side creatures and events by driving a Host through the same text
 * commands a player would send, such as goto, hold, place, use and the mod's slash commands, then
 * advancing the world with tick and reading entities, blocks, chat output and the player's
 * persistent data. Random outcomes are handled by retrying in bounded loops, resetting cooldowns
 * so each try gets a fair roll. Most tests end by removing what they spawned, putting back blocks,
 * data and the player's state, and returning to the overworld. Two dev-tour tests run Host's main
 * in a separate JVM and feed it commands on standard input. Landings records fall events at the
 * lowest priority, so it sees the values left by the mod's own fall handlers.
 */
package net.mcreator.bliss.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Host;
import net.mcreator.bliss.entity.ChatterEntity;
import net.mcreator.bliss.entity.LoidEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

class ServerEventsTest {
	@Test
	void aChatterComesUpAroundAPlayerInTheOverworld() {
		Host host = Host.start();
		ServerLevel level = ServerCommandsTest.floor(host);
		// The overworld director's cooldowns sit in the player's PlayerPersisted compound, read
		// and written in place here.
		CompoundTag director = host.player.getPersistentData().m_128469_("PlayerPersisted");
		// Saved so the cooldown can be put back after the loop, whatever the loop left in it.
		int minor = director.m_128451_("ow_minor_cd");
		List<ChatterEntity> chatters = List.of();
		// The check rolls one in 25 every 200 ticks while the overworld director allows a minor
		// event; other creatures use up that allowance too, so it is given back before each window.
		// Ticked one at a time, so the chatter is found where it came up, before it walks.
		for (int i = 0; i < 300 * 200 && chatters.isEmpty(); i++) {
			// True at i = 0, 200, 400 and so on, the first tick of each window.
			if (i % 200 == 0)
				director.m_128405_("ow_minor_cd", 0);
			host.tick(1);
			chatters = level.m_45976_(ChatterEntity.class, host.player.m_20191_().m_82400_(16));
		}
		director.m_128405_("ow_minor_cd", minor);
		// Exactly one chatter must be found within 16 of the player when the loop stops.
		assertEquals(1, chatters.size());
		double away = chatters.get(0).m_20270_(host.player);
		// Both bounds are strict: 5 and 11 themselves fail.
		assertTrue(away > 5 && away < 11, "at " + away);
		chatters.forEach(Entity::m_146870_);
	}

	// Hell's flat ground tops out at y 3; the player stands on it at 0, 0.
	static ServerLevel hell(Host host) {
		// 0.5 puts the player at the centre of block 0, 0, and y 4 is one above the ground at y 3.
		host.run("goto bliss:hell 0.5 4 0.5");
		// Hell's arrival takes the player to its start; back to the spot the test builds at.
		host.run("/tp 0.5 4 0.5");
		return (ServerLevel) host.player.m_9236_();
	}

	@Test
	void theTorcherSpawnerTurnsAHellTorchIntoATorcher() {
		Host host = Host.start();
		ServerLevel hell = hell(host);
		// The director lets creatures in only after the first quiet phase of a visit, which starts on
		// the first tick there.
		host.tick(1);
		host.run("/blissdirector encounter");
		BlockPos torch = new BlockPos(4, 4, 0);
		// The ground at 4 3 0 is replaced by the netherrack placed below, so its block is saved
		// and put back at the end.
		BlockState ground = hell.m_8055_(torch.m_7495_());
		host.run("hold minecraft:netherrack");
		host.run("place 4 3 0");
		host.run("hold minecraft:redstone_torch");
		host.run("place 4 4 0");
		// Ticks up to 2000 times and stops on the first tick a torcher is within 16 of the player.
		for (int i = 0; i < 2000 && hell.m_45976_(TorcherEntity.class, host.player.m_20191_().m_82400_(16)).isEmpty(); i++)
			host.tick(1);
		List<TorcherEntity> torchers = hell.m_45976_(TorcherEntity.class, host.player.m_20191_().m_82400_(16));
		assertEquals(1, torchers.size());
		// The spawner used the torch up, so its spot is checked to be empty.
		assertTrue(hell.m_8055_(torch).m_60795_());
		// torcher_next must lie past the level's current time, a cooldown set into the future by
		// the spawn.
		assertTrue(host.player.getPersistentData().m_128454_("torcher_next") > hell.m_46467_());
		torchers.forEach(Entity::m_146870_);
		hell.m_46597_(torch.m_7495_(), ground);
		host.run("goto minecraft:overworld 0 -60 0");
		host.run("hold");
	}

	@Test
	void aHellHuntTakesTheHeldItemAndAFarChestGivesItBack() {
		Host host = Host.start();
		ServerLevel hell = hell(host);
		host.tick(1);
		// The hunt's record lives under HellN33d.ROOT in PlayerPersisted, which the cleanup below
		// removes; its stolen list holds what the hunt took.
		CompoundTag data = AiCreatures.data(host.player, HellN33d.ROOT);
		// The hunt digs toward the player through netherrack or air and, beside the player's head,
		// breaks into a netherrack wall; three in ten leave a tunnel and take nothing.
		List<BlockPos> wall = new ArrayList<>();
		// A 3 by 3 ring around the player's column, at y 4 and 5, gives 8 blocks a layer, 16 in
		// all; each position is copied before it is kept, as this iteration reuses one position
		// between steps.
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(-1, 4, -1), new BlockPos(1, 5, 1)))
			if (b.m_123341_() != 0 || b.m_123343_() != 0)
				wall.add(b.m_7949_());
		// Up to ten hunts; with three in ten taking nothing, ten empty hunts in a row come about
		// 0.3^10, near 6 in a million.
		for (int i = 0; i < 10 && data.m_128437_("stolen", 10).isEmpty(); i++) {
			// Restocked every try, and the wall is placed again, since an earlier hunt may have
			// dug a tunnel through it.
			host.run("hold minecraft:netherrack 64");
			wall.forEach(b -> host.run("place " + b.m_123341_() + " " + b.m_123342_() + " " + b.m_123343_()));
			host.run("hold minecraft:torch");
			host.run("/blisshell hunt");
			// Each hunt gets up to 500 ticks and stops as soon as something is stolen.
			for (int t = 0; t < 500 && data.m_128437_("stolen", 10).isEmpty(); t++)
				host.tick(1);
		}
		assertEquals(1, data.m_128437_("stolen", 10).size());
		// The item the player held, the torch, is gone from the main hand.
		assertTrue(host.player.m_21205_().m_41619_());
		// 100 blocks along x from the hunt is far enough for the chest to count as far.
		host.run("/tp 100.5 4 0.5");
		host.run("hold minecraft:chest");
		host.run("place 102 4 0");
		host.run("hold");
		host.run("use 102 4 0");
		ChestBlockEntity chest = (ChestBlockEntity) hell.m_7702_(new BlockPos(102, 4, 0));
		// The stolen torch comes back in the chest's first slot.
		assertEquals("minecraft:torch", String.valueOf(ForgeRegistries.ITEMS.getKey(chest.m_8020_(0).m_41720_())));
		// Handing the item back empties the stolen list.
		assertTrue(data.m_128437_("stolen", 10).isEmpty());
		assertTrue(host.player.f_36096_ instanceof ChestMenu);
		host.run("close");
		hell.m_46597_(new BlockPos(102, 4, 0), Blocks.f_50016_.m_49966_());
		wall.forEach(b -> hell.m_46597_(b, Blocks.f_50016_.m_49966_()));
		host.player.getPersistentData().m_128469_("PlayerPersisted").m_128473_(HellN33d.ROOT);
		host.player.m_21153_(host.player.m_21233_());
		host.player.f_19802_ = 0;
		host.run("goto minecraft:overworld 0 -60 0");
	}

	@Test
	void tearsStandsAheadSoonAfterArrivingWhenCorruptionIsHigh() {
		Host host = Host.start();
		for (String soul : List.of("loid", "emptinside", "bu1lder", "premonition", "caretaker"))
			host.run("/blisscorruption corrupt " + soul);
		// Keeps the periodic check (player tick 197 of each 200) out of the 31 ticks below; the reset
		// comes after, as a check on the way may already have placed Tears on the ground there.
		while (host.player.f_19797_ % 200 != 0)
			host.tick(1);
		host.player.m_284548_().entities().stream().filter(e -> e instanceof TearsEntity).forEach(Entity::m_146870_);
		host.run("/blisstears reset");
		host.run("goto bliss:hell");
		ServerLevel level = ServerCommandsTest.floor(host);
		host.tick(29);
		List<TearsEntity> early = level.m_45976_(TearsEntity.class, host.player.m_20191_().m_82400_(32));
		host.tick(2);
		List<TearsEntity> tears = level.m_45976_(TearsEntity.class, host.player.m_20191_().m_82400_(32));
		// Cleared before the asserts, so a failing assert does not leave the five souls corrupted.
		host.run("/blisscorruption clear");
		// None after 29 ticks and one after 31, so Tears stands on tick 30 or 31 after arrival.
		assertTrue(early.isEmpty());
		assertEquals(1, tears.size());
		double away = tears.get(0).m_20270_(host.player);
		assertTrue(away > 6 && away < 15, "at " + away);
		// The Tears record in the player's data is marked realized once it has stood.
		assertTrue(AiCreatures.data(host.player, "bliss_tears").m_128471_("realized"));
		tears.forEach(Entity::m_146870_);
		host.run("/blisstears reset");
	}

	@Test
	void theBlessersCatchEndsByReleasingThePlayer() {
		Host host = Host.start();
		host.run("goto bliss:stone_dream 0 64 0");
		// Arriving in stone_dream is enough to mark SEEN_STONE.
		assertTrue(Blesser.persisted(host.player).m_128471_(Blesser.SEEN_STONE));
		ServerLevel level = ServerCommandsTest.floor(host);
		host.run("/blissblesser catch");
		assertTrue(Blesser.persisted(host.player).m_128441_(Blesser.CAUGHT));
		assertTrue(host.player.m_20147_());
		// 340 ticks is enough for the catch to end by itself and for the Blesser to be gone from
		// within 64 blocks.
		host.tick(340);
		assertFalse(Blesser.persisted(host.player).m_128441_(Blesser.CAUGHT));
		assertFalse(host.player.m_20147_());
		assertTrue(level.m_45976_(Blesser.BlesserEntity.class, host.player.m_20191_().m_82400_(64)).isEmpty());
		// With the Blesser gone mid-catch, the failsafe still lets the player go.
		ServerCommandsTest.floor(host);
		host.run("/blissblesser catch");
		level.m_45976_(Blesser.BlesserEntity.class, host.player.m_20191_().m_82400_(64)).forEach(Entity::m_146870_);
		// Past 400 ticks, the failsafe's check comes on one of the player's next 20 ticks.
		host.tick(422);
		assertFalse(Blesser.persisted(host.player).m_128441_(Blesser.CAUGHT));
		assertFalse(host.player.m_20147_());
		host.player.m_21153_(host.player.m_21233_());
		host.player.f_19802_ = 0;
	}

	@Test
	void theBlesserHuntsFromBehindCoverAndStaysOnItsSideOfTheWallWhenItFoldsThere() {
		Host host = Host.start();
		ServerLevel level = ServerCommandsTest.floor(host);
		// A wall all round, 12 blocks out, hides every spot the hunter may take.
		BlockPos centre = host.player.m_20183_();
		List<BlockPos> wall = new ArrayList<>();
		// Keeps only the ring where the larger of the x and z distances from the centre is 12: a
		// 25 by 25 square has 96 such blocks a layer, 384 over its four layers, y 0 to 3.
		for (BlockPos b : BlockPos.m_121940_(centre.m_7918_(-12, 0, -12), centre.m_7918_(12, 3, 12)))
			if (Math.max(Math.abs(b.m_123341_() - centre.m_123341_()), Math.abs(b.m_123343_() - centre.m_123343_())) == 12)
				wall.add(b.m_7949_());
		host.run("hold minecraft:stone " + wall.size());
		wall.forEach(b -> host.run("place " + b.m_123341_() + " " + b.m_123342_() + " " + b.m_123343_()));
		host.run("/blissblesser chase");
		List<Blesser.BlesserEntity> hunters = level.m_45976_(Blesser.BlesserEntity.class, host.player.m_20191_().m_82400_(40));
		try {
			assertEquals(1, hunters.size());
			// chase must leave the Blesser hunting, with the player's UUID as its prey.
			assertTrue(hunters.get(0).hunting);
			assertEquals(host.player.m_20148_(), hunters.get(0).prey);
			// Standing 0.2 from the wall, it steps to it and folds there, wider, while it presses on toward the player.
			hunters.get(0).m_6034_(centre.m_123341_() + 13.5, centre.m_123342_(), centre.m_123343_() + 0.5);
			host.tick(60);
			// The box's low x edge stays at or beyond centre + 13, the outer face of the wall at
			// centre + 12, so the hunter never crossed into the ring.
			assertTrue(hunters.get(0).m_20191_().f_82288_ >= centre.m_123341_() + 13, "at " + hunters.get(0).m_20182_());
		} finally {
			hunters.forEach(Entity::m_146870_);
			wall.forEach(b -> level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3));
			host.run("/blissblesser reset");
		}
	}

	@Test
	void loidsFearANearRepelionAndAFragilePlayerFallsHarder() {
		Host host = Host.start();
		ServerLevel level = ServerCommandsTest.floor(host);
		host.run("hold bliss:loid_spawn_egg");
		host.run("use " + ServerCommandsTest.X + " " + (ServerCommandsTest.Y - 1) + " " + ServerCommandsTest.Z);
		// The loid from the egg is taken as the first one within 2 blocks.
		LoidEntity loid = level.m_45976_(LoidEntity.class, host.player.m_20191_().m_82400_(2)).get(0);
		// Each fear change shows after one tick: 0 before spawn, 1 after it, 0 again after clear.
		host.tick(1);
		assertEquals(0, RepelionFear.fear(loid));
		host.run("/blissrepelion spawn");
		host.tick(1);
		assertEquals(1, RepelionFear.fear(loid));
		host.run("/blissrepelion clear");
		host.tick(1);
		assertEquals(0, RepelionFear.fear(loid));
		loid.m_146870_();

		// The fragile player falls 2 and 4 blocks onto the floor; the last handler sees the falls as
		// the mod left them.
		host.run("/blissrepelion fragile");
		Landings landings = new Landings();
		// Unregistered in the finally below, so it stops recording even when the falls throw.
		MinecraftForge.EVENT_BUS.register(landings);
		try {
			for (int height : new int[] { 2, 4 }) {
				// Drops the player at the block centre, height blocks above the floor, for falls
				// of 2 and then 4.
				host.run("goto minecraft:overworld " + (ServerCommandsTest.X + 0.5) + " " + (ServerCommandsTest.Y + height) + " " + (ServerCommandsTest.Z + 0.5));
				// 20 ticks for the player to land before the next drop.
				host.tick(20);
			}
		} finally {
			MinecraftForge.EVENT_BUS.unregister(landings);
		}
		assertEquals(2, landings.seen.size());
		// The 2-block fall reaches the last handler unchanged; the 4-block one arrives as 5.5
		// blocks with a multiplier of 1.5.
		assertEquals(2f, landings.seen.get(0).getDistance(), 1e-3);
		assertEquals(1f, landings.seen.get(0).getDamageMultiplier());
		assertEquals(5.5f, landings.seen.get(1).getDistance(), 1e-3);
		assertEquals(1.5f, landings.seen.get(1).getDamageMultiplier());
	}

	/**
	 * Keeps the event objects themselves, read after the falls; other entities' falls are skipped.
	 */
	public static class Landings {
		final List<LivingFallEvent> seen = new ArrayList<>();

		@SubscribeEvent(priority = EventPriority.LOWEST)
		public void onFall(LivingFallEvent event) {
			if (event.getEntity() instanceof Player)
				seen.add(event);
		}
	}

	@Test
	void theDevTourStaysOffWithoutItsProperty() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 -60 0");
		host.tick(210);
		// Without bliss.tour, 210 ticks bring no tour: ON stays false, the player does not fly,
		// has no effect added and stays in the overworld.
		assertFalse(DevTour.ON);
		assertFalse(host.player.m_150110_().flying);
		assertFalse(host.player.m_21023_(MobEffects.f_19611_));
		assertEquals("minecraft:overworld", host.player.m_9236_().m_46472_().m_135782_().toString());
	}

	@Test
	void fakeWaterHidesItsCreatureInAPoolWithABankNearby() {
		Host host = Host.start();
		host.run("goto minecraft:overworld -2999.5 63 -2999.5");
		ServerLevel level = host.server.m_129783_();
		// Water two deep, crossed every 8 blocks by a stone bank.
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(-3030, 61, -3030), new BlockPos(-2970, 62, -2970)))
			level.m_46597_(b, (Math.floorMod(b.m_123343_(), 8) == 0 ? Blocks.f_50069_ : Blocks.f_49990_).m_49966_());
		// Only chat lines written after this point are searched.
		int before = host.output.size();
		host.run("/blissllll");
		assertTrue(host.output.subList(before, host.output.size()).stream().anyMatch(s -> s.startsWith("[chat] Agua falsa en")));
		// Exactly one Beast is in the level after the command.
		List<Entity> beasts = level.entities().stream().filter(e -> e instanceof FakeWater.Beast).toList();
		assertEquals(1, beasts.size());
		beasts.forEach(Entity::m_146870_);
		// The same box is overwritten again to undo the pool.
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(-3030, 61, -3030), new BlockPos(-2970, 62, -2970)))
			level.m_46597_(b, Blocks.f_50016_.m_49966_());
		host.run("goto minecraft:overworld 0 -60 0");
	}

	@Test
	void theDevTourRunsWithItsProperty(@TempDir Path work) throws Exception {
		// ON is read once per JVM, so the tour gets a host of its own.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dbliss.tour", "-cp", System.getProperty("java.class.path"), Host.class.getName())
				.directory(work.toFile()).redirectErrorStream(true).start();
		// Two commands, then standard input is closed, so the child reads no more.
		process.getOutputStream().write("tick 250\nquit\n".getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		// Reads all merged output to the end before waiting, so a child that fills the pipe cannot
		// block waitFor.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor());
		// The tour has reached its doors step within 250 ticks.
		assertTrue(out.contains("[tour] doors (1/"), out);
	}

	@Test
	void theDevTourClosesTheGameAndEndsTheHostWhenItIsDone(@TempDir Path work) throws Exception {
		Path log = work.resolve("out.txt");
		// Output goes to a file, so nothing has to drain the pipe while the test waits.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dbliss.tour", "-Dbliss.tour.only=doors", "-cp",
				System.getProperty("java.class.path"), Host.class.getName()).directory(work.toFile()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// No quit, and the console stays open: the host ends by itself once the tour has closed the game.
		process.getOutputStream().write("tick 5000\n".getBytes(StandardCharsets.UTF_8));
		// Flushed but not closed, so the child's input stays open and only the tour can end the
		// host.
		process.getOutputStream().flush();
		// Waits at most three minutes, and the child is killed if it is still running then.
		boolean ended = process.waitFor(3, TimeUnit.MINUTES);
		if (!ended)
			process.destroyForcibly();
		String out = Files.readString(log);
		assertTrue(ended, out);
		assertEquals(0, process.exitValue());
		assertTrue(out.contains("[tour] listo") && out.contains("stopping"), out);
		// The tick 5000 command never finished, so the host stopped before running out of ticks.
		assertFalse(out.contains("ticked to 5000"), out);
		process.getOutputStream().close();
	}

	@Test
	void theExportCommandWritesTheAreaIntoTheServersFolder(@TempDir Path folder) throws Exception {
		Host host = Host.start();
		ServerCommandsTest.floor(host);
		// The server's folder is swapped for the temp folder and restored in the finally block.
		java.io.File was = host.server.directory;
		host.server.directory = folder.toFile();
		host.run("hold minecraft:chest");
		host.run("place " + (ServerCommandsTest.X + 2) + " " + ServerCommandsTest.Y + " " + (ServerCommandsTest.Z + 2));
		try {
			int before = host.output.size();
			// The same export twice: named Bad it must fail, named area it must succeed.
			host.run("/blissexport minecraft:overworld " + ServerCommandsTest.X + " " + ServerCommandsTest.Z + " 0 Bad");
			host.run("/blissexport minecraft:overworld " + ServerCommandsTest.X + " " + ServerCommandsTest.Z + " 0 area");
			List<String> said = host.output.subList(before, host.output.size());
			assertEquals("[chat] BLISSEXPORT ERROR nombre no válido", said.get(0));
			assertTrue(said.get(1).startsWith("[chat] BLISSEXPORT OK area 16x"), said.get(1));
			// The area.bin file is gzip data read as big-endian fields.
			try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(folder.resolve("exports/area.bin"))))) {
				// Starts with the four ASCII bytes BEAN, then two ints that must be 1 and 16.
				assertEquals("BEAN", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
				assertEquals(List.of(1, 16), List.of(in.readInt(), in.readInt()));
				// Each block of the palette under its registry name, vanilla ones too.
				in.skipNBytes(4 * 5);
				List<String> palette = new ArrayList<>();
				// The palette is an int count followed by that many UTF strings.
				for (int n = in.readInt(); n > 0; n--)
					palette.add(in.readUTF());
				assertTrue(palette.contains("minecraft:chest") && palette.stream().noneMatch(b -> b.contains("null")), palette.toString());
			}
			assertTrue(Files.readString(folder.resolve("exports/area.json")).contains("\"dim\":\"minecraft:overworld\""));
		} finally {
			host.server.directory = was;
			host.run("break " + (ServerCommandsTest.X + 2) + " " + ServerCommandsTest.Y + " " + (ServerCommandsTest.Z + 2));
			host.run("tick 80");
		}
	}
}
