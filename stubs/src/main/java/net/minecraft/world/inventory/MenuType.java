// Stand-in for Minecraft 1.20.1 (net.minecraft.world.inventory), written for the bliss mod; not the real library.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
