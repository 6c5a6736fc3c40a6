// Stand-in for Minecraft 1.20.1 (net.minecraft.client.sounds), written for the bliss mod; not the real library.
package net.minecraft.client.sounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
	private final Set<SoundInstance> playing = new HashSet<>();

	public void m_120367_(SoundInstance sound) {
		playing.add(sound);
	}

	public boolean m_120403_(SoundInstance sound) {
		playing.removeIf(s -> s instanceof TickableSoundInstance t && t.m_7801_());
		return playing.contains(sound);
	}
}
