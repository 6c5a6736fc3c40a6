// Stand-in for Minecraft 1.20.1 (net.minecraft.stats), written for the bliss mod; not the real library.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
	public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
	public static final ResourceLocation f_12935_ = new ResourceLocation("deaths");
	public static final ResourceLocation f_12936_ = new ResourceLocation("mob_kills");
	public static final ResourceLocation f_12969_ = new ResourceLocation("sleep_in_bed");
	public static final ResourceLocation f_12994_ = new ResourceLocation("walk_one_cm");
	public static final ResourceLocation f_144255_ = new ResourceLocation("play_time");
}
