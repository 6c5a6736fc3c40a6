/*
 * Mixin that lets NoiseGeneratorSettings carry a dimension type holder through the BlissModBiomes
 * interface. Once a holder has been set, the vanilla surface rule is passed through
 * BlissModBiomes.adaptSurfaceRule. setblissDimensionTypeReference must run before surfaceRule is
 * called for the adaptation to apply, and until then the original rule is returned as is.
 */
package net.mcreator.bliss.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.mcreator.bliss.init.BlissModBiomes;
import net.minecraft.core.Holder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(NoiseGeneratorSettings.class)
public class NoiseGeneratorSettingsMixin
		implements
			BlissModBiomes.BlissModNoiseGeneratorSettings {

	@Unique
	private Holder<DimensionType> bliss_dimensionTypeReference;

	@WrapMethod(method = "surfaceRule")
	public SurfaceRules.RuleSource surfaceRule(Operation<SurfaceRules.RuleSource> original) {
		// Each call recomputes the rule from the wrapped method, so the adapted result is never
		// cached.
		SurfaceRules.RuleSource retval = original.call();
		if (bliss_dimensionTypeReference != null)
			retval = BlissModBiomes.adaptSurfaceRule(retval, bliss_dimensionTypeReference);
		return retval;
	}

	@Override
	public void setblissDimensionTypeReference(Holder<DimensionType> dimensionType) {
		// Any earlier holder is overwritten, and passing null turns the adaptation back off for
		// later calls.
		bliss_dimensionTypeReference = dimensionType;
	}

}
