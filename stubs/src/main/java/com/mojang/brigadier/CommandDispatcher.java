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
		Found<S> found = find(new StringReader(input), root, source, new HashMap<>());
		if (found == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return found.command().run(new CommandContext<>(found.source(), input, found.arguments()));
	}

	/** The command that the input reaches, with the source it runs as and its arguments. */
	private record Found<S>(Command<S> command, S source, Map<String, Object> arguments) {
	}

	/**
	 * Tries children in order, depth first, and takes the first branch that uses the whole input
	 * and ends on a command, running redirect modifiers while parsing; Brigadier's dispatcher
	 * tries a matching literal alone, picks the best of the parsed branches, and runs modifiers
	 * only when executing.
	 */
	private Found<S> find(StringReader reader, CommandNode<S> node, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		if (!reader.canRead())
			return node.getCommand() == null ? null : new Found<>(node.getCommand(), source, arguments);
		if (node != root) {
			if (reader.peek() != ' ')
				return null;
			reader.skip();
		}
		CommandNode<S> from = node;
		if (node.getRedirect() != null) {
			from = node.getRedirect();
			if (node.getRedirectModifier() != null) {
				source = node.getRedirectModifier().apply(new CommandContext<>(source, reader.getString(), arguments));
				arguments = new HashMap<>();
			}
		}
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
			Found<S> found = find(reader, child, source, branch);
			if (found != null)
				return found;
		}
		return null;
	}
}
