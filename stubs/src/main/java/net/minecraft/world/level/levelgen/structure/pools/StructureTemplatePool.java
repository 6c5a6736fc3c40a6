// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.structure.pools), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.RandomSource;

public class StructureTemplatePool {
	/**
	 * Never filled in this stub, unlike Minecraft's pool, which holds its elements with weights.
	 */
	private final List<StructurePoolElement> templates = new ArrayList<>();

	public int m_210590_() {
		return templates.size();
	}

	public StructurePoolElement m_227355_(RandomSource random) {
		return templates.get(random.m_188503_(templates.size()));
	}

	public List<StructurePoolElement> m_227362_(RandomSource random) {
		List<StructurePoolElement> shuffled = new ArrayList<>(templates);
		Collections.shuffle(shuffled, random.random());
		return shuffled;
	}
}
