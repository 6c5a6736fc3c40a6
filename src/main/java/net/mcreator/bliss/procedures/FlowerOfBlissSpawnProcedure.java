/*
 * Tries to keep at most one FlowerOfBlissEntity per server level. Each player's end-of-tick event
 * drives it, but it acts only when m_46467_ is a multiple of 100 and a 50% roll passes. Then, for
 * each player in the level, while m_46471_ holds and the day time is under 12000, it picks a point
 * up to 30 blocks away on each axis and checks the block under the heightmap top. If no flower
 * exists yet, it spawns one there.
 */
package net.mcreator.bliss.procedures;

import javax.annotation.Nullable;

import net.mcreator.bliss.entity.FlowerOfBlissEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sistema de generación de Flores de Bliss.
 * Solo se genera una flor a la vez, de día y con lluvia, cerca de algún jugador.
 */
@Mod.EventBusSubscriber
public class FlowerOfBlissSpawnProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // Every player's tick calls this with that player's level, so a level holding several
            // players is checked once per player on each qualifying tick, each time with its own
            // 50% roll.
            execute(event, event.player.m_9236_());
        }
    }

    public static void execute(LevelAccessor world) {
        execute(null, world);
    }

    private static void execute(@Nullable Event event, LevelAccessor world) {
        if (world.m_5776_()) return;

        if (world instanceof ServerLevel _level) {
            // Chequeo de rendimiento: no en cada tick
            if ((_level.m_46467_() % 100 == 0 && Math.random() < 0.5)) {
                for (ServerPlayer _player : _level.m_6907_()) {
                    // GENERACIÓN SOLO DE DÍA (Tick < 12000) Y CON LLUVIA
                    long timeOfDay = _level.m_46468_() % 24000;
                    if (_level.m_46471_() && timeOfDay < 12000) {
                        // LÍMITE: Solo una flor por nivel
                        if (_level.m_143280_(BlissModEntities.FLOWER_OF_BLISS.get(), e -> true).isEmpty()) {
                            // (random - 0.5) * 60 ranges from -30 to +30, so the candidate lies in
                            // a 60-block square centred on the player.
                            double spawnX = _player.m_20185_() + (Math.random() - 0.5) * 60;
                            double spawnZ = _player.m_20189_() + (Math.random() - 0.5) * 60;

                            // Buscar suelo válido
                            int topY = _level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(spawnX), (int) Math.floor(spawnZ));
                            // The MOTION_BLOCKING heightmap gives the first Y above the surface,
                            // so topY - 1 is the surface block that must pass the tag or block
                            // test.
                            BlockPos _bp = new BlockPos((int) Math.floor(spawnX), topY - 1, (int) Math.floor(spawnZ));
                            BlockState _state = _level.m_8055_(_bp);

                            if (_state.m_204336_(BlockTags.f_144274_) || _state.m_60713_(Blocks.f_50440_)) {
                                FlowerOfBlissEntity _ent = new FlowerOfBlissEntity(BlissModEntities.FLOWER_OF_BLISS.get(), _level);
                                // The entity keeps the unfloored X and Z and stands at topY, right
                                // on top of the checked block.
                                _ent.m_6034_(spawnX, topY, spawnZ);
                                _level.m_7967_(_ent);
                            }
                        }
                    }
                }
            }
        }
    }
}
