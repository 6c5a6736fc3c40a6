// Stand-in for Minecraft 1.20.1 (net.minecraft.client.sounds), written for the bliss mod; not the real library.
package net.minecraft.client.sounds;

public class WeighedSoundEvents {
}
