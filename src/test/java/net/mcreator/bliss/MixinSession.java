/*
 * Swaps the thread's context class loader for MixinHost.loader() while the JUnit launcher session
 * is open, and puts the earlier loader back when the session closes.
 */
package net.mcreator.bliss;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import host.MixinHost;

/** Test classes load through the host's mixin loader, as the mod's classes do when the host starts. */
public class MixinSession implements LauncherSessionListener {
	private ClassLoader previous;

	@Override
	public void launcherSessionOpened(LauncherSession session) {
		// Kept so that closing restores exactly what was set before.
		previous = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(MixinHost.loader());
	}

	@Override
	public void launcherSessionClosed(LauncherSession session) {
		Thread.currentThread().setContextClassLoader(previous);
	}
}
