/*
 * Debug entry point that loads the stone_1 template and prints the nbt compound of each block
 * whose palette state is minecraft:jigsaw. It shows the pool, target, name and joint values that
 * NbtInjector copies. Any read error propagates out of main.
 */
package net.mcreator.bliss;

import java.io.File;
import java.io.FileInputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;

public class TestDump {
    public static void main(String[] args) throws Exception {
        CompoundTag root = NbtIo.m_128939_(new FileInputStream(new File("src/main/resources/data/bliss/structures/stone_1.nbt")));
        ListTag blocks = root.m_128437_("blocks", 10);
        ListTag palette = root.m_128437_("palette", 10);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag b = blocks.m_128728_(i);
            String stateName = palette.m_128728_(b.m_128451_("state")).m_128461_("Name");
            if ("minecraft:jigsaw".equals(stateName)) {
                System.out.println("JIGSAW NBT: " + b.m_128469_("nbt").toString());
            }
        }
    }
}
