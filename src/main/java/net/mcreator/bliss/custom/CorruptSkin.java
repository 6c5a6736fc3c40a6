package net.mcreator.bliss.custom;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Builds a corrupted copy of a skin once, on demand: reads the original sheet from the resource
 * packs or, failing that, back from its GPU texture, swaps a sparse scatter of nearby pixels
 * (far more on the face), lightens it, places it on a 128x128 sheet and registers that as a
 * dynamic texture. Results are kept in memory only.
 */
@OnlyIn(Dist.CLIENT)
public final class CorruptSkin {

    // Chance and reach of a pixel swap on the rest of the sheet.
    private static final float SWAP_CHANCE = 0.14f;
    /**
     * A swap partner lies up to 2 pixels away on each axis, so it comes from a 5x5 block around
     * the pixel.
     */
    private static final int SWAP_RADIUS = 2;
    // The face swaps far more often, and over a bigger reach.
    private static final float FACE_SWAP_CHANCE = 0.38f;
    private static final int FACE_SWAP_RADIUS = 3;
    /**
     * Each colour channel moves 24% of the way toward 255. For example, 100 becomes round(100 +
     * 155 * 0.24) = 137.
     */
    private static final float LIGHTEN = 0.24f;

    private static final int SHEET = 128;
    /**
     * The skin is drawn at x 64..127 and y 3..66 (or y 3..34 for a 64x32 skin), so it always fits
     * inside the 128x128 sheet.
     */
    private static final int OFFSET_X = 64;
    private static final int OFFSET_Y = 3;
    private static final long RETRY_MS = 1000L;

    /**
     * Both maps are used only by this class. CACHE never loses an entry, so each skin is corrupted
     * at most once per session.
     */
    private static final Map<ResourceLocation, ResourceLocation> CACHE = new HashMap<>();
    private static final Map<ResourceLocation, Long> NEXT_TRY = new HashMap<>();

    private CorruptSkin() {
    }

    public static ResourceLocation get(ResourceLocation skin) {
        ResourceLocation cached = CACHE.get(skin);
        if (cached != null) return cached;
        // Reading a skin touches every pixel, so a failed attempt is only retried after a pause.
        long now = System.currentTimeMillis();
        Long next = NEXT_TRY.get(skin);
        if (next != null && now < next) return null;

        NativeImage source = readSkin(skin);
        if (source == null) {
            NEXT_TRY.put(skin, now + RETRY_MS);
            return null;
        }
        NativeImage sheet;
        try {
            // Seeding with the skin's hash means the same skin always gets the same scatter.
            sheet = corrupt(source, skin.hashCode());
        } finally {
            // The source image is closed even if corrupt throws. The sheet is handed to the
            // DynamicTexture and is not closed here.
            source.close();
        }
        ResourceLocation id = new ResourceLocation("bliss", "memory_corrupt/" + Integer.toHexString(skin.hashCode()));
        Minecraft.m_91087_().m_91097_().m_118495_(id, new DynamicTexture(sheet));
        CACHE.put(skin, id);
        // Success clears any pending retry pause for this skin.
        NEXT_TRY.remove(skin);
        return id;
    }

    /**
     * An original skin comes from the resource packs when the file exists there as a 64x32 or
     * 64x64 sheet, otherwise from the GPU.
     */
    private static NativeImage readSkin(ResourceLocation skin) {
        NativeImage fromFile = readFromResources(skin);
        if (fromFile != null && (fromFile.m_84982_() != 64 || (fromFile.m_85084_() != 64 && fromFile.m_85084_() != 32))) {
            fromFile.close();
            fromFile = null;
        }
        return fromFile != null ? fromFile : readFromGpu(skin);
    }

