// Stand-in for Minecraft 1.20.1 (net.minecraft.client.sounds), written for the bliss mod; not the real library.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

/** Keeps what plays (no sound output): the sound the mod's PlaySoundEvent handlers leave, if any. */
public class SoundManager {
	private final Set<SoundInstance> playing = new LinkedHashSet<>();

	public void m_120367_(SoundInstance sound) {
		PlaySoundEvent event = new PlaySoundEvent(sound);
		MinecraftForge.EVENT_BUS.post(event);
		// Unlike Minecraft's sound engine, this never resolves the sound against known sound
		// events, so any sound the handlers leave counts as playing.
		if (event.getSound() != null)
			playing.add(event.getSound());
	}

	public boolean m_120403_(SoundInstance sound) {
		return playing.contains(sound);
	}

	/** The sounds playing now. */
	public Set<SoundInstance> playing() {
		return Collections.unmodifiableSet(playing);
	}

	public void stop(SoundInstance sound) {
		playing.remove(sound);
	}

	/** Stops the playing sounds of that name and source; a null name or source stands for any. */
	public void stop(ResourceLocation name, SoundSource source) {
		playing.removeIf(s -> (name == null || name.equals(s.m_7904_())) && (source == null || source == s.m_8070_()));
	}

	/** Each playing tickable sound ticks; those that stopped end, and so does each sound that isn't looped, once played. */
	public void tick() {
		for (SoundInstance sound : new ArrayList<>(playing))
			if (sound instanceof TickableSoundInstance t && !t.m_7801_())
				t.m_7788_();
		playing.removeIf(s -> s instanceof TickableSoundInstance t && t.m_7801_() || !s.m_7775_());
	}
}
