// Stand-in for Minecraft 1.20.1 (net.minecraft.client.sounds), written for the bliss mod; not the real library.
package net.minecraft.client.sounds;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Starts the game's music through the sound manager whenever none plays. */
public class MusicManager {
	private static final SoundEvent GAME = SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.game"));
	private final SoundManager sounds;
	@Nullable
	private SoundInstance current;

	public MusicManager(SoundManager sounds) {
		this.sounds = sounds;
	}

	/** Each client tick: music again once the last has ended (none where a PlaySoundEvent handler drops it). */
	public void tick() {
		// The same track starts again on the tick after the last one ends, unlike Minecraft, which
		// waits a random delay and picks music by situation.
		if (current != null && sounds.m_120403_(current))
			return;
		current = new AbstractSoundInstance(GAME, SoundSource.MUSIC, RandomSource.m_216327_()) {
		};
		sounds.m_120367_(current);
		if (!sounds.m_120403_(current))
			current = null;
	}

	/** The music playing now, if any. */
	@Nullable
	public SoundInstance current() {
		return current;
	}

	public void m_120186_() {
		if (current != null)
			sounds.stop(current);
		current = null;
	}
}
