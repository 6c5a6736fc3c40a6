/*
 * Runs every story command through the host and checks that each one either prints something or
 * visibly changes the world; commands in a second list only have to run without an unknown-command
 * or crash message. run captures the messages one command adds to host.output, and seen renders a
 * snapshot string that is compared before and after each command. The test first turns a pig blue,
 * and at the end removes an effect, returns to the overworld and discards every other entity in
 * all levels.
 */
package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.BlueMobs;
import net.mcreator.bliss.custom.CorruptionContent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.phys.AABB;

class CommandsTest {
	// Story commands of the compile cycle, ordered so each teleport lands before the commands of its
	// dimension (the goto after the crash site's arrival faces the player the way Kev's glimpse has
	// open ground to be seen through, as the arrival faces a random way). Where the stand-in builds no rooms (doors, hell, library, pools) they answer with their
	// own "not here" message, as library steps and hiddelfear do outside their dimension.
	static final List<String> LINES = List.of("goto minecraft:overworld 0 -60 0", "/blisscorruption list",
			"/blisslibrary steps", "/blisshiddelfear", "/blisscorruption corrupt shy", "/blisscorruption test loid",
			"/blisscorruption clear", "/blissdirector",
			"/blissdirector encounter", "/blissdirector glimpse", "/blissred here", "/blisscore here", "/blissai unless",
			"/blissai spawn witness", "/blissai spawn p1g", "/blissai spawn unless", "/blissai spawn beyonnd",
			"/blissman spawn", "/blissman end", "/blisstomi noise", "/blissbeanland go", "/blissjack turn",
			"/blissjack glimpse", "/blissmaze", "/blissgrowth spawn", "/blissblight go", "/blisscrashsite go",
			"goto bliss:crash_site 2.5 87 2.5", "/blisskev glimpse", "/blisscrashsite ship", "/blissdesolate go", "/blissdirt go", "/blissfirstworld go",
			"/blissbenja hunt", "/blissfirstworld house", "/blisshiddel go", "/blisshiddel room 1", "/blisssnowfall go",
			"/blisstomi hunt", "/blisssnowfall cabin", "goto bliss:doors 0 64 0", "/blissdoors trace",
			"/blissdoors ahead", "/blissdoors face", "/blissdoors hunt", "goto bliss:hell 0 64 0", "/blisshell tunnel",
			"/blisshell crack", "goto bliss:library 0 64 0", "/blisslibrary glimpse", "/blisslibrary place",
			"goto bliss:pools 0 64 0", "/blisspools flood", "/blisspools glimpse", "/blisspools hunt",
			"/blisscorruption ending Dev");

	// These run without a visible answer here: they only play a sound, arm state for later ticks, or
	// find no generated room or recording to act on.
	static final List<String> SILENT = List.of("/blisstomi screech", "/blissborder sound", "/blisshiddelrule smoke",
			"/blisshiddelrule hunt", "/blissjack cage", "/blissgrowth eye", "/blisskev trace", "/blisskev hunt",
			"/blisshell digging", "/blisshell hunt", "/blisspools strokes", "/blissai spawn overthrone",
			"/blissmaddie light", "/blissmaddie brick", "/blissmaddie glimpse", "/blissmaddie hunt", "/blissbenja lantern",
			"/blissbenja torch", "/blissbenja glimpse", "/blissborder ahead", "/blissborder glimpse", "/blissborder seal",
			"/blisshiddelrule glimpse", "/blisstomi footprints", "/blisstomi glimpse", "/blissai replay");

	@Test
	void eachStoryCommandAnswersOrActs() {
		Host host = Host.start();
		host.run("goto minecraft:overworld 0 -60 0");
		host.run("hold minecraft:pig_spawn_egg");
		host.run("use 3 -61 0");
		// The box is the one block above the used ground, where the hatched pig stands; get(0)
		// fails the test if no pig is there.
		Pig pig = host.player.m_284548_().m_45976_(Pig.class, new AABB(3, -60, 0, 4, -59, 1)).get(0);
		host.run("/blissblue nearest");
		assertTrue(BlueMobs.isBlue(pig));
		for (String line : LINES) {
			// The snapshot is taken before each command, so a change of place, data or entities
			// counts as acting even when no message is printed.
			String before = seen(host);
			boolean acted = false;
			// Kev's glimpse tries random spots ahead and, rarely, finds none open on one call.
			for (int i = 0; i < (line.equals("/blisskev glimpse") ? 3 : 1) && !acted; i++)
				acted = !run(host, line).isEmpty() || !before.equals(seen(host));
			// The command text is the failure message, so it names the line that did nothing.
			assertTrue(acted, line);
		}
		for (String line : SILENT)
			run(host, line);
		// Removing CorruptionContent.FADING here keeps it from staying on the player after the
		// commands above.
		host.player.m_21195_(CorruptionContent.FADING.get());
		host.run("goto minecraft:overworld 0 -60 0");
		// Every entity except the player is discarded in every level, so whatever the commands
		// spawned does not reach later tests.
		for (ServerLevel level : host.server.m_129785_())
			level.entities().stream().filter(e -> e != host.player).forEach(Entity::m_146870_);
	}

	// Runs a line and returns what the player was told, failing on an unknown command or a crash.
	static List<String> run(Host host, String line) {
		int from = host.output.size();
		host.run(line);
		// A view of just the lines this one command added; it is backed by host.output, so it is
		// read before another command appends.
		List<String> said = host.output.subList(from, host.output.size());
		assertFalse(said.stream().anyMatch(s -> s.contains("Unknown or incomplete command") || s.contains("unexpected error")), line + ": " + said);
		return said;
	}

	// What a silent command can change: the player's place and persistent data, the entities around.
	static String seen(Host host) {
		ServerLevel level = host.player.m_284548_();
		StringBuilder s = new StringBuilder(level.m_46472_().m_135782_() + " " + host.player.m_20183_() + " " + host.player.getPersistentData());
		// Only entity UUIDs are appended, so a spawn or removal changes the string but an entity
		// that merely moves does not.
		level.entities().forEach(e -> s.append(' ').append(e.m_20148_()));
		return s.toString();
	}
}
