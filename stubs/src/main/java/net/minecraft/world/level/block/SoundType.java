// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
	public static final SoundType f_154654_ = of("f_154654_");
	public static final SoundType f_279557_ = of("f_279557_");
	public static final SoundType f_56720_ = of("f_56720_");
	public static final SoundType f_56725_ = of("f_56725_");
	public static final SoundType f_56736_ = of("wood");
	public static final SoundType f_56740_ = of("grass");
	public static final SoundType f_56742_ = of("stone");
	public static final SoundType f_56743_ = of("metal");
	public static final SoundType f_56744_ = of("glass");
	public static final SoundType f_56745_ = of("f_56745_");
	private final float volume;
	private final float pitch;
	private final SoundEvent breakSound;
	private final SoundEvent stepSound;
	private final SoundEvent placeSound;
	private final SoundEvent hitSound;

	/**
	 * Takes no fall sound, unlike the game's SoundType, which holds a fifth sound for falls.
	 */
	public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound) {
		this.volume = volume;
		this.pitch = pitch;
		this.breakSound = breakSound;
		this.stepSound = stepSound;
		this.placeSound = placeSound;
		this.hitSound = hitSound;
	}

	/** A material's block sounds, block.MATERIAL.break and so on, from the sound registry. */
	private static SoundType of(String material) {
		return new SoundType(1.0F, 1.0F, SoundEvents.of("block." + material + ".break"), SoundEvents.of("block." + material + ".step"), SoundEvents.of("block." + material + ".place"),
				SoundEvents.of("block." + material + ".hit"));
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	public SoundEvent m_56775_() {
		return breakSound;
	}

	public SoundEvent m_56776_() {
		return stepSound;
	}

	public SoundEvent getStepSound() {
		return m_56776_();
	}

	public SoundEvent m_56777_() {
		return placeSound;
	}

	public SoundEvent m_56778_() {
		return hitSound;
	}
}
