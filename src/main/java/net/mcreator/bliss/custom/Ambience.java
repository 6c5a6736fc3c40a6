/*
 * Plays short client-side sound sequences while the player is in a bliss dimension, and filters
 * other sounds there. Each dimension id maps to a few candidate sequences; on the client tick a
 * cooldown counts down, then one sequence is chosen at random and its steps play one per delay,
 * from a point behind the player that moves toward them. The sound filter mutes music, mutes every
 * sound in consumed_shy, and blocks one cue unless ownCue marks the class's own playback. The
 * private static fields hold this playback state and are touched only by these two handlers.
 */
package net.mcreator.bliss.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class Ambience {
    /**
     * One sound in a sequence; delay is the number of ticks after the previous step, and is
     * ignored for the first step.
     */
    record Step(int delay, SoundEvent sound, float volume, float pitch) {
    }

    /**
     * Reads parts as repeated groups of four: delay, sound, volume, pitch. The delay must be an
     * Integer and the length a multiple of four, or the casts and indexing throw.
     */
    private static List<Step> seq(Object... parts) {
        List<Step> out = new ArrayList<>();
        for (int i = 0; i < parts.length; i += 4)
            out.add(new Step((int) parts[i], (SoundEvent) parts[i + 1], ((Number) parts[i + 2]).floatValue(), ((Number) parts[i + 3]).floatValue()));
        return out;
    }

    /**
     * Builds n steps of one sound, 9 ticks apart, rising in volume: for n = 5 the volumes are
     * 0.18, 0.25, 0.32, 0.39 and 0.46, all at pitch 0.8.
     */
    private static List<Step> steps(SoundEvent s, int n) {
        Object[] p = new Object[n * 4];
        for (int i = 0; i < n; i++) {
            p[i * 4] = i == 0 ? 0 : 9;
            p[i * 4 + 1] = s;
            p[i * 4 + 2] = 0.18f + i * 0.07f;
            p[i * 4 + 3] = 0.8f;
        }
        return seq(p);
    }

    /**
     * Keys are dimension ids in namespace:path form, matched against the string form of the
     * level's dimension key; each value lists alternative sequences, of which one is picked per
     * cue.
     */
    static final Map<String, List<List<Step>>> THEMES = Map.ofEntries(
            Map.entry("bliss:stone_dream", List.of(
                    steps(SoundEvents.f_12450_, 5),
                    seq(0, SoundEvents.f_12627_, 0.3, 0.8, 50, SoundEvents.f_12626_, 0.3, 0.8),
                    seq(0, SoundEvents.f_11689_.m_203334_(), 0.4, 0.8))),
            Map.entry("bliss:doors", List.of(
                    seq(0, SoundEvents.f_12627_, 0.35, 0.9, 70, SoundEvents.f_12626_, 0.35, 0.9),
                    steps(SoundEvents.f_12638_, 4),
                    seq(0, SoundEvents.f_12626_, 0.45, 0.7))),
            Map.entry("bliss:hell", List.of(
                    seq(0, SoundEvents.f_11749_, 0.3, 0.8, 30, SoundEvents.f_11747_, 0.3, 0.8),
                    steps(SoundEvents.f_12204_, 4),
                    seq(0, SoundEvents.f_12374_, 0.4, 1.0))),
            Map.entry("bliss:pools", List.of(
                    seq(0, SoundEvents.f_12277_, 0.25, 0.8),
                    seq(0, SoundEvents.f_12279_, 0.3, 0.9, 12, SoundEvents.f_12279_, 0.3, 0.9, 12, SoundEvents.f_12279_, 0.3, 0.9),
                    seq(0, SoundEvents.f_11774_, 0.35, 0.8))),
            Map.entry("bliss:library", List.of(
                    seq(0, SoundEvents.f_11713_, 0.4, 0.9),
                    seq(0, SoundEvents.f_11714_, 0.35, 0.8),
                    steps(SoundEvents.f_12638_, 4))),
            Map.entry("bliss:iron_dream", List.of(
                    seq(0, SoundEvents.f_11671_, 0.12, 0.7, 25, SoundEvents.f_11671_, 0.12, 0.7, 25, SoundEvents.f_11671_, 0.12, 0.7),
                    seq(0, SoundEvents.f_11746_, 0.4, 0.7),
                    seq(0, SoundEvents.f_12055_, 0.3, 0.8))),
            Map.entry("bliss:wooden_dream", List.of(
                    seq(0, SoundEvents.f_12635_, 0.3, 0.8, 18, SoundEvents.f_12635_, 0.3, 0.8, 18, SoundEvents.f_12635_, 0.3, 0.8),
                    seq(0, SoundEvents.f_12630_, 0.3, 0.7),
                    steps(SoundEvents.f_12024_, 4))),
            Map.entry("bliss:treehouse", List.of(
                    seq(0, SoundEvents.f_144058_, 0.4, 0.8, 8, SoundEvents.f_144058_, 0.4, 0.8),
                    seq(0, SoundEvents.f_11735_, 0.25, 0.8),
                    seq(0, SoundEvents.f_12638_, 0.3, 0.6))),
            Map.entry("bliss:glass_bridges", List.of(
                    steps(SoundEvents.f_11987_, 5),
                    seq(0, SoundEvents.f_11983_, 0.15, 0.6))),
            Map.entry("bliss:premonition", List.of(
                    seq(0, SoundEvents.f_144098_, 0.5, 0.8),
                    seq(0, SoundEvents.f_215762_, 0.25, 0.9, 20, SoundEvents.f_215762_, 0.25, 0.9),
                    steps(SoundEvents.f_12638_, 3))),
            Map.entry("bliss:cheat", List.of(
                    seq(0, SoundEvents.f_12490_.m_203334_(), 0.12, 1.4, 4, SoundEvents.f_12490_.m_203334_(), 0.12, 1.3, 4, SoundEvents.f_12490_.m_203334_(), 0.12, 1.5),
                    steps(SoundEvents.f_12591_, 4))),
            Map.entry("bliss:left_to_note", List.of(
                    seq(0, SoundEvents.f_11940_, 0.3, 0.9),
                    steps(SoundEvents.f_12638_, 4),
                    seq(0, SoundEvents.f_12626_, 0.25, 0.9))),
            Map.entry("bliss:city", List.of(
                    seq(0, SoundEvents.f_12626_, 0.3, 0.9),
                    steps(SoundEvents.f_12450_, 4))),
            Map.entry("bliss:cave", List.of(
                    seq(0, SoundEvents.f_11689_.m_203334_(), 0.5, 0.8),
                    steps(SoundEvents.f_12450_, 4))),
            Map.entry("bliss:consumed_4ir", List.of(
                    seq(0, SoundEvents.f_11752_, 0.2, 0.5),
                    seq(0, SoundEvents.f_12490_.m_203334_(), 0.1, 0.6))),
            Map.entry("bliss:consumed_throned", List.of(
                    seq(0, SoundEvents.f_12442_, 0.25, 0.5),
                    steps(SoundEvents.f_12450_, 3))),
            Map.entry("bliss:consumed_1nv3r", List.of(
                    seq(0, SoundEvents.f_11983_, 0.15, 0.5),
                    seq(0, SoundEvents.f_12483_, 0.3, 0.8, 9, SoundEvents.f_12483_, 0.35, 0.8, 9, SoundEvents.f_12483_, 0.4, 0.8),
                    seq(0, SoundEvents.f_11913_, 0.06, 0.5))),
            Map.entry("bliss:storage", List.of(
                    seq(0, SoundEvents.f_11907_, 0.5, 0.8),
                    steps(SoundEvents.f_12638_, 3)))
    );

    /**
     * Ticks until the next sequence may start; 600 for the first cue after loading.
     */
    private static int cooldown = 600;
    /**
     * The sequence being played, or null when idle; index is its next step and wait the ticks left
     * before that step.
     */
    private static List<Step> playing;
    private static int index;
    private static int wait;
    /**
     * Start point of the current sequence, fixed when it begins.
     */
    private static Vec3 from;
    /**
     * True only during the play call in the tick handler, so the filter can tell these cues from
     * sounds of other origin.
     */
    private static boolean ownCue;

    static boolean inBliss(Minecraft mc) {
        // False with no level loaded; otherwise compares part of the dimension key with bliss.
        return mc.f_91073_ != null && mc.f_91073_.m_46472_().m_135782_().m_135827_().equals("bliss");
    }

    // in bliss dimensions music is muted; in consumed_shy every sound is
    @SubscribeEvent
    public static void onBlissMusic(PlaySoundEvent event) {
        SoundInstance s = event.getSound();
        Minecraft mc = Minecraft.m_91087_();
        if (s == null || !inBliss(mc))
            return;
        // Music is dropped throughout bliss, and in consumed_shy every sound is; otherwise one
        // specific sound is dropped unless ownCue shows this class is playing it.
        if (s.m_8070_() == SoundSource.MUSIC
                || mc.f_91073_.m_46472_().m_135782_().m_135815_().equals("consumed_shy"))
            event.setSound(null);
        else if (!ownCue && s.m_7904_().equals(SoundEvents.f_11689_.m_203334_().m_11660_()))
            event.setSound(null);
    }

    @SubscribeEvent
    public static void onBlissAmbience(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Acts only at the end of a client tick, while mc.m_91104_() is false, with a player
        // present, inside bliss.
        if (event.phase != TickEvent.Phase.END || mc.m_91104_() || mc.f_91074_ == null || !inBliss(mc))
            return;
        // Runs on level times that are multiples of 40, so once every 40 ticks.
        if (mc.f_91073_.m_46467_() % 40 == 0)
            mc.m_91397_().m_120186_();
        Player player = mc.f_91074_;
        RandomSource rng = player.m_217043_();

        if (playing != null) {
            // wait counts down once per tick; a start sets it to 0, so the first step plays on the
            // very next tick, and a delay of 9 plays its step 9 ticks after the one before.
            if (--wait > 0)
                return;
            Step st = playing.get(index);
            // Each step sits 6% further from the start point toward the player's current position:
            // step 0 at the start, step 5 at 30% of the way.
            Vec3 at = from.m_82549_(player.m_20182_().m_82546_(from).m_82490_(0.06 * index));
            // Set only around this call so the filter admits this cue's sound, and cleared
            // straight after.
            ownCue = true;
            mc.f_91073_.m_7785_(at.f_82479_, at.f_82480_, at.f_82481_, st.sound(), SoundSource.AMBIENT,
                    st.volume(), st.pitch() + (rng.m_188501_() - 0.5f) * 0.06f, false);
            ownCue = false;
            index++;
            if (index >= playing.size()) {
                playing = null;
                // After the last step the next cue waits 500 to 1399 ticks.
                cooldown = 500 + rng.m_188503_(900);
            } else {
                wait = playing.get(index).delay();
            }
            return;
        }

        if (--cooldown > 0)
            return;
        List<List<Step>> theme = THEMES.get(mc.f_91073_.m_46472_().m_135782_().toString());
        if (theme == null) {
            cooldown = 1200; // no theme for this dimension; check again later
            return;
        }
        // start somewhere behind the player, offset sideways a little; the steps then drift closer
        Vec3 look = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
        // The start lies 9 to 16 blocks back, up to 4 blocks to either side, and 0.5 below to 1.5
        // above the player's feet.
        double dist = 9 + rng.m_188500_() * 7;
        Vec3 side = new Vec3(-look.f_82481_, 0, look.f_82479_).m_82490_((rng.m_188500_() - 0.5) * 8);
        from = player.m_20182_().m_82546_(look.m_82490_(dist)).m_82549_(side).m_82520_(0, rng.m_188500_() * 2 - 0.5, 0);
        // Picks a sequence uniformly; index and wait reset so its first step plays on the next
        // tick.
        playing = theme.get(rng.m_188503_(theme.size()));
        index = 0;
        wait = 0;
    }
}
