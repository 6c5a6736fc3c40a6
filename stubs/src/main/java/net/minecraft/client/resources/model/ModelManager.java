// Stand-in for Minecraft 1.20.1 (net.minecraft.client.resources.model), written for the bliss mod; not the real library.
package net.minecraft.client.resources.model;

public class ModelManager {
}
