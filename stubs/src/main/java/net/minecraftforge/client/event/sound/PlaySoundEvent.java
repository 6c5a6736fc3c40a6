// Stand-in for Forge 47 (net.minecraftforge.client.event.sound), written for the bliss mod; not the real library.
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

public class PlaySoundEvent extends Event {
	private SoundInstance sound;

	public PlaySoundEvent(SoundInstance sound) {
		this.sound = sound;
	}

	public SoundInstance getSound() {
		return sound;
	}

	public void setSound(SoundInstance newSound) {
		this.sound = newSound;
	}
}
