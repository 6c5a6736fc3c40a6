// Stand-in for Minecraft 1.20.1 (net.minecraft.server.commands), written for the bliss mod; not the real library.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;

/** /effect give TARGETS EFFECT [SECONDS] [AMPLIFIER] and /effect clear [TARGETS]: the game's effects and the mod's, by id. */
public class EffectCommands {
	private static final ArgumentType<MobEffect> EFFECT = reader -> {
		String id = reader.readUnquotedString();
		MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(id));
		if (effect == null)
			throw new CommandSyntaxException("Unknown effect '" + id + "'");
		return effect;
	};

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		MobEffects.bootstrap();
		// The default is 30 seconds (600 ticks) even for instant effects, which Minecraft gives
		// one tick, and unlike Minecraft there is no hideParticles argument after the amplifier.
		dispatcher.register(Commands.m_82127_("effect").requires(s -> s.m_6761_(2))
				.then(Commands.m_82127_("give").then(Commands.m_82129_("targets", EntityArgument.m_91466_()).then(Commands.m_82129_("effect", EFFECT)
						.executes(ctx -> give(ctx, 30, 0))
						.then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 1000000))
								.executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "seconds"), 0))
								.then(Commands.m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
										.executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "seconds"), IntegerArgumentType.getInteger(ctx, "amplifier"))))))))
				.then(Commands.m_82127_("clear").executes(ctx -> clear(ctx.getSource(), ctx.getSource().m_81375_()))
						.then(Commands.m_82129_("targets", EntityArgument.m_91466_()).executes(ctx -> clear(ctx.getSource(), EntityArgument.m_91474_(ctx, "targets"))))));
	}

	private static int give(CommandContext<CommandSourceStack> ctx, int seconds, int amplifier) throws CommandSyntaxException {
		// Only one player is affected and 1 is returned, while Minecraft applies the effect to
		// every selected entity and returns how many changed.
		ServerPlayer target = EntityArgument.m_91474_(ctx, "targets");
		MobEffect effect = ctx.getArgument("effect", MobEffect.class);
		if (!target.m_7292_(new MobEffectInstance(effect, seconds * 20, amplifier)))
			throw new CommandSyntaxException("Unable to apply this effect (target is either immune to effects, or has something stronger)");
		ctx.getSource().m_288197_(() -> Component.m_237113_("Applied effect " + ForgeRegistries.MOB_EFFECTS.getKey(effect) + " to " + target.m_7755_().getString()), true);
		return 1;
	}

	private static int clear(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
		if (!target.m_21219_())
			throw new CommandSyntaxException("Target has no effects to remove");
		source.m_288197_(() -> Component.m_237113_("Removed every effect from " + target.m_7755_().getString()), true);
		return 1;
	}
}
