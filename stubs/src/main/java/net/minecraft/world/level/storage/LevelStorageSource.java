// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.storage), written for the bliss mod; not the real library.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

public class LevelStorageSource {
	public Path baseDir = Path.of("saves");

	public LevelStorageAccess m_78260_(String levelId) {
		return new LevelStorageAccess(baseDir.resolve(levelId));
	}

	public class LevelStorageAccess implements AutoCloseable {
		private final Path levelDirectory;

		LevelStorageAccess(Path levelDirectory) {
			this.levelDirectory = levelDirectory;
		}

		/** Deletes the level's folder and everything in it. */
		public void m_78311_() throws IOException {
			try (Stream<Path> files = Files.walk(levelDirectory)) {
				for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator)
					Files.delete(p);
			}
		}

		/**
		 * Releases nothing, where Minecraft's close frees the level's session lock.
		 */
		public void close() {
		}
	}
}
