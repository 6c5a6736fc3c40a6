/*
 * Declares a single boolean game rule key, "deepBlindness", in the PLAYER category, built from the
 * value true.
 */
package net.mcreator.bliss.init;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlissModGameRules {
	public static final GameRules.Key<GameRules.BooleanValue> DEEP_BLINDNESS = GameRules.m_46189_("deepBlindness", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(true));
}
