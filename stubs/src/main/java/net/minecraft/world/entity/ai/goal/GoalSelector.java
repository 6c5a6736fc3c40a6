// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();

	/**
	 * Kept sorted by priority, ties in order of adding; Minecraft keeps goals in order of adding
	 * and compares priorities only when choosing.
	 */
	public void m_25352_(int priority, Goal goal) {
		int i = 0;
		while (i < goals.size() && goals.get(i).priority <= priority)
			i++;
		goals.add(i, new Entry(priority, goal));
	}

	public void m_262460_(Predicate<Goal> filter) {
		for (Entry entry : List.copyOf(goals))
			if (filter.test(entry.goal)) {
				stop(entry);
				goals.remove(entry);
			}
	}

	/**
	 * One tick of the mob's goals: running ones that can't go on stop; then, by priority, each other one starts where it can be
	 * used and no running goal holding one of its flags has its priority or a higher one, or won't be interrupted (those it
	 * outranks stop); then the running ones tick.
	 */
	public void tick() {
		for (Entry entry : List.copyOf(goals))
			if (entry.running && !entry.goal.m_8045_())
				stop(entry);
		for (Entry entry : List.copyOf(goals)) {
			if (entry.running || goals.stream().anyMatch(other -> other.running && other.clashes(entry)
					&& (other.priority <= entry.priority || !other.goal.m_6767_())) || !entry.goal.m_8036_())
				continue;
			goals.stream().filter(other -> other.running && other.clashes(entry)).forEach(this::stop);
			entry.running = true;
			entry.goal.m_8056_();
		}
		for (Entry entry : List.copyOf(goals))
			if (entry.running)
				entry.goal.m_8037_();
	}

	private void stop(Entry entry) {
		if (entry.running) {
			entry.running = false;
			entry.goal.m_8041_();
		}
	}

	private static class Entry {
		final int priority;
		final Goal goal;
		boolean running;

		Entry(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		boolean clashes(Entry other) {
			return !Collections.disjoint(goal.flags(), other.goal.flags());
		}
	}
}
