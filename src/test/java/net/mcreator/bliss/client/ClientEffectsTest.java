/*
 * Runs three client-side checks against the shared Host. The first checks that every bliss effects
 * id named in the packaged dimension_type JSON files is a key in the host's effects map. The
 * second checks that the fading ending rolls the camera, pulls in the fog and freezes input, then
 * erases the world folder and leaves a TitleScreen. The third checks that a fade cleared early
 * leaves the save in place. Both ending tests change the shared host and world folder, so their
 * finally blocks remove the effect, reconnect the client, return the player to the overworld and
 * recreate the folder.
 */
package net.mcreator.bliss.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import host.Host;
import net.mcreator.bliss.custom.CorruptionContent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.Input;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.LevelResource;

class ClientEffectsTest {
	@Test
	void everyDimensionTypesEffectsAreRegistered() throws Exception {
		Host host = Host.start();
		// Captures only ids in the bliss namespace; a file whose effects value has another
		// namespace, or which has no effects key, is skipped rather than failed.
		Pattern effects = Pattern.compile("\"effects\"\\s*:\\s*\"(bliss:[^\"]+)\"");
		// Resolves the folder as a classpath URI and lists it as a directory; try-with-resources
		// closes the stream.
		try (Stream<Path> files = Files.list(Paths.get(getClass().getClassLoader().getResource("data/bliss/dimension_type").toURI()))) {
			// The method reference cast to Iterable lets for-each walk the stream, which can be
			// iterated only once.
			for (Path file : (Iterable<Path>) files::iterator) {
				Matcher m = effects.matcher(Files.readString(file));
				if (m.find())
					assertTrue(host.effects.containsKey(new ResourceLocation(m.group(1))), file.getFileName().toString());
			}
		}
	}

	@Test
	void theFadingEndingRollsTheCameraPullsTheFogInFreezesInputAndErasesTheSave() throws Exception {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		Path world = host.server.m_129843_(LevelResource.f_78182_).normalize();
		// The path is normalized before startsWith, so ".." segments cannot make an outside folder
		// pass; this guards the deletion the ending performs below.
		assertTrue(world.startsWith(host.saves), "the save folder must lie in the host's temp folder");
		// Puts a file inside the folder, so the later check sees the folder and its contents gone,
		// not just an empty directory.
		Files.writeString(world.resolve("level.dat"), "");
		try {
			host.run("goto minecraft:overworld 0 -60 0");
			host.tick(1);
			Input input = mc.f_91074_.f_108618_;
			// Setting 1 and seeing it survive a tick shows input is not frozen yet, so the later
			// reset to 0 comes from the ending.
			input.f_108567_ = 1;
			host.tick(1);
			assertEquals(1, input.f_108567_);
			host.run("/blisscorruption ending Dev");
			host.tick(1000);
			// Input is read again after the ending starts, so the checks act on the instance held
			// at that point.
			input = mc.f_91074_.f_108618_;
			assertNotEquals(0, mc.f_91063_.m_109153_().getRoll());
			assertEquals(22.5F, RenderSystem.getShaderFogEnd(), 0.1F);
			input.f_108567_ = 1;
			input.f_108572_ = true;
			host.tick(1);
			assertEquals(0, input.f_108567_);
			assertFalse(input.f_108572_);
			// After the first 1000 ticks the save must still exist; it must be gone only after the
			// second 1000.
			assertTrue(Files.exists(world));
			host.tick(1000);
			assertNull(mc.f_91073_);
			assertInstanceOf(TitleScreen.class, mc.f_91080_);
			assertFalse(Files.exists(world));
			assertTrue(Files.isDirectory(host.saves));
		} finally {
			host.player.m_21195_(CorruptionContent.FADING.get());
			// The ending leaves this flag set; it is cleared before joinClient reconnects.
			host.player.f_8906_.disconnected = false;
			host.run("goto minecraft:overworld 0 -60 0");
			host.joinClient();
			// Recreates the erased world folder so later tests that resolve paths inside it still
			// find it.
			Files.createDirectories(world);
		}
	}

	@Test
	void aFadeThatIsClearedLeavesTheSaveWhenThePlayerLaterGoesToTheMenus() throws Exception {
		Host host = Host.start();
		Minecraft mc = Minecraft.m_91087_();
		Path world = host.server.m_129843_(LevelResource.f_78182_).normalize();
		try {
			host.run("goto minecraft:overworld 0 -60 0");
			host.run("/effect give @s bliss:fading 100");
			host.tick(20);
			host.run("/effect clear");
			host.tick(5);
			// Fading was given for 100 but cleared after 20 ticks; sunset then leads to the title
			// screen, and the save must survive, showing the cleared fade left no pending erase.
			host.run("/effect give @s bliss:sunset 3");
			host.tick(100);
			assertInstanceOf(TitleScreen.class, mc.f_91080_);
			assertTrue(Files.exists(world));
		} finally {
			host.run("/effect clear");
			host.run("goto minecraft:overworld 0 -60 0");
			host.joinClient();
			Files.createDirectories(world);
		}
	}
}
