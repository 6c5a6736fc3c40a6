/*
 * Runs each debug command in turn at a fixed overworld spot and checks its effect with a paired
 * predicate, then tries the commands that need other dimensions. Before each command the static
 * mark and before record the output size and the entities near the spot. said then searches only
 * lines printed since, and spawned counts only entities that were not there before. The
 * LinkedHashMap keeps insertion order, and later commands see what earlier ones left, such as
 * spawned mobs and the Loss stage. The test ends by ticking until the maze's fog lifts and
 * removing all non-player entities from every level.
 */
package net.mcreator.bliss.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import host.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

class ServerCommandsTest {
	/**
	 * Kept apart from ClientTickTest's patch at -3000 on X.
	 */
	static final int X = 3000, Y = -60, Z = 3000;

	/** Moves the player onto the overworld's ground far out, where its feet are at Y. */
	static ServerLevel floor(Host host) {
		host.run("goto minecraft:overworld " + (X + 0.5) + " " + Y + " " + (Z + 0.5));
		return host.server.m_129783_();
	}

	static List<Entity> near(ServerLevel level) {
		// Host.start() supplies the player to exclude; the box reaches 64 blocks from the spot in
		// every direction.
		return level.m_45976_(Entity.class, new AABB(new BlockPos(X, Y, Z)).m_82400_(64)).stream().filter(e -> e != Host.start().player).toList();
	}

	/**
	 * Entities near the spot just before the current command; replaced on each pass of the loop.
	 */
	static List<Entity> before = List.of();

