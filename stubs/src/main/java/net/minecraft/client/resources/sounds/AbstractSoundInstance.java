// Stand-in for Minecraft 1.20.1 (net.minecraft.client.resources.sounds), written for the bliss mod; not the real library.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final ResourceLocation f_119571_;
	protected final SoundSource f_119572_;
	protected float f_119573_ = 1.0F;
	protected float f_119574_ = 1.0F;
	protected boolean f_119578_;
	protected int f_119579_;
	protected Attenuation f_119580_ = Attenuation.LINEAR;
	protected boolean f_119582_;

	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this.f_119571_ = sound.m_11660_();
		this.f_119572_ = source;
	}

	public ResourceLocation m_7904_() {
		return f_119571_;
	}

	public WeighedSoundEvents m_6775_(SoundManager manager) {
		// Always null, unlike Minecraft, which looks the location up in manager and picks a Sound.
		return null;
	}

	public Sound m_5891_() {
		return null;
	}

	public SoundSource m_8070_() {
		return f_119572_;
	}

	public boolean m_7775_() {
		return f_119578_;
	}

	public boolean m_7796_() {
		return f_119582_;
	}

	public int m_7766_() {
		return f_119579_;
	}

	public float m_7769_() {
		return f_119573_;
	}

	public float m_7783_() {
		return f_119574_;
	}

	public double m_7772_() {
		// Position is always 0 here, unlike Minecraft, which keeps x, y and z fields.
		return 0.0;
	}

	public double m_7780_() {
		return 0.0;
	}

	public double m_7778_() {
		return 0.0;
	}

	public Attenuation m_7438_() {
		return f_119580_;
	}
}
