/*
 * Spawns and drives the Chatter, a creature that guesses where and what its player will place next
 * and keeps score. Player ticks occasionally spawn one near an overworld player. Each block
 * placement is appended to a static per-UUID history of the last 16 placements. Every nearby
 * Chatter with a guess is then graded: hits and tries go in persistent data and an accuracy
 * percentage in synced data, and predict writes a fresh guess. The Chatter's own tick counts down
 * its show timer, keeps it at a set distance from its owner, makes its first guess after 20 ticks,
 * and removes it once it outlives LIFE or has no player nearby.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.bliss.entity.ChatterEntity;
import net.mcreator.bliss.init.BlissModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class F3ildCreature {
    // probabilidad de aparición por chequeo
    public static final double CHANCE = 0.04;
    /**
     * Compared against the entity's tick age, so 3600 ticks.
     */
    private static final int LIFE = 3600; // 3 min de vida
    private static final String HITS = "bliss_f3_hits";
    private static final String TRIES = "bliss_f3_tries";
    // últimas piezas colocadas del jugador: base del modelo predictivo (server)
    private static final Map<UUID, ArrayDeque<Object[]>> PLACED = new HashMap<>(); // pos, bloque

    @SubscribeEvent
    public static void onF3ildCheck(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server overworld players counts, once every 200 ticks at offset
        // 131, and only when m_5833_ is false.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)
            || !(player.m_9236_() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_
            || player.f_19797_ % 200 != 131 || player.m_5833_()) return;
        // fuera del bioma excluido, con el director listo y pasando la tirada de CHANCE
        if (level.m_204166_(player.m_20183_()).m_203565_(Biomes.f_48173_) || !OverworldDirector.ready(player, OverworldDirector.Tier.MINOR) || !(level.m_213780_().m_188500_() < CHANCE)) return;
        // No spawn while any Chatter is already within 64 blocks of the player.
        if (!level.m_45976_(ChatterEntity.class, player.m_20191_().m_82400_(64.0)).isEmpty()) return;
        Vec3 at = AiCreatures.around(level, player, 6, 10, Double.NaN, 0);
        // The director is told only when a position was found and the spawn returned an entity.
        if (at != null && BasicCreatures.spawn(level, BlissModEntities.CHATTER.get(), at, player) != null)
            OverworldDirector.fired(player, OverworldDirector.Tier.MINOR);
    }

    @SubscribeEvent
    public static void onF3ildPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level))
            return;
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(event.getPlacedBlock().m_60734_());
        ArrayDeque<Object[]> placed = PLACED.computeIfAbsent(player.m_20148_(), uuid -> new ArrayDeque<>());
        // The deque is capped at 16, dropping the oldest placement first.
        placed.addLast(new Object[] {event.getPos().m_7949_(), id == null ? "" : id.toString()});
        while (placed.size() > 16) placed.removeFirst();
        // Every Chatter within 16 blocks that holds a guess counts each placement as one try. A
        // hit needs both the exact position and the same block id.
        for (ChatterEntity chatter : level
            .m_45976_(ChatterEntity.class, player.m_20191_().m_82400_(16.0))) {
            Optional<BlockPos> ghost = chatter.m_20088_().m_135370_(BasicCreatures.GHOST);
            if (ghost.isEmpty()) continue;
            CompoundTag data = chatter.getPersistentData();
            data.m_128405_(TRIES, data.m_128451_(TRIES) + 1);
            if (ghost.get().equals(event.getPos())
                && chatter.m_20088_().m_135370_(BasicCreatures.GHOST_BLOCK).equals(id == null ? "" : id.toString())) {
                // acertó su predicción
                data.m_128405_(HITS, data.m_128451_(HITS) + 1);
                level.m_5594_(null, event.getPos(), SoundEvents.f_12211_.m_203334_(), SoundSource.NEUTRAL, 0.8F, 1.8F);
            } else {
                // falló: el ghost estalla en partículas del bloque que predijo
                BlockPos gp = ghost.get();
                // The predicted id is looked up in the registry, falling back to the default state
                // of Blocks.f_50058_ when the lookup gives null.
                Block blockType = ForgeRegistries.BLOCKS
                    .getValue(new ResourceLocation(chatter.m_20088_().m_135370_(BasicCreatures.GHOST_BLOCK)));
                BlockState state = blockType != null ? blockType.m_49966_() : Blocks.f_50058_.m_49966_();
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                    gp.m_123341_() + 0.5D, gp.m_123342_() + 0.5D, gp.m_123343_() + 0.5D, 18, 0.3D, 0.3D, 0.3D, 0.05D);
                level.m_5594_(null, gp, SoundEvents.f_11983_, SoundSource.NEUTRAL, 0.35F, 1.6F);
            }
            int hits = data.m_128451_(HITS);
            int tries = data.m_128451_(TRIES);
            // Integer percentage, e.g. 3 hits in 7 tries gives 300/7 = 42; Math.max(1, tries)
            // guards against a zero divisor.
            chatter.m_20088_().m_135381_(BasicCreatures.ACCURACY, hits * 100 / Math.max(1, tries));
            // Guessing again right after grading makes the stored guess always refer to the next
            // placement.
            predict(level, chatter, player);
        }
    }

    /**
     * Modelo predictivo simple: siguiente posición por dirección de las dos últimas colocaciones
     * + bloque más repetido de los últimos 16.
     */
    static void predict(ServerLevel level, ChatterEntity f, Player player) {
        ArrayDeque<Object[]> placed = PLACED.get(player.m_20148_());
        String block = null;
        Map<String, Integer> count = new HashMap<>();
        if (placed != null)
            for (Object[] entry : placed) count.merge((String) entry[1], 1, Integer::sum);
        int best = 0;
        for (var e : count.entrySet())
            if (e.getValue() > best) {
                best = e.getValue();
                block = e.getKey();
            }
        // sin un bloque repetido al menos 3 veces, usa el bloque de la mano principal
        if (player.m_21205_().m_41720_() instanceof BlockItem bi && (block == null || best < 3)) {
            ResourceLocation itemId = ForgeRegistries.BLOCKS.getKey(bi.m_40614_());
            if (itemId != null) block = itemId.toString();
        }
        // If there is no history and no held block, the guess defaults to cobblestone.
        if (block == null) block = "minecraft:cobblestone";
        // Siguiente posición: una más en la dirección de las dos últimas colocaciones
        BlockPos pos;
        if (placed != null && placed.size() >= 2) {
            Object[][] arr = placed.toArray(new Object[0][]);
            BlockPos last = (BlockPos) arr[arr.length - 1][0], prev = (BlockPos) arr[arr.length - 2][0];
            // Each axis step is clamped to -1..1. For last (5,64,9) and prev (3,64,9), dx = 1, so
            // the guess is (6,64,9). Two placements at the same spot give the block above last.
            int dx = Math.max(-1, Math.min(1, last.m_123341_() - prev.m_123341_()));
            int dy = Math.max(-1, Math.min(1, last.m_123342_() - prev.m_123342_()));
            int dz = Math.max(-1, Math.min(1, last.m_123343_() - prev.m_123343_()));
            pos = dx == 0 && dy == 0 && dz == 0 ? last.m_7494_() : last.m_7918_(dx, dy, dz);
        } else pos = player.m_20183_().m_5484_(player.m_6350_(), 2);
        // sube a lo sumo 3 niveles buscando una posición reemplazable
        int k = 0;
        // Climbs at most three times while m_247087_ is false for the state there; the final
        // position is kept whether or not that check passed.
        while (k < 3 && !level.m_8055_(pos).m_247087_()) {
            pos = pos.m_7494_();
            k++;
        }
        f.m_20088_().m_135381_(BasicCreatures.GHOST, Optional.of(pos));
        f.m_20088_().m_135381_(BasicCreatures.GHOST_BLOCK, block);
    }

    /** Muestra la predicción durante 100 ticks (~5s). */
    static void show(ChatterEntity f) {
        f.m_20088_().m_135381_(BasicCreatures.SHOW, 100);
    }

    @SubscribeEvent
    public static void onF3ildTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ChatterEntity f) || !(f.m_9236_() instanceof ServerLevel level)) return;
        // The timer loses one per tick until 0, after being set to 100 by show.
        int show = f.m_20088_().m_135370_(BasicCreatures.SHOW);
        if (show > 0) f.m_20088_().m_135381_(BasicCreatures.SHOW, show - 1);
        Player owner = AiCreatures.owner(level, f);
        // If the recorded owner is missing or in another level, the nearest player within 32
        // blocks stands in.
        if (owner == null || owner.m_9236_() != level) owner = level.m_45930_(f, 32);
        // Without a player, or past LIFE ticks, it vanishes only once older than 100 ticks;
        // younger Chatters just wait.
        if (owner == null || f.f_19797_ > LIFE) {
            if (f.f_19797_ > 100) AiCreatures.vanish(level, f);
            return;
        }
        double distance = owner.m_20270_(f);
        // mantiene una distancia de 3.5-7 bloques respecto del jugador
        if (f.f_19797_ % 10 == 0) {
            if (distance > 7.0D) f.m_21573_().m_5624_(owner, 0.9D);
            else if (distance < 3.5D) {
                Vec3 away = f.m_20182_().m_82546_(owner.m_20182_()).m_82541_().m_82490_(3).m_82549_(f.m_20182_());
                f.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 0.9D);
            } else f.m_21573_().m_26573_();
        }
        f.m_21563_().m_24960_(owner, 30, 30);
        // The first guess waits until the Chatter is older than 20 ticks.
        if (f.m_20088_().m_135370_(BasicCreatures.GHOST).isEmpty() && f.f_19797_ > 20) predict(level, f, owner);
        // muy cerca del jugador se revela
        if (distance < 1.0D && show <= 0) show(f);
    }
}
