/*
 * A living entity on the server acts as a one-use portal. Every tick it resets its facing to yaw
 * 180 and pitch 0, then finds the nearest player within 16 blocks. When that player comes within
 * 1.5 blocks, a fixed table maps the current dimension to a destination, with bliss:hell as the
 * fallback. For a ServerPlayer, a 15% roll can replace the trip: it spawns a ThePremonitionEntity
 * behind the player if none is near, plays a sound, and removes the portal. Otherwise the player
 * is moved to the same coordinates in the destination level and the portal is removed. If the
 * destination level is not found, nothing happens and the portal stays.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.entity.ThePremonitionEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class BlissBlockOnEntityTickUpdateProcedure {

    public static void execute(Entity entity) {
        if (entity == null || !entity.m_6084_()) return;

        if (entity.m_9236_() instanceof ServerLevel _serverLevel) {
            Player _player = _serverLevel.m_45930_(entity, 16.0);
            // The facing is forced again every tick, so anything that turned the entity is undone
            // on the next tick.
            entity.m_146922_(180);
            entity.m_146926_(0);
            entity.m_5616_(180);
            entity.m_146922_(180);
            entity.m_146926_(0);
            if (_player != null && entity.m_20270_(_player) < 1.5) {

                String dimId = _serverLevel.m_46472_().m_135782_().toString();
                ResourceKey<Level> destinationType;

                if (dimId.equals("bliss:treehouse")) {
                    destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:glass_bridges"));
                } else if (dimId.equals("bliss:cave")) {
                    destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:brick_pillars"));
                } else if (dimId.equals("bliss:iron_dream")) {
                    destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:premonition"));
                } else if (dimId.equals("bliss:cheat")) {
                    destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:storage"));
                } else {
                    // Any dimension not listed above, including the vanilla ones, leads to
                    // bliss:hell.
                    destinationType = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("bliss:hell"));
                }


                if (_player instanceof ServerPlayer _sp) {
                    MinecraftServer server = _sp.m_20194_();
                    if (server != null) {

                        // One roll is made per contact tick. Both outcomes remove the portal, so a
                        // player normally gets one roll, except when the destination lookup fails
                        // and the portal survives.
                        boolean randomGlitch = Math.random() < 0.15;

                        if (randomGlitch) {
                            // Checks for a ThePremonitionEntity in a 128-sized box around the
                            // player, so a second one is not spawned while one is nearby.
                            boolean yaExiste = !_serverLevel.m_6443_(ThePremonitionEntity.class, AABB.m_165882_(_sp.m_20182_(), 128, 128, 128), e -> true).isEmpty();

                            if (!yaExiste) {
                                // A negative distance puts the spawn behind the player, using only
                                // the horizontal look components. For example, facing +Z with look
                                // (0, 0, 1) places it 1.5 blocks toward -Z.
                                double distance = -1.5;
                                double spawnX = _sp.m_20185_() + (_sp.m_20154_().f_82479_ * distance);
                                double spawnZ = _sp.m_20189_() + (_sp.m_20154_().f_82481_ * distance);
                                double spawnY = _sp.m_20186_();

                                ThePremonitionEntity premonition = new ThePremonitionEntity((EntityType) BlissModEntities.THE_PREMONITION.get(), _serverLevel);
                                premonition.m_6034_(spawnX, spawnY, spawnZ);

                                // Copies the player's yaw and pitch, so the entity behind looks
                                // the same way the player does, at the player's back.
                                premonition.m_146922_(_sp.m_146908_());
                                premonition.m_146926_(_sp.m_146909_());
                                premonition.m_5616_(_sp.m_146908_());

                                _serverLevel.m_7967_(premonition);
                                _serverLevel.m_6263_(null, spawnX, spawnY, spawnZ, SoundEvents.f_11851_, SoundSource.HOSTILE, 1.0F, 0.5F);
                            }

                            if (!entity.m_9236_().m_5776_()) {
                                entity.m_146870_();
                            }
                            // Returning here skips the teleport, so on this branch the player
                            // stays in the current dimension.
                            return;
                        }

                        ServerLevel destLevel = server.m_129880_(destinationType);

                        if (destLevel != null) {
                            // The player keeps the same X, Y and Z in the new level. No spawn
                            // point or safe height is searched for.
                            _sp.m_8999_(destLevel, _sp.m_20185_(), _sp.m_20186_(), _sp.m_20189_(), _sp.m_146908_(), _sp.m_146909_());

                            if (!entity.m_9236_().m_5776_()) {
                                entity.m_146870_();
                            }
                        }
                    }
                }
            }
        }
    }
}
