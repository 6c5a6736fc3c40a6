/*
 * Each tick, a living mob marks itself with the idle animation name on the client side. On both
 * sides it faces the nearest player within 64 blocks, and on the server it removes itself once
 * that player is closer than 5 blocks.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class BlessedOnEntityTickUpdateProcedure {
   public static void execute(Entity entity) {
      if (entity != null) {
         if (entity.m_6084_() && entity instanceof Mob _mob) {
            if (_mob.m_9236_().m_5776_()) {
               // The animation name is only written on the client side, so the server copy of the
               // mob never stores it.
               _mob.getPersistentData().m_128359_("animation", "blessedanimAnimation-idle");
            }

            Player _player = _mob.m_9236_().m_45930_(_mob, 64.0);
            if (_player != null) {
               _mob.m_7618_(EntityAnchorArgument.Anchor.EYES, _player.m_146892_());
               _mob.m_5616_(_mob.m_146908_());
               if (_mob.m_20270_(_player) < 5.0F) {
                  if (!_mob.m_9236_().m_5776_()) {
                     // Removal only happens on the server, where the despawn decision is made.
                     _mob.m_146870_();
                  }
               }
            }
         }
      }
   }
}
