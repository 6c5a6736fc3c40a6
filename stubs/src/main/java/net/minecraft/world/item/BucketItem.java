// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.FillBucketEvent;

public class BucketItem extends Item {
	private final Supplier<? extends Fluid> fluid;

	public BucketItem(Supplier<? extends Fluid> fluid, Item.Properties properties) {
		super(properties);
		this.fluid = fluid;
	}

	/**
	 * Forge's bucket event first; then the fluid's source block goes on the side of the block the player looks at within reach,
	 * and outside creative the bucket is left empty. The stand-in fills no bucket.
	 */
	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (MinecraftForge.EVENT_BUS.post(new FillBucketEvent(player, level)))
			return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
		Vec3 eye = player.m_146892_();
		Vec3 reach = eye.m_82549_(player.m_20252_(1.0F).m_82490_(player.m_7500_() ? 5 : 4.5));
		BlockHitResult hit = level.m_45547_(new ClipContext(eye, reach, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		if (hit.m_6662_() != HitResult.Type.BLOCK)
			return InteractionResultHolder.m_19098_(stack);
		// The source block replaces whatever is there here, with no check that the spot can take
		// fluid, no waterlogging and no evaporation as the game does.
		level.m_7731_(hit.m_82425_().m_121945_(hit.m_82434_()), fluid.get().m_76145_().m_76188_(), 11);
		return new InteractionResultHolder<>(InteractionResult.SUCCESS, player.m_150110_().f_35937_ ? stack : new ItemStack(Items.f_42446_));
	}
}
