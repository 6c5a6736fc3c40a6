package net.mcreator.bliss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import host.Host;

class HostLoadTest {
	@Test
	void loadConstructsTheModAndQueuedWorkRunsAfterItsTicks() {
		Host host = Host.start();
		assertInstanceOf(BlissMod.class, host.mod);
		AtomicInteger ran = new AtomicInteger();
		BlissMod.queueServerWork(3, ran::incrementAndGet);
		host.tick(2);
		assertEquals(0, ran.get());
		host.tick(1);
		assertEquals(1, ran.get());
		host.tick(5);
		assertEquals(1, ran.get());
	}
}
