/*
 * Invisible, non-colliding marker block whose JigsawExtenderBlockEntity is ticked on the server
 * only. It keeps a FACING property, north by default, that follows structure rotation and
 * mirroring, so its direction stays correct when a template is placed turned or flipped.
 * NbtInjector writes these blocks under jigsaw blocks in structure templates, with nbt tagged by
 * the bliss:jigsaw_extender block entity id.
 */
package net.mcreator.bliss.block;

import javax.annotation.Nullable;

import net.mcreator.bliss.block.entity.JigsawExtenderBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class JigsawExtenderBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public JigsawExtenderBlock() {
        // It has no collision and no occlusion, and pistons ignore it, so the marker neither stops
        // entities nor hides neighbouring faces, and it cannot be pushed.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283808_)
                .m_60910_()
                .m_60955_()
                .m_278166_(PushReaction.IGNORE));
        
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Turns the stored direction by the placement rotation; for example, NORTH under a 90
        // degree clockwise rotation becomes EAST.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is converted to the rotation it causes for the current FACING, and that
        // rotation is then applied to the whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
    
    @Override
    public RenderShape m_7514_(BlockState state) {
        // Nothing is drawn, even though the block entity exists.
        return RenderShape.INVISIBLE;
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new JigsawExtenderBlockEntity(pos, state);
    }
    
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Client levels get no ticker, so the entity's tick runs on the server only; the
        // instanceof check quietly skips any entity of another class.
        return level.f_46443_ ? null : (lvl, pos, st, entity) -> {
            if (entity instanceof JigsawExtenderBlockEntity be) {
                JigsawExtenderBlockEntity.tick(lvl, pos, st, be);
            }
        };
    }
}
