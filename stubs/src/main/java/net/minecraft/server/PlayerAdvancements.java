// Stand-in for Minecraft 1.20.1 (net.minecraft.server), written for the bliss mod; not the real library.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;

public class PlayerAdvancements {
	private final Map<Advancement, Set<String>> awarded = new HashMap<>();

	public boolean m_135988_(Advancement advancement, String criterion) {
		// This only records the criterion, while Minecraft also checks completion, grants rewards
		// and announces the advancement.
		return awarded.computeIfAbsent(advancement, a -> new HashSet<>()).add(criterion);
	}
}
