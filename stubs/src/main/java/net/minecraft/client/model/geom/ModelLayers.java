// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Only these layers exist in this stub, far fewer than in Minecraft's list.
 */
public class ModelLayers {
	public static final ModelLayerLocation f_171284_ = vanilla("cow");
	public static final ModelLayerLocation f_171205_ = vanilla("pig");
	public static final ModelLayerLocation f_171177_ = vanilla("sheep");
	public static final ModelLayerLocation f_171178_ = new ModelLayerLocation(new ResourceLocation("sheep"), "fur");
	public static final ModelLayerLocation f_171277_ = vanilla("chicken");
	public static final ModelLayerLocation f_171210_ = vanilla("villager");
	public static final ModelLayerLocation f_171223_ = vanilla("zombie");
	public static final ModelLayerLocation f_171236_ = vanilla("skeleton");
	public static final ModelLayerLocation f_171285_ = vanilla("creeper");
	public static final ModelLayerLocation f_171245_ = vanilla("spider");
	public static final ModelLayerLocation f_171142_ = vanilla("enderman");
	public static final ModelLayerLocation f_171162_ = vanilla("player");
	public static final ModelLayerLocation f_171166_ = vanilla("player_slim");
	public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(new ResourceLocation("player"), "inner_armor");
	public static final ModelLayerLocation f_171165_ = new ModelLayerLocation(new ResourceLocation("player"), "outer_armor");

	private static ModelLayerLocation vanilla(String name) {
		return new ModelLayerLocation(new ResourceLocation(name), "main");
	}
}
