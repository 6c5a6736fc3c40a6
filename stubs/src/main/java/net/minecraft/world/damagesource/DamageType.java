// Stand-in for Minecraft 1.20.1 (net.minecraft.world.damagesource), written for the bliss mod; not the real library.
package net.minecraft.world.damagesource;

/**
 * Empty here; the library's DamageType holds a message id, scaling, exhaustion and effects.
 */
public class DamageType {
}
