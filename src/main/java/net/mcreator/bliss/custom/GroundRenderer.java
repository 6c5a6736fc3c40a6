/*
 * Draws the GR0UND on the client as a baked mound with three five-fingered hands, then root
 * strands aimed at the nearest LUCK. The constructor bakes the layer from layer() and looks up
 * parts by name, so the "hand" and "f" names there must match. Each frame sets finger angles,
 * draws the flipped model inside a pushed pose, pops it, and then draws the roots outside that
 * rotation and flip, with their length capped by the entity's reach.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * A mound of earth with three hands around it; roots stretch from it toward the
 * nearest LUCK, as far as the current reach.
 */
public class GroundRenderer extends EntityRenderer<GroundEntity> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/gr0und.png");
	private static final ResourceLocation ROOT = new ResourceLocation("bliss", "textures/entities/gr0und_root.png");

	private final ModelPart root;
	private static final int HANDS = 3;
	private final ModelPart[] hands = new ModelPart[HANDS];
	/**
	 * Indexed by hand, then finger: the children "f0" to "f4" of each hand.
	 */
	private final ModelPart[][] fingers = new ModelPart[HANDS][5];

	public GroundRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.root = layer().m_171564_();
		for (int i = 0; i < HANDS; i++) {
			hands[i] = root.m_171324_("hand" + i);
			for (int f = 0; f < 5; f++)
				fingers[i][f] = hands[i].m_171324_("f" + f);
		}
	}

	static LayerDefinition layer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		root.m_171599_("mound", CubeListBuilder.m_171558_()
						.m_171514_(0, 0).m_171481_(-8, -3, -8, 16, 3, 16)
						.m_171514_(0, 20).m_171481_(-5, -6, -5, 10, 3, 10)
						.m_171514_(40, 20).m_171481_(-3.5f, -6.2f, -1.5f, 2, 1, 2)
						.m_171514_(40, 20).m_171481_(1.5f, -6.2f, -1.5f, 2, 1, 2),
				PartPose.m_171419_(0, 24, 0));
		// Hands sit at radius 6 around the mound at angles 2πi/3 + 0.4. For i = 0 that is about
		// (5.5, 20, 2.3), turned on y by -ang + π/2 and tilted 0.35 rad.
		for (int i = 0; i < HANDS; i++) {
			// each hand from its own direction.
			double ang = Math.PI * 2 * i / HANDS + 0.4;
			PartDefinition hand = root.m_171599_("hand" + i, CubeListBuilder.m_171558_()
							.m_171514_(0, 34).m_171481_(-2.5f, -7, -1, 5, 7, 2),
					PartPose.m_171423_(
							(float) (Math.cos(ang) * 6), 20,
							(float) (Math.sin(ang) * 6),
							0, (float) (-ang + Math.PI / 2), 0.35f));
			// Fingers run along the palm top from x -2 to 2 and fan out by (f-2)*0.18 rad: f2
			// stands straight and f0 and f4 lean ±0.36.
			for (int f = 0; f < 5; f++)
				hand.m_171599_("f" + f, CubeListBuilder.m_171558_()
								.m_171514_(16, 34).m_171481_(-0.5f, -6, -0.5f, 1, 6, 1),
						PartPose.m_171423_(-2 + f, -7, 0, 0, 0, (f - 2) * 0.18f));
		}
		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

	@Override
	public ResourceLocation m_5478_(GroundEntity e) {
		return TEXTURE;
	}

	@Override
	public void m_7392_(GroundEntity g, float yaw, float partial, PoseStack pose, MultiBufferSource buffer, int light) {
		float age = g.f_19797_ + partial;
		// The angle is -0.25 + 0.45·sin, so it swings from -0.7 to 0.2 rad. The i*2 and f*0.4
		// phases keep hands and fingers out of step. The partial tick in age smooths motion
		// between ticks.
		for (int i = 0; i < HANDS; i++)
			for (int f = 0; f < 5; f++)
				fingers[i][f].f_104203_ = -0.25f
						+ Mth.m_14031_(age * 0.05f + i * 2 + f * 0.4f) * 0.45f;

		pose.m_85836_();
		// turn with the entity's yaw.
		pose.m_252781_(Axis.f_252436_.m_252977_(-g.m_146908_()));
		// the model is authored upside down: flip it and sink it to the floor.
		pose.m_85841_(-1, -1, 1);
		// With y negated, the mound's 24-pixel (1.5 block) pose offset would put it below the
		// entity. This shift cancels that, and the extra 0.001 lifts it a hair.
		pose.m_85837_(0, -1.5 - 0.001, 0);
		root.m_104301_(pose, buffer.m_6299_(RenderType.m_110458_(TEXTURE)), light,
				OverlayTexture.f_118083_);
		pose.m_85849_();

		// roots toward the nearest LUCK, no longer than the current reach.
		float reach = g.reach();
		// With reach rising 0.08 per tick, roots show from the third tick on.
		if (reach > 0.2f) {
			LuckEntity luck = null;
			double bd = Double.MAX_VALUE;
			// Unlike the server's search, this one skips no silenced or falling LUCK.
			for (LuckEntity l : g.m_9236_().m_45976_(LuckEntity.class,
					g.m_20191_().m_82377_(48, 128, 48))) {
				double d = l.m_20280_(g);
				if (d < bd) {
					bd = d;
					luck = l;
				}
			}
			if (luck != null) {
				Vec3 base = g.m_20318_(partial);
				// aim half a block above LUCK's feet.
				Vec3 to = luck.m_20318_(partial).m_82520_(0, 0.5, 0).m_82546_(base);
				// Capped at the distance, so a long reach stops at LUCK.
				double len = Math.min(reach, to.m_82553_());
				Vec3 dir = to.m_82541_();
				VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(ROOT));
				// four strands from around the mound, each a little longer than the last.
				for (int i = 0; i < 4; i++) {
					// Strands start on a 0.7 ring and span 0.85 to 1.0 of len. At len 4 that is
					// 3.4, 3.6, 3.8 and 4.0.
					double ang = Math.PI * 2 * i / 4 + 0.3;
					Vec3 start = new Vec3(Math.cos(ang) * 0.7, 0.3, Math.sin(ang) * 0.7);
					Vec3 tip = start.m_82549_(dir.m_82490_(len * (0.85 + i * 0.05)));
					LossRenderer.strand(pose, vc, start, tip,
							age * 0.6f, i * 1.7f, light, 0.22f);
				}
			}
		}
		super.m_7392_(g, yaw, partial, pose, buffer, light);
	}
}
