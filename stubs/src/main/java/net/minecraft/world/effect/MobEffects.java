// Stand-in for Minecraft 1.20.1 (net.minecraft.world.effect), written for the bliss mod; not the real library.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class MobEffects {
	/**
	 * Every effect here has colour 0, where the game gives each its own colour, and only some of
	 * the game's effects exist.
	 */
	public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0)
			.m_19472_(Attributes.f_22279_, "3c1d7f0e-5a52-4b8e-9f61-0d2a4e7b9c11", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL));
	public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0)
			.m_19472_(Attributes.f_22279_, "b8e2a4c6-1f3d-4e5a-8b7c-9d0e1f2a3b4c", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
	/**
	 * Unlike the game, haste and mining fatigue carry no attack-speed modifier here.
	 */
	public static final MobEffect f_19598_ = register("haste", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_19599_ = register("mining_fatigue", new MobEffect(MobEffectCategory.HARMFUL, 0));
	public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0)
			.m_19472_(Attributes.f_22281_, "5e7a9c1b-3d4f-4a6b-8c2d-1e0f9a8b7c6d", 3, AttributeModifier.Operation.ADDITION));
	public static final MobEffect f_19604_ = register("nausea", new MobEffect(MobEffectCategory.HARMFUL, 0));
	public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_19609_ = register("invisibility", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_19610_ = register("blindness", new MobEffect(MobEffectCategory.HARMFUL, 0));
	public static final MobEffect f_19611_ = register("night_vision", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_19619_ = register("glowing", new MobEffect(MobEffectCategory.NEUTRAL, 0));
	public static final MobEffect f_19591_ = register("slow_falling", new MobEffect(MobEffectCategory.BENEFICIAL, 0));
	public static final MobEffect f_216964_ = register("darkness", new MobEffect(MobEffectCategory.HARMFUL, 0));
	public static final MobEffect BLINDNESS = f_19610_;
	public static final MobEffect NIGHT_VISION = f_19611_;
	public static final MobEffect DARKNESS = f_216964_;

	/** Nothing: a call loads the class, which registers the game's effects under their ids. */
	public static void bootstrap() {
	}

	private static MobEffect register(String id, MobEffect effect) {
		ForgeRegistry.of(ForgeRegistries.Keys.MOB_EFFECTS).register(new ResourceLocation(id), effect);
		return effect;
	}
}