	static boolean spawned(ServerLevel level, String id) {
		// String.valueOf turns a null key into "null", which never equals a bliss id.
		return near(level).stream().filter(e -> !before.contains(e)).anyMatch(e -> String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())).equals("bliss:" + id));
	}

	@Test
	void eachCommandAnswers() {
		Host host = Host.start();
		ServerLevel level = floor(host);
		host.run("hold bliss:luckth5gam3rs_spawn_egg");
		// Hatches a luckth5gam3rs mob 5 blocks from the spot along Z, so it is present for every
		// command in the loop.
		host.run("use " + X + " " + (Y - 1) + " " + (Z - 5));
		Map<String, BooleanSupplier> answers = new LinkedHashMap<>();
		answers.put("/blissblesser", () -> spawned(level, "blesser"));
		// Checks any Blesser near the spot, including the one the first command spawned.
		answers.put("/blissblesser glitch", () -> near(level).stream().anyMatch(e -> e instanceof Blesser.BlesserEntity b && b.stagger == 30));
		answers.put("/blissblesser reset", () -> said(host, "Blesser: puede volver a aparecer."));
		answers.put("/blissrepelion spawn", () -> spawned(level, "repelion"));
		answers.put("/blissrepelion fragile", () -> RepelionFear.isFragile(host.player));
		// Needs a line ending in "Repelion: 1", and no RepelionEntity left for which m_213877_ is
		// false.
		answers.put("/blissrepelion clear", () -> said(host, "Repelion: 1") && near(level).stream().noneMatch(e -> e instanceof RepelionEntity && !e.m_213877_()));
		answers.put("/blisstalleyes", () -> said(host, "Solo en el laberinto de Beanland (/blissmaze)."));
		answers.put("/blisshole spawn", () -> spawned(level, "hole_fear"));
		answers.put("/blisshole chase", () -> spawned(level, "hole_fear"));
		answers.put("/blisshole catch", () -> spawned(level, "hole_fear"));
		answers.put("/blissfear 1dl3", () -> said(host, "1dl3") && spawned(level, "1dl3"));
		answers.put("/blissfear h34rd", () -> said(host, "h34rd") && spawned(level, "h34rd"));
		answers.put("/blissfear c0urt", () -> said(host, "c0urt") && spawned(level, "c0urt"));
		answers.put("/blissfear th4w", () -> said(host, "th4w") && spawned(level, "th4w"));
		answers.put("/blissbasic spawn nnnn", () -> spawned(level, "breaker"));
		answers.put("/blissbasic spawn f3ild", () -> spawned(level, "chatter"));
		answers.put("/blissbasic spawn wb", () -> spawned(level, "weeping_bliss"));
		answers.put("/blissbasic spawn refractor", () -> spawned(level, "refractor"));
		answers.put("/blisstears spawn", () -> spawned(level, "tears"));
		answers.put("/blisstears reset", () -> said(host, "El juego todavía no se dio cuenta, y Tears nunca te persiguió."));
		answers.put("/blissllll", () -> said(host, "No hay agua de 3x3 (de dos de hondo, con costa cerca) a menos de 24 bloques."));
		answers.put("/blissconsumed door", () -> said(host, "La puerta de Left to note puede volver a aparecer."));
		answers.put("/blissloss stage 3", () -> lossStage(host) == 3);
		// 8 sleeps is the count the sleep command must store.
		answers.put("/blissloss sleep", () -> Loss.data(host.player).m_128451_("sleeps") == 8);
		answers.put("/blissloss reset", () -> lossStage(host) == 0);
		for (Map.Entry<String, BooleanSupplier> answer : answers.entrySet()) {
			mark = host.output.size();
			before = near(level);
			host.run(answer.getKey());
			List<String> said = host.output.subList(mark, host.output.size());
			// Fails if the predicate is false or any line since mark contains "unexpected error";
			// the message shows the command and its output.
			assertTrue(answer.getValue().getAsBoolean() && said.stream().noneMatch(s -> s.contains("unexpected error")), answer.getKey() + " -> " + said);
		}
		// Tall Eyes comes two seconds after its fog.
		host.run("/blissmaze");
		host.run("/blisstalleyes");
		// Forty ticks are the two seconds from the fog to Tall Eyes; the extra tick lets the
		// arrival be processed.
		host.tick(41);
		List<TallEyes.TallEyesEntity> eyes = host.player.m_284548_().m_45976_(TallEyes.TallEyesEntity.class, host.player.m_20191_().m_82400_(24));
		host.run("/blisstalleyes screech");
		// Exactly one Tall Eyes must be within 24 blocks, with f_19794_ set.
		assertTrue(eyes.size() == 1 && eyes.get(0).f_19794_, eyes.toString());
		host.run("goto bliss:treehouse 0.5 80 0.5");
		ServerLevel treehouse = host.player.m_284548_();
		// 289 stones fill the 17 by 17 floor placed at y 79 below.
		host.run("hold minecraft:stone 289");
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(-8, 79, -8), new BlockPos(8, 79, 8)))
			host.run("place " + b.m_123341_() + " 79 " + b.m_123343_());
		// The Treehouse's director lets its soul come only in the encounter phase.
		host.run("/blissdirector encounter");
		host.run("hold bliss:luckth5gam3rs_spawn_egg");
		host.run("use 4 79 4");
		// Exactly one Luck within 8 blocks shows the director's encounter phase let it spawn.
		assertEquals(1, treehouse.m_45976_(LuckEntity.class, host.player.m_20191_().m_82400_(8)).size());
		host.run("/blissbasic spawn gr0und");
		assertTrue(treehouse.entities().stream().anyMatch(e -> e instanceof GroundEntity));
		// Clears the floor so the treehouse is left as it was.
		for (BlockPos b : BlockPos.m_121940_(new BlockPos(-8, 79, -8), new BlockPos(8, 79, 8)))
			treehouse.m_46597_(b, Blocks.f_50016_.m_49966_());
		host.run("/blisspitfalls go");
		assertEquals("bliss:pitfalls", host.player.m_9236_().m_46472_().m_135782_().toString());
		host.run("goto minecraft:overworld 0 -60 0");
		host.run("/blisspitfalls exit");
		// pitfalls exit, run from the overworld, must still put the player in bliss:pitfalls, at
		// height 67.
		assertEquals("bliss:pitfalls", host.player.m_9236_().m_46472_().m_135782_().toString());
		assertEquals(67.0, host.player.m_20186_());
		// Each kind from ConsumedRealms must lead to the dimension bliss:consumed_ followed by
		// that kind.
		for (String kind : ConsumedRealms.kinds()) {
			host.run("/blissconsumed go " + kind);
			assertEquals("bliss:consumed_" + kind, host.player.m_9236_().m_46472_().m_135782_().toString());
		}
		host.run("goto minecraft:overworld 0 -60 0");
		// The maze's fog lifts before the next test.
		host.tick(220);
		// Removes every non-player entity in every level, including those spawned by the loop,
		// before the next test.
		for (ServerLevel l : host.server.m_129785_())
			l.entities().stream().filter(e -> e != host.player).forEach(Entity::m_146870_);
	}

	/**
	 * Output size before the current command; said reads only lines after it.
	 */
	static int mark;

	static int lossStage(Host host) {
		// The stage is derived from the stored sleeps count, so the stage 3 and reset checks both
		// go through sleeps.
		return Loss.stage(Loss.data(host.player).m_128451_("sleeps"));
	}

	static boolean said(Host host, String line) {
		// endsWith ignores prefixes such as "[chat] " on output lines.
		return host.output.subList(mark, host.output.size()).stream().anyMatch(s -> s.endsWith(line));
	}
}
