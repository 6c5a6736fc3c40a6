/*
 * Block backed by a ticking block entity. Each placed block gets a FlickeringLightBlockEntity, and
 * the ticker forwards every tick to that entity's static tick method together with the current
 * block state. The block declares a single boolean property, LIT, which starts true, so the
 * entity's tick can read or change it.
 */
package net.mcreator.bliss.block;

import net.mcreator.bliss.block.entity.FlickeringLightBlockEntity;
import net.mcreator.bliss.init.BlissModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class FlickeringLightBlock extends Block implements EntityBlock {

    /**
     * LIT must be added in the state definition below before the constructor can set it on the
     * default state.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    public FlickeringLightBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Newly placed blocks start lit.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(LIT, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The level creates this entity for each block of this kind, so the ticker always has an
        // entity to drive.
        return new FlickeringLightBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // A ticker is returned only for the FLICKERING_LIGHT entity type, on both client and
        // server; any other type gets null and no tick runs. The cast relies on that type check.
        return type == BlissModBlockEntities.FLICKERING_LIGHT.get()
                ? (lvl, pos, st, entity) -> FlickeringLightBlockEntity.tick(lvl, pos, st,
                        (FlickeringLightBlockEntity) entity)
                : null;
    }
}
