package net.mcreator.bliss.custom;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mirrors every root command named `bliss<name>` (or `bliss_<name>`) as
 * `/bliss <name>`, keeping its requirement, handler and subcommands.
 * Registered at LOWEST priority so the other roots exist first.
 */
@Mod.EventBusSubscriber
public class BlissCommand {

    private static final String NS = "bliss";

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void registerBlissRoot(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();

        // Snapshot first (we must not mutate the map while iterating children).
        List<CommandNode<CommandSourceStack>> targets = new ArrayList<>();
        // Only root commands longer than "bliss" count, so the /bliss root itself is never
        // mirrored into itself.
        for (CommandNode<CommandSourceStack> n : d.getRoot().getChildren()) {
            String name = n.getName();
            if (name.startsWith(NS) && name.length() > NS.length()) targets.add(n);
        }

        LiteralArgumentBuilder<CommandSourceStack> bliss = Commands.m_82127_(NS);

        for (CommandNode<CommandSourceStack> t : targets) {
            // Strips every leading underscore: "bliss__x" becomes "x". "bliss_" leaves nothing and
            // is skipped.
            String leaf = t.getName().substring(NS.length()).replaceFirst("^_+", ""); // e.g. blissblight -> blight
            if (leaf.isEmpty()) continue;
            // The branch reuses the original's requirement and handler and
            // redirects to its subcommands.
            LiteralArgumentBuilder<CommandSourceStack> copy = Commands
                    .m_82127_(leaf)
                    .requires(t.getRequirement());
            if (t.getCommand() != null) copy.executes(t.getCommand());
            // Redirecting sends the remaining input to the original's children, so /bliss blight
            // go runs the original go node.
            if (!t.getChildren().isEmpty()) copy.redirect(t);
            bliss.then(copy);
        }

        // Brigadier merges same-named nodes, so two roots that map to one leaf (blissx and
        // bliss_x) end up in one branch.
        d.register(bliss);
    }
}
