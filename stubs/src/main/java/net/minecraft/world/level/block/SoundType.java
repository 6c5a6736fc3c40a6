// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType f_154654_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_279557_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56720_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56725_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56743_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56744_ = new SoundType(1.0F, 1.0F);
	public static final SoundType f_56745_ = new SoundType(1.0F, 1.0F);
	private final float volume;
	private final float pitch;

	public SoundType(float volume, float pitch) {
		this.volume = volume;
		this.pitch = pitch;
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	public SoundEvent m_56775_() {
		return null;
	}

	public SoundEvent m_56776_() {
		return null;
	}

	public SoundEvent getStepSound() {
		return m_56776_();
	}

	public SoundEvent m_56777_() {
		return null;
	}

	public SoundEvent m_56778_() {
		return null;
	}
}
