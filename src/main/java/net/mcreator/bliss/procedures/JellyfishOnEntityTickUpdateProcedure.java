/*
 * The entity tick entry point has an empty body and does nothing with its argument; the private
 * helper shows one player a red-styled chat message, since the false flag sends it to chat rather
 * than the action bar.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class JellyfishOnEntityTickUpdateProcedure {

    public static void execute(Entity entity) {
        
    }

    private static void sendRedMessage(String msgElegido, Player p) {
        p.displayClientMessage(Component.literal(msgElegido).withStyle(ChatFormatting.RED), false);
    }
}
