// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.goal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
	private final List<Goal> goals = new ArrayList<>();
	private final List<Integer> priorities = new ArrayList<>();

	public void m_25352_(int priority, Goal goal) {
		goals.add(goal);
		priorities.add(priority);
	}

	public void m_262460_(Predicate<Goal> filter) {
		for (int i = goals.size() - 1; i >= 0; i--)
			if (filter.test(goals.get(i))) {
				goals.remove(i);
				priorities.remove(i);
			}
	}
}
