// Stand-in for Forge 47 (net.minecraftforge.fml), written for the bliss mod; not the real library.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
	/** The host plays a client, so client code runs. */
	public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
		// Forge compares against the running distribution, not a fixed CLIENT.
		if (dist == Dist.CLIENT)
			toRun.get().run();
	}
}
