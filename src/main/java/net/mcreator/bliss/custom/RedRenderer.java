/*
 * Draws the Red entity with a model built from five top-level parts, two of which carry rings of
 * child parts. Each frame the animation method first puts every part back to its rest pose, then,
 * only while the Rewritten effect is present, uses a hash of a three-tick time slot and the entity
 * id to pick which petals, halo blocks and head move and by how much. Higher amplifiers raise both
 * the chance of a part moving and the size of the move. Rendering draws only the top-level parts;
 * the children are drawn through their parents.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.entity.StaaticEntity;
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
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Renderer for the Red entity: a base plate, a tall spine, a head, a ring
 * of twelve halo blocks and eight petals. While the entity has the
 * Rewritten effect, parts of the model jitter every few ticks, more of
 * them the higher the amplifier.
 */
public class RedRenderer extends MobRenderer<StaaticEntity, RedRenderer.Model> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("bliss", "textures/entities/red_entity.png");

    public RedRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new Model(Model.createBodyLayer().m_171564_()), 0.6f);
    }

    @Override
    public ResourceLocation m_5478_(StaaticEntity entity) { return TEXTURE; }

    // never show a name tag
    @Override protected boolean m_6512_(StaaticEntity entity) { return false; }

    // rotate by the entity's own yaw instead of its body yaw
    @Override
    protected void m_7523_(StaaticEntity entity, PoseStack pose, float bob,
                           float yBodyRot, float partial) {
        // Passes the entity's own yaw where the body yaw is expected, so the whole model turns
        // with the head rather than the body.
        super.m_7523_(entity, pose, bob, entity.m_146908_(), partial);
    }

    /**
     * Part fields are looked up by the same names that createBodyLayer gives them, so renaming a
     * part in one place requires the same change in the other.
     */
    public static class Model extends EntityModel<StaaticEntity> {
        private static final int PETALS = 8;
        private static final int HALO = 12;

        private final ModelPart base, spine, head, halo, petals;
        private final ModelPart[] petal = new ModelPart[PETALS];
        private final ModelPart[] ring = new ModelPart[HALO];

        public Model(ModelPart root) {
            this.base  = root.m_171324_("base");
            this.spine = root.m_171324_("spine");
            this.head  = root.m_171324_("head");
            this.halo  = root.m_171324_("halo");
            this.petals = root.m_171324_("petals");
            // Petal and halo children are fetched from their group parts, not from root, matching
            // where createBodyLayer attached them.
            for (int i = 0; i < PETALS; i++) petal[i] = petals.m_171324_("p" + i);
            for (int i = 0; i < HALO; i++) ring[i] = halo.m_171324_("h" + i);
        }

        public static LayerDefinition createBodyLayer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();

            root.m_171599_("base", CubeListBuilder.m_171558_()
                            .m_171514_(0, 32).m_171481_(-3f, -1f, -3f, 6f, 1f, 6f),
                    PartPose.m_171419_(0f, 24f, 0f));
            root.m_171599_("spine", CubeListBuilder.m_171558_()
                            .m_171514_(24, 32).m_171481_(-1f, -30f, -1f, 2f, 29f, 2f),
                    PartPose.m_171419_(0f, 24f, 0f));
            root.m_171599_("head", CubeListBuilder.m_171558_()
                            .m_171514_(0, 0).m_171481_(-4f, -8f, -4f, 8f, 8f, 8f),
                    PartPose.m_171419_(0f, -6f, 0f));

            double pi = Math.PI;
            // The halo group is pivoted above and behind the spine; its blocks are placed relative
            // to this pivot.
            PartDefinition halo = root.m_171599_("halo", CubeListBuilder.m_171558_(),
                    PartPose.m_171419_(0f, -10f, 3.5f));
            // halo blocks evenly spaced on a circle of radius 8
            for (int i = 0; i < HALO; i++) {
                // Angles step by 30 degrees; for example i = 3 gives a = pi/2 and a position of
                // (0, 8), the point straight along y.
                double a = 2 * pi * i / HALO;
                halo.m_171599_("h" + i, CubeListBuilder.m_171558_()
                                .m_171514_(32, 40)
                                .m_171481_(-1f, -1f, -0.5f, 2f, 2f, 1f),
                        PartPose.m_171419_((float) (Math.cos(a) * 8), (float) (Math.sin(a) * 8), 0f));
            }

            // petals as separate bones, spread evenly around the z axis
            PartDefinition petals = root.m_171599_("petals", CubeListBuilder.m_171558_(),
                    PartPose.m_171419_(0f, 4f, 0f));
            for (int i = 0; i < PETALS; i++) {
                // Each petal is the same box turned about z by i times 45 degrees; the box runs
                // from -14 to -2 along y, so it stands away from the pivot.
                float spin = (float) (2 * pi * i / PETALS);
                petals.m_171599_("p" + i, CubeListBuilder.m_171558_()
                                .m_171514_(40, 32).m_171481_(-0.5f, -14f, -0.5f, 1f, 12f, 1f),
                        PartPose.m_171423_(0f, 0f, 0f, 0f, 0f, spin));
            }

            // UV offsets above such as (40, 32) index into this 64 by 64 texture.
            return LayerDefinition.m_171565_(mesh, 64, 64);
        }

        @Override
        public void m_6973_(StaaticEntity e, float limb, float swing, float age, float yaw, float pitch) {
            // The model instance is shared by every entity this renderer draws, so all parts are
            // reset each frame; otherwise one entity's distortion would carry over and pile up
            // across frames and entities.
            for (ModelPart p : new ModelPart[]{base, spine, head, halo, petals}) {
                p.m_233569_(); p.f_233555_ = 1f; p.f_233554_ = 1f; p.f_233553_ = 1f;
            }
            for (ModelPart pt : petal) { pt.m_233569_(); pt.f_233554_ = 1f; }
            for (ModelPart r : ring) r.m_233569_();
            MobEffectInstance rw =
                    RedContent.REWRITTEN.isPresent() ? e.m_21124_(RedContent.REWRITTEN.get()) : null;
            if (rw == null) return;

            // Parts are distorted only while Rewritten is active; a hash of the
            // time slot and entity id decides which parts move and how far.
            float heat = (rw.m_19564_() + 1) / 10.0F; // 0.1 at amplifier 0, 1.0 at amplifier 9
            long tick = (long) (age / 3.0F); // changes every three ticks
            // Multiplying the slot by a large odd constant and adding the id times 97 gives
            // different entities different patterns in the same slot.
            long seed = tick * 2654435761L
                    + e.m_19879_() * 97L;

            // petals: extra roll and stretch
            for (int i = 0; i < PETALS; i++) {
                // The unsigned shifts keep every extracted value non-negative, so each remainder
                // stays in range and the minus-offset centres it on zero.
                long h = (seed + i * 7919L) * 6364136223846793005L;
                // A four-bit value from 0 to 15 is compared with heat times 12: at amplifier 4
                // (heat 0.5) the bound is 6, so about 6 in 16 petals move; at heat 1.0 it is 12 in
                // 16.
                if (((h >>> 20) & 0xF) < heat * 12) {
                    // The roll offset is (0..8 minus 4) times 0.12 times heat, so at heat 1.0 it
                    // spans -0.48 to 0.48 radians.
                    petal[i].f_104205_ += (((h >>> 8) % 9) - 4) * 0.12f * heat;
                    // The stretch is 1 plus (-2..2) times 0.2 times heat, giving 0.6 to 1.4 at
                    // heat 1.0.
                    petal[i].f_233554_ = 1f + (((h >>> 12) % 5) - 2) * 0.2f * heat;
                }
            }
            // halo blocks: shifted out of place
            for (int i = 0; i < HALO; i++) {
                long h = (seed + i * 104729L) * 6364136223846793005L;
                if (((h >>> 20) & 0xF) < heat * 10) {
                    // Each halo block moves by -3 to 3 times heat on x and on y, with a chance of
                    // heat times 10 in 16 of being picked.
                    ring[i].f_104200_ += (((h >>> 8) % 7) - 3) * heat;
                    ring[i].f_104201_ += (((h >>> 12) % 7) - 3) * heat;
                }
            }
            // the head shifted and turned, the spine widened
            if (((seed >>> 9) & 0xF) < heat * 8) {
                head.f_104200_ += (((seed >>> 3) % 5) - 2) * 0.8f * heat;
                head.f_104204_ += (((seed >>> 5) % 5) - 2) * 0.3f * heat;
                // Spine scale becomes 1 plus heat, doubling it at amplifier 9.
                spine.f_233553_ = 1f + heat;
            }
        }

        @Override
        public void m_7695_(PoseStack pose, VertexConsumer vc, int light, int overlay,
                            float r, float g, float b, float a) {
            // The ring and petal children are not drawn here; they are drawn as children of halo
            // and petals.
            base.m_104306_(pose, vc, light, overlay, r, g, b, a);
            spine.m_104306_(pose, vc, light, overlay, r, g, b, a);
            head.m_104306_(pose, vc, light, overlay, r, g, b, a);
            halo.m_104306_(pose, vc, light, overlay, r, g, b, a);
            petals.m_104306_(pose, vc, light, overlay, r, g, b, a);
        }
    }
}
