// Stand-in for Minecraft 1.20.1 (net.minecraft.client.model.geom), written for the bliss mod; not the real library.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class LayerDefinitions {
	private static final String[] QUADRUPED = { "head", "body", "right_hind_leg", "left_hind_leg", "right_front_leg", "left_front_leg" };

	/**
	 * Covers only the layers listed below, and each part gets one small cube, while Minecraft's
	 * map holds every layer with its real geometry; a layer missing here makes the lookup in
	 * EntityModelSet throw.
	 */
	public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
		Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
		LayerDefinition humanoid = LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
		LayerDefinition player = layer(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), "ear", "cloak", "left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket");
		LayerDefinition quadruped = layer(new MeshDefinition(), QUADRUPED);
		for (ModelLayerLocation layer : new ModelLayerLocation[] { ModelLayers.f_171223_, ModelLayers.f_171236_, ModelLayers.f_171142_, ModelLayers.f_171164_, ModelLayers.f_171165_ })
			roots.put(layer, humanoid);
		roots.put(ModelLayers.f_171162_, player);
		roots.put(ModelLayers.f_171166_, player);
		for (ModelLayerLocation layer : new ModelLayerLocation[] { ModelLayers.f_171284_, ModelLayers.f_171205_, ModelLayers.f_171177_, ModelLayers.f_171178_, ModelLayers.f_171285_ })
			roots.put(layer, quadruped);
		roots.put(ModelLayers.f_171277_, layer(new MeshDefinition(), "head", "beak", "red_thing", "body", "right_leg", "left_leg", "right_wing", "left_wing"));
		roots.put(ModelLayers.f_171210_, layer(new MeshDefinition(), "head", "head/hat", "head/hat/hat_rim", "head/nose", "body", "body/jacket", "arms", "right_leg", "left_leg"));
		roots.put(ModelLayers.f_171245_, layer(new MeshDefinition(), "head", "body0", "body1", "right_hind_leg", "left_hind_leg", "right_middle_hind_leg", "left_middle_hind_leg", "right_middle_front_leg", "left_middle_front_leg", "right_front_leg", "left_front_leg"));
		return roots;
	}

	/**
	 * A helper that Minecraft's class lacks: each slash-separated path reuses parts that already
	 * exist and adds any missing ones, each with one 2x2x2 cube at the origin.
	 */
	public static MeshDefinition mesh(MeshDefinition mesh, String... paths) {
		for (String path : paths) {
			PartDefinition part = mesh.m_171576_();
			for (String name : path.split("/")) {
				PartDefinition child = part.m_171597_(name);
				part = child != null ? child : part.m_171599_(name, CubeListBuilder.m_171558_().m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
			}
		}
		return mesh;
	}

	private static LayerDefinition layer(MeshDefinition mesh, String... paths) {
		return LayerDefinition.m_171565_(mesh(mesh, paths), 64, 64);
	}
}
