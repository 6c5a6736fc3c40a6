/*
 * Maps block states to replacement states and rewrites whole chunks with that mapping. A
 * replacement is chosen by block tag, by exact block, or by the registry path of vanilla stained
 * glass. simplifyChunk walks every position in a chunk and passes each state through simplify,
 * which returns either the same instance or a replacement. Only replacements are written back. For
 * some mappings, copyProperties carries over every property the old and new states share.
 */
package net.mcreator.bliss.world;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockSimplifier {

    /**
     * Simplifies a block state according to our rules
     */
    public static BlockState simplify(BlockState state) {
        // A null state passes straight through as null instead of throwing.
        if (state == null) return null;

        Block block = state.m_60734_();
        
        // Tag checks run before the exact-block checks, so a block that is both tagged and listed
        // below gets the tag's mapping. Both of these tags map to one target and keep any matching
        // properties.
        if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13105_)) {
            return copyProperties(state, Blocks.f_49999_.m_49966_());
        }
        
        if (state.m_204336_(BlockTags.f_13035_)) {
            return copyProperties(state, Blocks.f_50050_.m_49966_());
        }
        
        if (state.m_204336_(BlockTags.f_13090_)) {
            return Blocks.f_50705_.m_49966_();
        }
        
        // Each branch maps one or two specific blocks to a fixed replacement state. Only the
        // f_152473_ branch copies properties; the others drop all of the source's properties.
        if (block == Blocks.f_152550_ || block == Blocks.f_152496_) {
            return Blocks.f_50069_.m_49966_();
        } else if (block == Blocks.f_152551_) {
            return Blocks.f_50652_.m_49966_();
        } else if (block == Blocks.f_152469_) {
            return Blocks.f_49997_.m_49966_();
        } else if (block == Blocks.f_152468_) {
            return Blocks.f_49996_.m_49966_();
        } else if (block == Blocks.f_152506_) {
            return Blocks.f_152505_.m_49966_();
        } else if (block == Blocks.f_152467_) {
            return Blocks.f_49995_.m_49966_();
        } else if (block == Blocks.f_152473_) {
            return copyProperties(state, Blocks.f_50173_.m_49966_());
        } else if (block == Blocks.f_152479_) {
            return Blocks.f_50264_.m_49966_();
        } else if (block == Blocks.f_152472_) {
            return Blocks.f_50059_.m_49966_();
        } else if (block == Blocks.f_152474_) {
            return Blocks.f_50089_.m_49966_();
        } else if (block == Blocks.f_49993_) {
            return Blocks.f_49992_.m_49966_();
        } else if (block == Blocks.f_50394_) {
            return Blocks.f_50062_.m_49966_();
        }
        
        // Check for stained glass blocks
        ResourceLocation regName = ForgeRegistries.BLOCKS.getKey(block);
        // Only the minecraft namespace is matched, so other mods' blocks with the same suffix are
        // left alone. A pane path such as red_stained_glass_pane does not end with _stained_glass,
        // so it fails the first test and reaches the pane branch.
        if (regName != null && regName.m_135827_().equals("minecraft")) {
            String path = regName.m_135815_();
            if (path.endsWith("_stained_glass")) {
                return Blocks.f_50058_.m_49966_();
            } else if (path.endsWith("_stained_glass_pane")) {
                return copyProperties(state, Blocks.f_50185_.m_49966_());
            }
        }
        
        // Returning the input instance means no change, which lets simplifyChunk skip the write
        // with a reference comparison.
        return state;
    }

    /**
     * Simplifies all blocks in a chunk
     */
    public static void simplifyChunk(ChunkAccess chunk) {
        // One mutable position is reused for every lookup instead of allocating one per block.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int startX = chunk.m_7697_().m_45604_();
        int startZ = chunk.m_7697_().m_45605_();
        
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                // Covers the chunk's full height from m_141937_ up to but not including m_151558_;
                // a 384-block range gives 16 × 16 × 384 = 98,304 lookups.
                for (int y = chunk.m_141937_(); y < chunk.m_151558_(); ++y) {
                    pos.m_122178_(startX + x, y, startZ + z);
                    BlockState state = chunk.m_8055_(pos);
                    BlockState simplified = simplify(state);
                    
                    // Only positions whose state came back as a different instance are written.
                    if (state != simplified) {
                        chunk.m_6978_(pos, simplified, false);
                    }
                }
            }
        }
    }
    
    /**
     * Copy properties from one block state to another
     */
    private static BlockState copyProperties(BlockState from, BlockState to) {
        // Try to copy any properties that exist in both block states
        for (Property<?> property : from.m_61147_()) {
            // Properties the target lacks are skipped, and target properties the source lacks keep
            // the target's base values.
            if (to.m_61138_(property)) {
                // Block states are immutable, so each call returns a new state and to must be
                // reassigned; the last value carries every shared property.
                to = copyProperty(from, to, property);
            }
        }
        return to;
    }
    
    /**
     * The type parameter ties the property and its value to one type T, which the Property<?>
     * wildcard in the loop cannot do, so the read value can be passed back to the setter.
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState from, BlockState to, Property<T> property) {
        return to.m_61124_(property, from.m_61143_(property));
    }
}
