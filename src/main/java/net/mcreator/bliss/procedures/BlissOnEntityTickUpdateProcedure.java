/*
 * Each tick, a living mob outside the overworld, nether and end turns its look toward the nearest
 * player within 64 blocks. When that player gets within 1.5 by the squared-distance measure, a
 * ServerPlayer is sent to the overworld at the same coordinates. A sound then plays at the
 * player's position in the overworld and the mob removes itself. These three dimension names must
 * match exactly, while BlissSpawnProcedure filters by substring.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BlissOnEntityTickUpdateProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;

        if (entity.m_6084_() && entity instanceof Mob _mob) {

            Level _level = _mob.m_9236_();
            String dimId = _level.m_46472_().m_135782_().toString();

            // --- FILTRO DE SEGURIDAD DE SALIDA ---
            // Si estamos en cualquiera de las dimensiones vanilla, Bliss no hace NADA.
            // Se detiene, se relaja y deja de cazar.
            if (dimId.equals("minecraft:overworld") ||
                    dimId.equals("minecraft:the_nether") ||
                    dimId.equals("minecraft:the_end")) {
                return;
            }
            // --------------------------------------

            Player _player = _level.m_45930_(_mob, 64.0);

            // If no player is within 64 blocks, the mob neither turns nor captures.
            if (_player != null) {
                // Solo movemos la mirada si estamos en tu dimensión
                _mob.m_21563_().m_24960_(_player, 30.0F, 30.0F);

                // Lógica de captura
                if (_mob.m_20280_(_player) < 1.5) {

                    if (_level instanceof ServerLevel _serverLevel) {
                        ServerLevel overworld = _serverLevel.m_7654_().m_129880_(Level.f_46428_);

                        // If the target level lookup returns null, nothing happens this tick and
                        // the mob stays in place.
                        if (overworld != null) {
                            if (_player instanceof ServerPlayer _sp) {
                                _sp.m_8999_(overworld, _sp.m_20185_(), _sp.m_20186_(), _sp.m_20189_(), _sp.m_146908_(), _sp.m_146909_());
                            }

                            // The sound and the removal run even when the nearby player is not a
                            // ServerPlayer and so was not moved. The sound coordinates are read
                            // after the teleport.
                            overworld.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(),
                                    SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0F, 0.8F);

                            if (!_mob.m_9236_().m_5776_()) {
                                _mob.m_146870_();
                            }
                        }
                    }
                }
            }
        }
    }
}
