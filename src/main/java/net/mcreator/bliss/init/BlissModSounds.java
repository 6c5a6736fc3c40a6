/*
 * Declares the mod's sound events through a DeferredRegister under the bliss namespace. Each entry
 * is built lazily from its supplier, once the register has been attached to the mod bus and the
 * registry event fires.
 */
package net.mcreator.bliss.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlissModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "bliss");
	/**
	 * The registry name and the ResourceLocation path are the same string, so each sound's id is
	 * bliss:<name>. Keep the two in step when adding an entry, and note that get() on a
	 * RegistryObject fails before registration has run.
	 */
	public static final RegistryObject<SoundEvent> HELPUSALL = REGISTRY.register("helpusall",
			() -> SoundEvent.m_262824_(new ResourceLocation("bliss", "helpusall")));
	public static final RegistryObject<SoundEvent> WHY = REGISTRY.register("why",
			() -> SoundEvent.m_262824_(new ResourceLocation("bliss", "why")));
	public static final RegistryObject<SoundEvent> HESHERE = REGISTRY.register("heshere",
			() -> SoundEvent.m_262824_(new ResourceLocation("bliss", "heshere")));
	public static final RegistryObject<SoundEvent> HESNOTHERE = REGISTRY.register("hesnothere",
			() -> SoundEvent.m_262824_(new ResourceLocation("bliss", "hesnothere")));
	public static final RegistryObject<SoundEvent> YOUMADEUSSUFFER = REGISTRY.register("youmadeussuffer",
			() -> SoundEvent.m_262824_(new ResourceLocation("bliss", "youmadeussuffer")));
	public static final RegistryObject<SoundEvent> WEIRD_TRUMPETS = REGISTRY.register("weird_trumpets",
			() -> SoundEvent.m_262824_(new ResourceLocation("bliss", "weird_trumpets")));
}
