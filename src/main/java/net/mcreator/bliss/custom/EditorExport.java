/*
 * Registers an operator command that snapshots a square of chunks around a block coordinate and
 * writes it as a gzip-compressed block grid plus a JSON list of structure starts. The command
 * handler checks the name and then calls export. export loads the (2·radius+1)² chunks once and
 * scans them twice. The first scan finds the Y range actually occupied, and the second fills a
 * palette-indexed grid trimmed to that range. It then writes the .bin file and walks the same
 * chunk array again for structure starts. The result or any exception goes back to the command
 * source as a chat message.
 */
package net.mcreator.bliss.custom;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// /blissexport <dim> <x> <z> <radius> <nombre> — vuelca una zona generada a exports/<nombre>.{bin,json}
@Mod.EventBusSubscriber
public class EditorExport {
    @SubscribeEvent
    public static void editorExportCommands(RegisterCommandsEvent event) {
        // The source predicate is given permission level 4. The radius argument is limited to
        // 0..24, so at most 49×49 chunks are read.
        event.getDispatcher().register(Commands.m_82127_("blissexport").requires(src -> src.m_6761_(4))
            .then(Commands.m_82129_("dim", DimensionArgument.m_88805_())
            .then(Commands.m_82129_("x", IntegerArgumentType.integer())
            .then(Commands.m_82129_("z", IntegerArgumentType.integer())
            .then(Commands.m_82129_("radius", IntegerArgumentType.integer(0, 24))
            .then(Commands.m_82129_("name", StringArgumentType.word()).executes(ctx -> {
                ServerLevel level = DimensionArgument.m_88808_(ctx, "dim");
                String name = StringArgumentType.getString(ctx, "name");
                // The name becomes a file name under exports, so only 1 to 40 lowercase letters,
                // digits or underscores are accepted; anything else returns 0 before touching
                // disk.
                if (!name.matches("[a-z0-9_]{1,40}")) {
                    ctx.getSource().m_81352_(Component.m_237113_("BLISSEXPORT ERROR nombre no válido"));
                    return 0;
                }
                // Any exception from export, I/O failures included, is caught and reported through
                // its toString, and the command returns 0; success returns 1.
                try {
                    String msg = export(level, IntegerArgumentType.getInteger(ctx, "x"),
                        IntegerArgumentType.getInteger(ctx, "z"), IntegerArgumentType.getInteger(ctx, "radius"), name);
                    ctx.getSource().m_288197_(() -> Component.m_237113_("BLISSEXPORT OK " + msg), false);
                    return 1;
                } catch (Exception e) {
                    ctx.getSource().m_81352_(Component.m_237113_("BLISSEXPORT ERROR " + e));
                    return 0;
                }
            })))))));
    }

