/*
 * Links each dimension's noise settings to its dimension type when the server is about to start,
 * and provides the surface-rule hook those settings later call. BlissModNoiseGeneratorSettings is
 * the interface the settings object is tested against to receive the reference. Because
 * adaptSurfaceRule returns its input, the dimension type is handed over but changes no rule.
 */
package net.mcreator.bliss.init;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlissModBiomes {
	/**
	 * Before the levels are built, each noise generator's settings learn the dimension type of the
	 * level stem that uses them, so NoiseGeneratorSettingsMixin can pass it to adaptSurfaceRule.
	 */
	@SubscribeEvent
	public static void onServerAboutToStart(ServerAboutToStartEvent event) {
		// The stems are taken from the level stem registry and copied into a list before the loop
		// begins.
		for (LevelStem levelStem : event.getServer().m_206579_().m_175515_(Registries.f_256862_).m_123024_().toList()) {
			// Stems with another generator, or with settings that do not implement the interface,
			// are skipped. The cast to Object lets the instanceof test compile against an
			// interface the settings type does not declare.
			if (levelStem.m_63990_() instanceof NoiseBasedChunkGenerator noiseGenerator && (Object) noiseGenerator.m_224341_().m_203334_() instanceof BlissModNoiseGeneratorSettings settings)
				settings.setblissDimensionTypeReference(levelStem.m_204521_());
		}
	}

	/**
	 * The mod adds no surface rules of its own, so every dimension keeps the rule its settings
	 * define.
	 */
	public static SurfaceRules.RuleSource adaptSurfaceRule(SurfaceRules.RuleSource currentRuleSource, Holder<DimensionType> dimensionType) {
		return currentRuleSource;
	}

	public interface BlissModNoiseGeneratorSettings {
		/**
		 * Called once per matching level stem during server start.
		 */
		void setblissDimensionTypeReference(Holder<DimensionType> dimensionType);
	}
}
