/*
 * Standalone command-line pass over the mod's structure templates. It reads every .nbt file in the
 * structures resource folder and gives each jigsaw block entry a companion bliss:jigsaw_extender
 * block entry one block below it. It then rewrites the file in place. Each file is handled on its
 * own: a failure on one is printed and the loop moves on, and a total is printed at the end.
 */
package net.mcreator.bliss;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;

public class NbtInjector {
    public static void main(String[] args) {
        // The relative path resolves against the working directory, so the run must start from the
        // project root; if the folder is absent, the run stops here.
        File dir = new File("src/main/resources/data/bliss/structures");
        if (!dir.exists()) {
            System.out.println("Dir not found: " + dir.getAbsolutePath());
            return;
        }
        // Only names ending in .nbt are kept. listFiles gives null when the path is not a readable
        // directory, which ends the run silently.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".nbt"));
        if (files == null) return;

        int modifiedCount = 0;
        for (File file : files) {
            try {
                // Any read or parse error falls through to the catch below and only skips this
                // file.
                CompoundTag root = NbtIo.m_128939_(new FileInputStream(file));
                // Templates lacking either the palette or the blocks list are left unchanged and
                // not counted.
                if (root.m_128441_("palette") && root.m_128441_("blocks")) {
                    ListTag palette = root.m_128437_("palette", 10);
                    ListTag blocks = root.m_128437_("blocks", 10);
                    
                    // Finds the first palette entry already named bliss:jigsaw_extender so that
                    // new block entries can point at it by index.
                    int extenderIndex = -1;
                    for (int i = 0; i < palette.size(); i++) {
                        CompoundTag state = palette.m_128728_(i);
                        if ("bliss:jigsaw_extender".equals(state.m_128461_("Name"))) {
                            extenderIndex = i;
                            break;
                        }
                    }
                    
                    // Appends a bare state holding only Name at the new last slot; for example, a
                    // palette of 12 entries gives index 12. This reaches disk only if at least one
                    // jigsaw is found.
                    if (extenderIndex == -1) {
                        CompoundTag extenderState = new CompoundTag();
                        extenderState.m_128359_("Name", "bliss:jigsaw_extender");
                        palette.add(extenderState);
                        extenderIndex = palette.size() - 1;
                    }

                    boolean modified = false;
                    // New entries collect here rather than in blocks, so the loop below walks only
                    // the original entries and its size bound stays fixed.
                    ListTag newBlocks = new ListTag();

                    for (int i = 0; i < blocks.size(); i++) {
                        CompoundTag block = blocks.m_128728_(i);
                        // A block's state is an index into palette; an index out of range throws
                        // and abandons this file through the catch.
                        int stateIdx = block.m_128451_("state");
                        CompoundTag state = palette.m_128728_(stateIdx);
                        
                        if ("minecraft:jigsaw".equals(state.m_128461_("Name"))) {
                            ListTag posList = block.m_128437_("pos", 3);
                            int x = posList.m_128763_(0);
                            int y = posList.m_128763_(1);
                            int z = posList.m_128763_(2);
                            
                            // Absent keys come back as empty strings, so the values copied below
                            // are never null.
                            CompoundTag nbt = block.m_128469_("nbt");
                            String targetPool = nbt.m_128461_("pool");
                            String targetName = nbt.m_128461_("target");
                            String name = nbt.m_128461_("name");
                            String joint = nbt.m_128461_("joint");
                            
                            // Jigsaw orientation from the palette state, defaulting to north_up
                            String jigsawDir = "north_up";
                            if (state.m_128441_("Properties")) {
                                CompoundTag props = state.m_128469_("Properties");
                                if (props.m_128441_("orientation")) jigsawDir = props.m_128461_("orientation");
                            }

                            // Example: a jigsaw at pos [4, 1, 7] yields an extender entry at [4,
                            // 0, 7] whose state is extenderIndex.
                            CompoundTag newBlock = new CompoundTag();
                            ListTag newPos = new ListTag();
                            newPos.add(IntTag.m_128679_(x));
                            newPos.add(IntTag.m_128679_(y - 1)); // Below jigsaw
                            newPos.add(IntTag.m_128679_(z));
                            newBlock.m_128365_("pos", newPos);
                            newBlock.m_128405_("state", extenderIndex);
                            
                            // The entity nbt carries the id, the jigsaw's pool, target, name,
                            // joint and orientation under new capitalised keys, and OriginalBlock
                            // is fixed to stone bricks for every extender.
                            CompoundTag newNbt = new CompoundTag();
                            newNbt.m_128359_("id", "bliss:jigsaw_extender");
                            newNbt.m_128359_("TargetPool", targetPool);
                            newNbt.m_128359_("TargetName", targetName);
                            newNbt.m_128359_("Name", name);
                            newNbt.m_128359_("Joint", joint);
                            newNbt.m_128359_("OriginalBlock", "minecraft:stone_bricks");
                            newNbt.m_128359_("JigsawDir", jigsawDir);
                            newBlock.m_128365_("nbt", newNbt);
                            
                            newBlocks.add(newBlock);
                            modified = true;
                        }
                    }
                    
                    // The file is overwritten only when a jigsaw was found; otherwise the
                    // in-memory palette addition is simply dropped.
                    if (modified) {
                        blocks.addAll(newBlocks);
                        NbtIo.m_128947_(root, new FileOutputStream(file));
                        System.out.println("Injected into " + file.getName());
                        modifiedCount++;
                    }
                }
            } catch (Exception e) {
                System.out.println("Error on " + file.getName() + ": " + e.getMessage());
            }
        }
        // The total counts only files that were actually rewritten.
        System.out.println("Modified " + modifiedCount + " files.");
    }
}