    static String export(ServerLevel level, int x, int z, int radius, String name) throws Exception {
        long started = System.currentTimeMillis();
        // x >> 4 is floor division by 16 even for negatives, so x = -1 gives chunk -1. With x = 40
        // and radius 2, the centre chunk is 2, cx0 = 0 and n = 5, so the grid is 80 blocks wide
        // starting at block X 0.
        int cx0 = (x >> 4) - radius;
        int cz0 = (z >> 4) - radius;
        int n = radius * 2 + 1;
        int sx = n * 16, sz = n * 16, minB = level.m_141937_(), maxB = level.m_151558_();
        // Chunks are stored with the X offset i major at index i*n+k, which both scans decode back
        // as i/n and i%n.
        ChunkAccess[] chunks = new ChunkAccess[n * n];
        for (int i = 0; i < n; i++)
            for (int k = 0; k < n; k++)
                chunks[i * n + k] = level.m_6325_(cx0 + i, cz0 + k);
        // rango Y real ocupado por bloques que no son aire
        int lo = maxB, hi = minB - 1;
        // One mutable position is reused for every lookup instead of allocating one per block.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < chunks.length; i++) {
            ChunkAccess ch = chunks[i];
            int bx = (cx0 + i / n) * 16, bz = (cz0 + i % n) * 16;
            for (int dx = 0; dx < 16; dx++)
                for (int dz = 0; dz < 16; dz++)
                    for (int y = minB; y < maxB; y++)
                        if (!ch.m_8055_(pos.m_122178_(bx + dx, y, bz + dz)).m_60795_()) {
                            lo = Math.min(lo, y);
                            hi = Math.max(hi, y);
                        }
        }
        // If every scanned block is air, hi stays below lo; collapsing to one layer at minB keeps
        // sy = 1, so the grid and header stay well-formed.
        if (hi < lo) {
            lo = minB;
            hi = minB;
        }
        int sy = hi - lo + 1;
        // The insertion order of the LinkedHashMap makes each state's id equal its position in the
        // palette written later; the first state met gets 0.
        Map<BlockState, Integer> palette = new LinkedHashMap<>();
        // Index example: with sz = 80 and sy = 10, block lx = 1, lz = 2, y - lo = 3 lands at
        // (1*80+2)*10+3 = 823.
        short[] grid = new short[sx * sy * sz]; // x-major: ((x*sz)+z)*sy + (y-lo)
        for (int i = 0; i < chunks.length; i++) {
            ChunkAccess ch = chunks[i];
            int ci = i / n, ck = i % n, bx = (cx0 + ci) * 16, bz = (cz0 + ck) * 16;
            for (int dx = 0; dx < 16; dx++)
                for (int dz = 0; dz < 16; dz++)
                    for (int y = lo; y <= hi; y++) {
                        BlockState state = ch.m_8055_(pos.m_122178_(bx + dx, y, bz + dz));
                        Integer id = palette.get(state);
                        if (id == null) {
                            id = palette.size();
                            palette.put(state, id);
                        }
                        // lx and lz are offsets across the whole grid: chunk column ci covers grid
                        // X ci*16 to ci*16+15.
                        int lx = ci * 16 + dx, lz = ck * 16 + dz;
                        grid[(lx * sz + lz) * sy + (y - lo)] = (short) (int) id;
                    }
        }
        // Output goes into an exports folder resolved against a directory the server returns;
        // createDirectories does nothing if it already exists.
        Path dir = level.m_7654_().m_6237_().toPath().resolve("exports");
        Files.createDirectories(dir);
        // Writes pass through a 64 KiB buffer into gzip and then into the file. Closing the outer
        // stream flushes the buffer and finishes the gzip trailer.
        try (OutputStream raw = Files.newOutputStream(dir.resolve(name + ".bin"));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(raw), 1 << 16))) {
            // Header order that readers must follow: a 4-byte magic, the format version, sizes X,
            // Y and Z, base Y, absolute origin X and Z, then the palette count. Every int is
            // written big-endian.
            out.write(new byte[] {'B', 'E', 'A', 'N'});
            out.writeInt(1); // version del formato
            out.writeInt(sx);
            out.writeInt(sy);
            out.writeInt(sz);
            out.writeInt(lo); // Y base del volumen
            out.writeInt(cx0 * 16); // origen X absoluto
            out.writeInt(cz0 * 16);
            out.writeInt(palette.size());
            // Palette entries follow in id order, each a BlockStateParser string written with
            // writeUTF, which adds a 2-byte length prefix.
            for (BlockState state : palette.keySet())
                out.writeUTF(BlockStateParser.m_116769_(state));
            // The grid follows as big-endian shorts in the same x-major order used to fill it.
            for (short v : grid) out.writeShort(v);
        }
        JsonObject info = new JsonObject();
        info.addProperty("dim", level.m_46472_().m_135782_().toString());
        info.addProperty("seed", level.m_7328_());
        // The elapsed time here covers loading, scanning and the .bin write, but not the structure
        // walk or JSON write.
        info.addProperty("ms", System.currentTimeMillis() - started);
        JsonArray list = new JsonArray();
        // The same start can be returned by several exported chunks; keying on registry id plus
        // the start's m_163625_ value lists it once.
        Set<String> seen = new HashSet<>();
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        for (ChunkAccess ch : chunks)
            for (var e : ch.m_6633_().entrySet()) {
                StructureStart start = e.getValue();
                // Starts for which m_73603_ is false are skipped.
                if (!start.m_73603_()) continue;
                ResourceLocation id = registry.m_7981_(e.getKey());
                String key = id + "@" + start.m_163625_();
                if (!seen.add(key)) continue;
                JsonObject obj = new JsonObject();
                obj.addProperty("id", String.valueOf(id));
                obj.add("box", box(start.m_73601_()));
                JsonArray pieces = new JsonArray();
                // Pieces are copied into a new list before iterating, and each contributes one
                // six-number box.
                List<StructurePiece> pieceList = new ArrayList<>(start.m_73602_());
                for (StructurePiece piece : pieceList) pieces.add(box(piece.m_73547_()));
                obj.add("pieces", pieces);
                list.add(obj);
            }
        info.add("structures", list);
        Files.writeString(dir.resolve(name + ".json"), new GsonBuilder().create().toJson(info), StandardCharsets.UTF_8);
        // Example summary: "town 80x64x80 120 estados 3 estructuras 950 ms", where the time now
        // includes the JSON step.
        return name + " " + sx + "x" + sy + "x" + sz + " " + palette.size() + " estados " + list.size()
            + " estructuras " + (System.currentTimeMillis() - started) + " ms";
    }

    /**
     * Emits the six bounding-box getters in a fixed order, so consumers read the coordinates by
     * position.
     */
    static JsonArray box(BoundingBox bounds) {
        JsonArray array = new JsonArray();
        for (int v : new int[] {bounds.m_162395_(), bounds.m_162396_(), bounds.m_162398_(),
                bounds.m_162399_(), bounds.m_162400_(), bounds.m_162401_()})
            array.add(v);
        return array;
    }
}
