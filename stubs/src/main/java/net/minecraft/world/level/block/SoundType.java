// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.block), written for the bliss mod; not the real library.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class SoundType {
	public static final SoundType f_154654_ = of("amethyst_block");
	public static final SoundType f_279557_ = of("f_279557_");
	public static final SoundType f_56720_ = of("netherrack");
	public static final SoundType f_56725_ = of("netherite_block");
	public static final SoundType f_56736_ = of("wood");
	public static final SoundType f_56740_ = of("grass");
	public static final SoundType f_56742_ = of("stone");
	public static final SoundType f_56743_ = of("metal");
	public static final SoundType f_56744_ = of("glass");
	public static final SoundType f_56745_ = of("wool");
	private final float volume;
	private final float pitch;
	private final SoundEvent breakSound;
	private final SoundEvent stepSound;
	private final SoundEvent placeSound;
	private final SoundEvent hitSound;
	private final SoundEvent fallSound;

	public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
		this.volume = volume;
		this.pitch = pitch;
		this.breakSound = breakSound;
		this.stepSound = stepSound;
		this.placeSound = placeSound;
		this.hitSound = hitSound;
		this.fallSound = fallSound;
	}

	/** A material's block sounds, block.MATERIAL.break and so on, from the sound registry (registered there if not yet). */
	private static SoundType of(String material) {
		return new SoundType(1.0F, 1.0F, sound(material, "break"), sound(material, "step"), sound(material, "place"), sound(material, "hit"), sound(material, "fall"));
	}

	private static SoundEvent sound(String material, String kind) {
		ForgeRegistry<SoundEvent> sounds = ForgeRegistry.of(ForgeRegistries.Keys.SOUND_EVENTS);
		ResourceLocation id = new ResourceLocation("block." + material + "." + kind);
		SoundEvent sound = sounds.getValue(id);
		if (sound == null)
			sounds.register(id, sound = SoundEvent.m_262824_(id));
		return sound;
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
