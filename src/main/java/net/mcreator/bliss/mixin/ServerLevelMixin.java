/*
 * Rewrites the first BlockState argument of ServerLevel.setBlock before the method body runs, but
 * only in the level whose m_46472_().m_135782_() text is bliss:simulation.
 */
package net.mcreator.bliss.mixin;

import net.mcreator.bliss.world.BlockSimplifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

	@ModifyVariable(method = "setBlock", at = @At("HEAD"), argsOnly = true, ordinal = 0)
	private BlockState bliss$simplifyServerBlock(BlockState originalState) {
		ServerLevel level = (ServerLevel) (Object) this;
		// The id is compared as a string on every setBlock call, and every other level gets its
		// state back untouched.
		if (level.m_46472_().m_135782_().toString().equals("bliss:simulation")) {
			return BlockSimplifier.simplify(originalState);
		}
		return originalState;
	}
}
