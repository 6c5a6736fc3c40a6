/*
 * A block with one boolean state, CHARGED, that sets its light level, and a use action that on the
 * server passes the position and player to GoodEnding.prime. The default state is uncharged.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Damaged Nether Reactor, the focus block of the Good Ending. Using it primes the ending.
 */
public class NetherReactorBlock extends Block {

    /**
     * Has to be added in the state definition below before any state can carry it.
     */
    public static final BooleanProperty CHARGED = BooleanProperty.m_61465_("charged");

    public NetherReactorBlock(BlockBehaviour.Properties properties) {
        // Gives off light while charged.
        super(properties.m_60953_(state -> state.m_61143_(CHARGED) ? 10 : 0));
        // Starts uncharged, so a placed reactor gives no light.
        m_49959_(this.f_49792_.m_61090_().m_61124_(CHARGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(CHARGED);
    }

    @Override
    public MutableComponent m_49954_() {
        // A fixed literal name rather than a translation key, so it reads the same in every
        // language.
        return Component.m_237113_("Damaged Nether Reactor");
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // Server-side main-hand use hands off to GoodEnding.
        if (level instanceof ServerLevel server && player instanceof ServerPlayer serverPlayer
                && hand == InteractionHand.MAIN_HAND) {
            // Only a server player using the main hand gets here; client calls and off-hand use
            // fall through to the return.
            GoodEnding.prime(server, pos, serverPlayer);
        }
        // Reports success on the client and consume on the server, for either hand.
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
