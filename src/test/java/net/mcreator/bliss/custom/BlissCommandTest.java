/*
 * Checks that every command root whose name starts with bliss is mirrored as a child of the bliss
 * root, that the mirror answers with the same text, and that it keeps the same permission
 * requirement. answer and theMirrorKeepsTheRequirement both read the lines the shared host.output
 * gained since a recorded size.
 */
package net.mcreator.bliss.custom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.tree.CommandNode;

import host.Host;
import net.minecraft.commands.CommandSourceStack;

class BlissCommandTest {
	@Test
	void everyBlissRootIsReachableUnderBlissAndAnswersTheSame() {
		Host host = Host.start();
		CommandNode<CommandSourceStack> root = host.server.m_129892_().m_82094_().getRoot();
		CommandNode<CommandSourceStack> bliss = root.getChild("bliss");
		for (CommandNode<CommandSourceStack> node : root.getChildren())
			if (node.getName().startsWith("bliss") && !node.getName().equals("bliss"))
				assertNotNull(bliss.getChild(node.getName().substring(5).replaceFirst("^_+", "")), node.getName());
		assertEquals(answer(host, "/blisscorruption list"), answer(host, "/bliss corruption list"));
		assertEquals(List.of("[chat] Blesser: puede volver a aparecer."), answer(host, "/bliss blesser reset"));
	}

	@Test
	void theMirrorKeepsTheRequirement() {
		Host host = Host.start();
		int before = host.output.size();
		// Runs from a source made with m_81325_(0) instead of host.run; some output must appear,
		// but no Blesser line, showing the mirrored reset is refused.
		host.server.m_129892_().m_230957_(host.player.m_20203_().m_81325_(0), "/bliss blesser reset");
		List<String> said = host.output.subList(before, host.output.size());
		assertFalse(said.isEmpty());
		assertTrue(said.stream().noneMatch(s -> s.contains("Blesser:")), said.toString());
	}

	static List<String> answer(Host host, String command) {
		int before = host.output.size();
		host.run(command);
		// Copied, so output added later does not change the returned list.
		return List.copyOf(host.output.subList(before, host.output.size()));
	}
}
