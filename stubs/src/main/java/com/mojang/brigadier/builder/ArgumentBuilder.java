// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.SingleRedirectModifier;
import com.mojang.brigadier.tree.CommandNode;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	protected final List<CommandNode<S>> arguments = new ArrayList<>();
	protected Command<S> command;
	protected Predicate<S> requirement = s -> true;
	protected CommandNode<S> target;
	protected SingleRedirectModifier<S> modifier;

	protected abstract T getThis();

	public abstract CommandNode<S> build();

	/**
	 * No redirect check; Brigadier throws IllegalStateException when then() follows a redirect, or
	 * when redirect() follows children.
	 */
	public T then(ArgumentBuilder<S, ?> argument) {
		arguments.add(argument.build());
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	public T redirect(CommandNode<S> target) {
		return redirect(target, null);
	}

	public T redirect(CommandNode<S> target, SingleRedirectModifier<S> modifier) {
		this.target = target;
		this.modifier = modifier;
		return getThis();
	}

	protected <N extends CommandNode<S>> N withChildren(N node) {
		for (CommandNode<S> child : arguments)
			node.addChild(child);
		return node;
	}
}
