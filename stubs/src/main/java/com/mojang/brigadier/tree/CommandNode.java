// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.SingleRedirectModifier;
import com.mojang.brigadier.StringReader;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Command<S> command;
	private final Predicate<S> requirement;
	private final CommandNode<S> redirect;
	private final SingleRedirectModifier<S> modifier;

	protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect, SingleRedirectModifier<S> modifier) {
		this.command = command;
		this.requirement = requirement;
		this.redirect = redirect;
		this.modifier = modifier;
	}

	public abstract String getName();

	/** Reads this node's part of the input; returns the parsed value, or null where it doesn't match. */
	public abstract Object parse(StringReader reader);

	public Command<S> getCommand() {
		return command;
	}

	/** Gives the source that the rest of the input runs as, past this node's redirect. */
	public SingleRedirectModifier<S> getRedirectModifier() {
		return modifier;
	}

	public Predicate<S> getRequirement() {
		return requirement;
	}

	public CommandNode<S> getRedirect() {
		return redirect;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	public CommandNode<S> getChild(String name) {
		return children.get(name);
	}

	public void addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.get(node.getName());
		// A node of a different class replaces the old node; Brigadier merges same-named nodes
		// regardless of class.
		if (existing == null || existing.getClass() != node.getClass()) {
			children.put(node.getName(), node);
			return;
		}
		for (CommandNode<S> child : node.getChildren())
			existing.addChild(child);
		// Brigadier keeps the old node and gives it the new node's command whenever that command
		// is non-null.
		if (node.getCommand() != null && existing.getCommand() == null)
			children.put(node.getName(), node);
	}
}
