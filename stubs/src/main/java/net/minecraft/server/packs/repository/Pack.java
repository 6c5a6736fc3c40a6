// Stand-in for Minecraft 1.20.1 (net.minecraft.server.packs.repository), written for the bliss mod; not the real library.
package net.minecraft.server.packs.repository;

/**
 * This pack holds nothing here.
 */
public class Pack {
}