    private static NativeImage readFromResources(ResourceLocation skin) {
        try {
            Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(skin);
            if (res.isEmpty()) return null;
            try (InputStream in = res.get().m_215507_()) {
                return NativeImage.m_85058_(in);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Downloads the skin from its GPU texture. Only 64x32 and 64x64 sheets qualify; anything
     * else, or a failed read, gives null.
     */
    private static NativeImage readFromGpu(ResourceLocation skin) {
        // This method issues GL calls, so it must run on the render thread.
        RenderSystem.assertOnRenderThread();
        TextureManager tm = Minecraft.m_91087_().m_91097_();
        AbstractTexture tex = tm.m_174786_(skin, null);
        if (tex == null) return null;
        // The caller's texture binding is saved here and restored in finally, so its GL state is
        // left as it was.
        int previous = GlStateManager._getInteger(32873); // GL_TEXTURE_BINDING_2D
        try {
            RenderSystem.bindTexture(tex.m_117963_());
            int w = GlStateManager._getTexLevelParameter(3553, 0, 4096); // GL_TEXTURE_WIDTH / _HEIGHT
            int h = GlStateManager._getTexLevelParameter(3553, 0, 4097);
            if (w != 64 || (h != 64 && h != 32)) return null;
            NativeImage img = new NativeImage(w, h, false);
            img.m_85045_(0, false);
            return img;
        } catch (Exception e) {
            return null;
        } finally {
            GlStateManager._bindTexture(previous);
        }
    }

    private static NativeImage corrupt(NativeImage skin, int seed) {
        final int w = skin.m_84982_(), h = skin.m_85084_();
        final int[] px = new int[w * h];
        // Pixels are copied row-major into an int array so swaps can be done by index.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) px[y * w + x] = skin.m_84985_(x, y);

        final Random rng = new Random(seed ^ 0x5eedb1155L);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                final boolean face = isFace(x, y);
                final float chance = face ? FACE_SWAP_CHANCE : SWAP_CHANCE;
                if (rng.nextFloat() >= chance) continue;
                final int r = face ? FACE_SWAP_RADIUS : SWAP_RADIUS;
                // nextInt(2r + 1) - r gives an offset in [-r, r]. With r = 2 that is -2..2.
                final int nx = x + rng.nextInt(r * 2 + 1) - r;
                final int ny = y + rng.nextInt(r * 2 + 1) - r;
                // Off-sheet or self targets are dropped, not retried, so fewer swaps happen than
                // the chance alone would give.
                if (nx < 0 || ny < 0 || nx >= w || ny >= h || (nx == x && ny == y)) continue;
                final int a = y * w + x, b = ny * w + nx;
                // Transparent pixels never move and are never moved into, so the skin's cut-outs
                // keep their shape.
                if (alpha(px[a]) == 0 || alpha(px[b]) == 0) continue;
                final int tmp = px[a];
                px[a] = px[b];
                px[b] = tmp;
            }
        }
        for (int i = 0; i < px.length; i++) {
            if (alpha(px[i]) == 0) continue;
            final int c0 = lighten(px[i] & 0xFF);
            final int c1 = lighten(px[i] >>> 8 & 0xFF);
            final int c2 = lighten(px[i] >>> 16 & 0xFF);
            // The top byte (alpha) is kept. Only the three lower channels are lightened.
            px[i] = px[i] & 0xFF000000 | c2 << 16 | c1 << 8 | c0;
        }

        final NativeImage sheet = new NativeImage(SHEET, SHEET, true);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++)
            sheet.m_84988_(OFFSET_X + x, OFFSET_Y + y, px[y * w + x]);
        return sheet;
    }

    /** The head front (8x8 region at 8,8) — the face features get the heavier swapping. */
    private static boolean isFace(int x, int y) {
        // Covers x 8..15 and y 8..15.
        return x >= 8 && x < 16 && y >= 8 && y < 16;
    }

    private static int alpha(int c) {
        return c >>> 24 & 0xFF;
    }

    private static int lighten(int v) {
        // 255 stays 255 and 0 becomes 61, so lightening never overflows a byte.
        return Math.min(255, Math.round(v + (255 - v) * LIGHTEN));
    }
}
