// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		Command<S> command = find(new StringReader(input), root, source, arguments);
		if (command == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return command.run(new CommandContext<>(source, input, arguments));
	}

	private Command<S> find(StringReader reader, CommandNode<S> node, S source, Map<String, Object> arguments) {
		if (!reader.canRead())
			return node.getCommand();
		if (node != root) {
			if (reader.peek() != ' ')
				return null;
			reader.skip();
		}
		CommandNode<S> from = node.getRedirect() != null ? node.getRedirect() : node;
		int start = reader.getCursor();
		for (CommandNode<S> child : from.getChildren()) {
			if (!child.canUse(source))
				continue;
			reader.setCursor(start);
			Object value = child.parse(reader);
			if (value == null)
				continue;
			Map<String, Object> branch = new HashMap<>(arguments);
			if (!(child instanceof LiteralCommandNode))
				branch.put(child.getName(), value);
			Command<S> command = find(reader, child, source, branch);
			if (command != null) {
				arguments.putAll(branch);
				return command;
			}
		}
		return null;
	}
}
