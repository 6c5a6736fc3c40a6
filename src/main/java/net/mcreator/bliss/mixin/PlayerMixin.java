/*
 * Injects at the start of Player.canBeSeenAsEnemy. When the player's m_5833_ is true and its level
 * is present, the method returns true early unless DO_ENTITIES_IGNORE_SPECTATOR is on in that
 * level.
 */
package net.mcreator.bliss.mixin;

import net.mcreator.bliss.init.BlissCustomGameRules;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin {

	@Inject(method = "canBeSeenAsEnemy", at = @At("HEAD"), cancellable = true)
	private void bliss$canSpectatorBeSeenAsEnemy(CallbackInfoReturnable<Boolean> cir) {
		// The cast goes through Object because the mixin class is not a Player subtype at compile
		// time.
		Player player = (Player) (Object) this;
		if (player.m_5833_() && player.m_9236_() != null) {
			boolean ignoreSpectator = BlissCustomGameRules.getBoolean(player.m_9236_(),
					BlissCustomGameRules.DO_ENTITIES_IGNORE_SPECTATOR, false);
			// When the rule is on, no return value is set, so the original method body runs.
			if (!ignoreSpectator) {
				cir.setReturnValue(true);
			}
		}
	}
}
