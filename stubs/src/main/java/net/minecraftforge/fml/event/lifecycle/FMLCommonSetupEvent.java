// Stand-in for Forge 47 (net.minecraftforge.fml.event.lifecycle), written for the bliss mod; not the real library.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
