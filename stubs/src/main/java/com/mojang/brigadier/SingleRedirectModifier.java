// Stand-in for Brigadier (com.mojang.brigadier), written for the bliss mod; not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface SingleRedirectModifier<S> {
	S apply(CommandContext<S> context) throws CommandSyntaxException;
}
