/*
 * Declares one boolean game rule and offers a null-tolerant way to read any boolean rule from a
 * level.
 */
package net.mcreator.bliss.init;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlissCustomGameRules {
	public static final GameRules.Key<GameRules.BooleanValue> DO_ENTITIES_IGNORE_SPECTATOR = GameRules.m_46189_("doEntitiesIgnoreSpectator", GameRules.Category.PLAYER, GameRules.BooleanValue.m_46250_(false));

	public static boolean getBoolean(Level level, GameRules.Key<GameRules.BooleanValue> key, boolean defaultValue) {
		// A missing level, missing rule set or null key yields defaultValue instead of throwing. A
		// lookup that finds no rule gets the same fallback.
		if (level == null || level.m_46469_() == null || key == null) {
			return defaultValue;
		}
		GameRules.BooleanValue rule = level.m_46469_().m_46170_(key);
		return rule != null ? rule.m_46223_() : defaultValue;
	}
}
