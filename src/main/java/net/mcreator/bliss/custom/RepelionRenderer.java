package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renderer for the Repelion: a tall, thin figure whose pose jumps between per-snap
 * variations and whose pieces lie scattered on the ground while it is not fully built.
 */
public class RepelionRenderer extends MobRenderer<RepelionEntity, RepelionRenderer.Model> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("bliss", "textures/entities/repelion.png");

    public RepelionRenderer(EntityRendererProvider.Context context) {
        // 0.6 is the shadow radius.
        super(context, new Model(Model.layer().m_171564_()), 0.6f);
    }

    @Override
    public ResourceLocation m_5478_(RepelionEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(RepelionEntity entity, PoseStack poseStack, float partialTickTime) {
        // Scales the whole model, including the scattered pieces.
        poseStack.m_85841_(0.85f, 0.85f, 0.85f);
    }

    @Override
    protected float m_6441_(RepelionEntity entity) {
        return 0f;
    }

    public static class Model extends EntityModel<RepelionEntity> {
        // Build order: pieces at the end of the list come off first (crown and head),
        // the legs last.
        static final String[] PIECES = {"legR", "legL", "pelvis", "spine", "shoulders", "neck", "head", "crown"};

        private final ModelPart root;
        private final ModelPart legR, legL, shinR, shinL, footR, footL;
        private final ModelPart shoulders, armR, armL, foreR, foreL;
        private final ModelPart neck, head, iris, crown;
        /**
         * Parallel to PIECES. Every name there must be a direct child of root, or the lookup in
         * the constructor fails.
         */
        private final ModelPart[] piece = new ModelPart[PIECES.length];

        Model(ModelPart root) {
            this.root = root;
            for (int i = 0; i < PIECES.length; i++) piece[i] = root.m_171324_(PIECES[i]);
            legR = root.m_171324_("legR"); legL = root.m_171324_("legL");
            shinR = legR.m_171324_("shin"); shinL = legL.m_171324_("shin");
            footR = shinR.m_171324_("foot"); footL = shinL.m_171324_("foot");
            shoulders = root.m_171324_("shoulders");
            armR = shoulders.m_171324_("armR"); armL = shoulders.m_171324_("armL");
            foreR = armR.m_171324_("fore"); foreL = armL.m_171324_("fore");
            neck = root.m_171324_("neck"); head = root.m_171324_("head");
            iris = head.m_171324_("iris"); crown = root.m_171324_("crown");
        }

        static void leg(PartDefinition root, String name, float x) {
            // The thigh pivots at y 6, and the shin and foot each hang 10 units below their
            // parent's pivot.
            PartDefinition thigh = root.m_171599_(name, CubeListBuilder.m_171558_()
                    .m_171514_(24, 24).m_171481_(-1f, 0f, -1f, 2f, 10f, 2f),
                    PartPose.m_171419_(x, 6f, 0f));
            PartDefinition shin = thigh.m_171599_("shin", CubeListBuilder.m_171558_()
                    .m_171514_(32, 24).m_171481_(-1f, 0f, -1f, 2f, 10f, 2f), PartPose.m_171419_(0f, 10f, 0f));
            shin.m_171599_("foot", CubeListBuilder.m_171558_()
                    .m_171514_(48, 24).m_171481_(-1f, 0f, -3f, 2f, 1f, 4f), PartPose.m_171419_(0f, 10f, 0f));
        }

        static void arm(PartDefinition shoulders, String name, float x, float side) {
            PartDefinition arm = shoulders.m_171599_(name, CubeListBuilder.m_171558_()
                    .m_171514_(12, 24).m_171481_(-1f, 0f, -0.5f, 2f, 11f, 1f),
                    PartPose.m_171419_(x, 1.5f, 0f));
            arm.m_171599_("fore", CubeListBuilder.m_171558_()
                    .m_171514_(18, 24).m_171481_(-1f, 0f, -0.5f, 2f, 12f, 1f),
                    PartPose.m_171419_(0f, 11f, 0f));
        }

        /** Builds the mesh. Every piece hangs directly off the root; the legs are thigh,
            shin and foot, the arms upper arm and forearm. */
        static LayerDefinition layer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();

            leg(root, "legR", -2.2f);
            leg(root, "legL", 2.2f);

            root.m_171599_("pelvis", CubeListBuilder.m_171558_()
                    .m_171514_(0, 24).m_171481_(-2f, 0f, -1f, 4f, 13f, 2f),
                    PartPose.m_171419_(0f, 5f, 0f));

            // Thin spine rod with five vertebrae.
            CubeListBuilder spine = CubeListBuilder.m_171558_()
                    .m_171514_(44, 14).m_171481_(-0.5f, -18f, -0.5f, 1f, 18f, 1f);
            // Vertebrae sit at y −4, −7.5, −11, −14.5 and −18 from the spine pivot at 6. The
            // 18-unit rod tops out at −12, where the shoulders pivot.
            for (int i = 0; i < 5; i++)
                spine.m_171514_(36, 14).m_171481_(-1f, -4f - i * 3.5f, -1f, 2f, 2f, 2f);
            root.m_171599_("spine", spine, PartPose.m_171419_(0f, 6f, 0f));

            PartDefinition shoulders = root.m_171599_("shoulders", CubeListBuilder.m_171558_()
                    .m_171514_(0, 14).m_171481_(-7f, -2.5f, -1.5f, 14f, 5f, 3f),
                    PartPose.m_171419_(0f, -12f, 0f));
            arm(shoulders, "armR", -6.5f, -1f);
            arm(shoulders, "armL", 6.5f, 1f);

            root.m_171599_("neck", CubeListBuilder.m_171558_()
                    .m_171514_(48, 0).m_171481_(-1f, -6f, -1f, 2f, 6f, 2f), PartPose.m_171419_(0f, -14.5f, 0f));
            PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                    .m_171514_(0, 0).m_171481_(-4f, -9f, -1.5f, 8f, 9f, 3f), PartPose.m_171419_(0f, -20.5f, 0f));
            // Flat iris just in front of the face.
            head.m_171599_("iris", CubeListBuilder.m_171558_()
                    .m_171514_(40, 0).m_171481_(-1.5f, -1.5f, 0f, 3f, 3f, 0f), PartPose.m_171419_(0f, -5.5f, -1.52f));

            // Crown of eight spikes fanned around its centre.
            PartDefinition crown = root.m_171599_("crown", CubeListBuilder.m_171558_(),
                    PartPose.m_171419_(0f, -25f, 1.6f));
            // Spikes are rotated k·π/4 about z, which is 0°, 45° and so on up to 315°, a full
            // circle.
            for (int k = 0; k < 8; k++)
                crown.m_171599_("spike" + k, CubeListBuilder.m_171558_()
                        .m_171514_(k % 2 == 0 ? 24 : 32, 0).m_171481_(-1.5f, -10f, 0f, 3f, 6f, 1f),
                        PartPose.m_171430_(0f, 0f, k * (float) Math.PI / 4f));
            // The 64×64 texture size must cover the UV offsets used above, which reach column 48
            // and row 24.
            return LayerDefinition.m_171565_(mesh, 64, 64);
        }

        // Scrambles two ints into a non-negative hash.
        private static int hash(int a, int b) {
            // The final >>> 1 clears the sign bit. The result is never negative, so h % 6 stays
            // within 0–5 and r % 17 within 0–16.
            int h = a * 73856093 ^ b * 19349663;
            h ^= h >>> 13;
            return h * 1540483477 >>> 1;
        }

        @Override
        public void m_6973_(RepelionEntity e, float limbSwing, float limbSwingAmount,
                              float ageInTicks, float netHeadYaw, float headPitch) {
            // Every part is reset to its initial pose each frame. The legs below use += and would
            // otherwise build up angle from frame to frame.
            root.m_171331_().forEach(ModelPart::m_233569_);
            int id = e.m_19879_();
            // The same snap and id always give the same pose, so the figure holds still between
            // snaps and jumps when snap changes.
            int snap = e.snap();
            // Rest pose: bent digitigrade legs, arms hanging slightly out.
            legL.f_104203_ = legR.f_104203_ = -0.5f;
            shinL.f_104203_ = shinR.f_104203_ = 1.1f;   // heels off the ground (digitigrade)
            footL.f_104203_ = footR.f_104203_ = -0.6f;  // toes on the ground
            armR.f_104205_ = 0.1f;
            armL.f_104205_ = -0.1f;
            foreL.f_104203_ = foreR.f_104203_ = -0.15f;
            // The leading leg switches with every snap.
            float stride = (snap % 2 == 0) ? 0.35f : -0.35f;
            legR.f_104203_ += stride;
            legL.f_104203_ -= stride;
            armR.f_104203_ = -stride * 0.6f;
            armL.f_104203_ = stride * 0.6f;
            // Per-snap hash so each snap picks its own variation.
            int h = hash(snap, id);
            // Case 4 is tested again further down to keep the turned head from following the look
            // direction.
            switch (h % 6) {
                case 0 -> foreR.f_104203_ = 1.25f;     // right forearm raised
                case 1 -> foreL.f_104205_ = -1.1f;     // left forearm cocked out
                case 2 -> shinR.f_104203_ = -0.55f;    // right shin raised
                case 3 -> { neck.f_104205_ = 0.6f; head.f_104205_ = -0.9f; head.f_104200_ = -3f; } // head tilted aside
                case 4 -> { head.f_104204_ = 1.3f; crown.f_104204_ = 1.3f; } // head turned away
                default -> { shoulders.f_104205_ = 0.35f; foreL.f_104203_ = 1f; } // shoulders tilted, left forearm raised
            }
            // This is true for roughly one hash in three.
            if (((h >> 4) % 3) == 0) shinL.f_104203_ = -0.4f; // sometimes the left shin too
            // The head follows the look direction unless turned away; the crown rides with it.
            if (h % 6 != 4) { head.f_104204_ += netHeadYaw * 0.017453292f * 0.5f; crown.f_104204_ = head.f_104204_; }
            head.f_104203_ += headPitch * 0.017453292f * 0.4f;
            crown.f_104200_ = head.f_104200_;
            crown.f_104205_ = head.f_104205_;
            crown.f_104203_ = head.f_104203_;
            // Iris shifts with the look direction, snapped to whole voxels.
            int k = Mth.m_14045_(Math.round(netHeadYaw * 0.5f / 12f), -1, 1);
            iris.f_104200_ = -k;
            // Attack swing: both arms chop down.
            if (f_102608_ > 0f) {
                float a = Mth.m_14031_(f_102608_ * (float) Math.PI);
                armR.f_104203_ = armL.f_104203_ = -1.9f * a;
                foreR.f_104203_ = foreL.f_104203_ = 0.6f * a - 0.15f;
            }
            // Pieces not yet standing lie flat and scattered on the ground.
            if (e.state() != RepelionEntity.STANDING) {
                // For example, 0.5 × 8 = 4 keeps the legs, pelvis, spine and shoulders standing
                // and scatters the neck, head and crown. At 1 or more, nothing is scattered.
                int standing = (int) (e.built() * PIECES.length);
                for (int i = standing; i < PIECES.length; i++) {
                    ModelPart p = piece[i];
                    // Seeded by piece index and entity id, so each entity keeps the same scatter
                    // layout every frame.
                    int r = hash(i * 31 + 7, id);
                    // x falls in −8..8 and z in −6..6. A y of 22.5 puts the piece near the ground,
                    // and the π/2 pitch lays it flat.
                    p.f_104200_ = (r % 17) - 8f;
                    p.f_104202_ = ((r >> 5) % 13) - 6f;
                    p.f_104201_ = 22.5f;
                    p.f_104203_ = 1.5707964f;
                    // Yaw falls between 0 and 6.27 rad. Child parts such as the shin, iris and
                    // spikes move along with their scattered parent.
                    p.f_104204_ = ((r >> 9) % 628) / 100f;
                    p.f_104205_ = 0f;
                }
            }
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int light,
                                   int overlay, float red, float green, float blue, float alpha) {
            root.m_104306_(poseStack, vertexConsumer, light, overlay, red, green, blue, alpha);
        }
    }
}
