// Stand-in for Minecraft 1.20.1 (net.minecraft.client.resources.sounds), written for the bliss mod; not the real library.
package net.minecraft.client.resources.sounds;

public class Sound {
}
