/*
 * Mixin into EntitySelector that redirects each call to Entity.isSpectator() inside any of its
 * methods to a check on the DO_ENTITIES_IGNORE_SPECTATOR game rule. Because require = 0 is set,
 * the mixin still applies when no matching call is found.
 */
package net.mcreator.bliss.mixin;

import net.mcreator.bliss.init.BlissCustomGameRules;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(EntitySelector.class)
public abstract class EntitySelectorMixin {

	// Unless the game rule is set, spectators are treated as non-spectators by the selector predicates
	@Redirect(method = "*", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;isSpectator()Z"), require = 0)
	private static boolean bliss$allowSpectatorInSelector(Entity entity) {

		if (entity == null || entity.m_9236_() == null) {
			return entity.m_5833_();
		}
		// The rule is read from the entity's level with false as the default, so a missing rule
		// counts as off.
		boolean ignoreSpectator = BlissCustomGameRules.getBoolean(entity.m_9236_(),
				BlissCustomGameRules.DO_ENTITIES_IGNORE_SPECTATOR, false);
		if (!ignoreSpectator) {
			return false;
		}

		// When the rule is on, the entity's own m_5833_ result passes through unchanged.
		return entity.m_5833_();
	}
}
