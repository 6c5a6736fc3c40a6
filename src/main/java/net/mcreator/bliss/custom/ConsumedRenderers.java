/*
 * Builds, animates and draws three soul mobs, each as a renderer paired with a model whose part
 * tree comes from that model's createBodyLayer. Each renderer bakes its layer once in its
 * constructor, wraps it in the model, and returns one fixed texture for every entity. On each
 * frame the model's animation method first resets every part under the root "all" to its baked
 * pose, then sets rotations, offsets, visibility and scale from the entity's pose, walk values,
 * age and ConsumedSouls.corrupt. Drawing then renders only "all", so whatever is set on it or its
 * children this frame is drawn.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.bliss.entity.DefigurationEntity;
import net.mcreator.bliss.entity.ShyEntity;
import net.mcreator.bliss.entity.ThronedEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;

/**
 * Three soul renderers in a single file, one model each.
 * Every animation reads the corruption flag from ConsumedSouls so
 * renderers never have to carry state: the flag shows, hides, stretches
 * or displaces model parts.
 */
public class ConsumedRenderers {

    /**
     * Float value of pi, used for quarter turns such as PI / 2f, which rotates a part 90 degrees.
     */
    private static final float PI = 3.1415927f;

    // LCG step, shifted to drop the weak low bits
    private static long hash(long seed) {
        // The seed is multiplied and offset in long arithmetic, wrapping silently on overflow, so
        // any seed maps to some value.
        long h = seed * 6364136223846793005L + 1442695040888963407L;
        // The unsigned shift clears the top 17 bits, so the result is never negative and the %
        // operations in AfkModel always give remainders of zero or more.
        return h >>> 17;
    }

    // ---------------- the Throned soul ----------------

    public static class Throned extends MobRenderer<ThronedEntity, ThronedModel> {
        /**
         * One texture is shared by every Throned entity; the model changes only geometry, never
         * the texture.
         */
        private static final ResourceLocation TEXTURE =
                new ResourceLocation("bliss", "textures/entities/throned_soul.png");

        public Throned(EntityRendererProvider.Context ctx) {
            // The layer is baked here, once per renderer, and 0.5f is the shadow radius passed to
            // MobRenderer.
            super(ctx, new ThronedModel(ThronedModel.createBodyLayer().m_171564_()), 0.5f);
        }

        @Override
        public ResourceLocation m_5478_(ThronedEntity entity) {
            return TEXTURE;
        }
    }

    /**
     * Holds the parts that the animation moves or toggles; each is looked up once in the
     * constructor and changed in place each frame.
     */
    public static class ThronedModel extends EntityModel<ThronedEntity> {

        private final ModelPart all;
        private final ModelPart head;
        private final ModelPart spikes;
        private final ModelPart antlers;
        private final ModelPart body;
        private final ModelPart skirt;
        private final ModelPart rightArm;
        private final ModelPart leftArm;
        private final ModelPart book;
        private final ModelPart rightLeg;
        private final ModelPart leftLeg;
        private final ModelPart extra;
        private final ModelPart extra0;
        private final ModelPart extra1;

        /**
         * Each name must match one created in createBodyLayer under the same parent, e.g. "book"
         * is a child of "left_arm", not of "all".
         */
        public ThronedModel(ModelPart root) {
            this.all = root.m_171324_("all");
            this.head = all.m_171324_("head");
            this.spikes = head.m_171324_("spikes");
            this.antlers = head.m_171324_("antlers");
            this.body = all.m_171324_("body");
            this.skirt = body.m_171324_("skirt");
            this.rightArm = all.m_171324_("right_arm");
            this.leftArm = all.m_171324_("left_arm");
            this.book = leftArm.m_171324_("book");
            this.rightLeg = all.m_171324_("right_leg");
            this.leftLeg = all.m_171324_("left_leg");
            this.extra = all.m_171324_("extra");
            this.extra0 = extra.m_171324_("e0");
            this.extra1 = extra.m_171324_("e1");
        }

        public static LayerDefinition createBodyLayer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();
            // An empty root part; every visible part hangs under it so the whole figure can be
            // moved by one offset when sitting.
            PartDefinition all = root.m_171599_("all", CubeListBuilder.m_171558_(), PartPose.f_171404_);

            // The second head box is inflated by 0.5 and sits one unit higher, wrapping the first
            // as an outer layer.
            PartDefinition head = all.m_171599_("head",
                    CubeListBuilder.m_171558_()
                            .m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8)
                            .m_171514_(32, 0).m_171488_(-4, -9, -4, 8, 1, 8, new CubeDeformation(0.5f)),
                    PartPose.f_171404_);
            // Four 1x2x1 corner spikes share one texture offset; the last, 1x3x1 and one unit
            // taller, sits at the front centre and uses the next offset.
            head.m_171599_("spikes",
                    CubeListBuilder.m_171558_()
                            .m_171514_(32, 10).m_171481_(-4.5f, -12, -4.5f, 1, 2, 1)
                            .m_171481_(3.5f, -12, -4.5f, 1, 2, 1)
                            .m_171481_(-4.5f, -12, 3.5f, 1, 2, 1)
                            .m_171481_(3.5f, -12, 3.5f, 1, 2, 1)
                            .m_171514_(36, 10).m_171481_(-0.5f, -13, -4.5f, 1, 3, 1),
                    PartPose.f_171404_);
            // The antler pivot sits 9.5 units up, so every beam starts at the top of the head.
            PartDefinition antlers = head.m_171599_("antlers", CubeListBuilder.m_171558_(),
                    PartPose.m_171419_(0, -9.5f, 0));
            // Runs twice, s = -1 for the right side "r" and s = 1 for the left side "l", mirroring
            // x offset and z tilt by the sign of s.
            for (int s = -1; s <= 1; s += 2) {
                String side = s < 0 ? "r" : "l";
                PartDefinition beam = antlers.m_171599_(side,
                        CubeListBuilder.m_171558_()
                                .m_171514_(36, 10).m_171481_(-0.5f, -7, -0.5f, 1, 7, 1),
                        PartPose.m_171423_(s * 3f, 0, 0, -0.15f, 0, s * 0.55f));
                // Two tines per beam, at 3 and 6 units up, lean in opposite z directions: for s =
                // 1 "la" tilts +0.8 and "lb" tilts -0.6.
                beam.m_171599_(side + "a",
                        CubeListBuilder.m_171558_()
                                .m_171514_(40, 10).m_171481_(-0.5f, -4, -0.5f, 1, 4, 1),
                        PartPose.m_171423_(0, -3, 0, 0, 0, s * 0.8f));
                beam.m_171599_(side + "b",
                        CubeListBuilder.m_171558_()
                                .m_171514_(40, 10).m_171481_(-0.5f, -4, -0.5f, 1, 4, 1),
                        PartPose.m_171423_(0, -6, 0, 0, 0, -s * 0.6f));
            }

            PartDefinition body = all.m_171599_("body",
                    CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4, 0, -2, 8, 12, 4),
                    PartPose.f_171404_);
            body.m_171599_("skirt",
                    CubeListBuilder.m_171558_().m_171514_(32, 32).m_171481_(-4.5f, 0, -3, 9, 8, 6),
                    PartPose.m_171419_(0, 10, 0));

            PartDefinition rightArm = all.m_171599_("right_arm",
                    CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-3, -2, -2, 4, 12, 4),
                    PartPose.m_171419_(-5, 2, 0));
            rightArm.m_171599_("quill",
                    CubeListBuilder.m_171558_().m_171514_(44, 10).m_171481_(-0.5f, -4, -0.5f, 1, 4, 1),
                    PartPose.m_171423_(-1, 10, -1, 0.5f, 0, 0));

            PartDefinition leftArm = all.m_171599_("left_arm",
                    CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-1, -2, -2, 4, 12, 4),
                    PartPose.m_171419_(5, 2, 0));
            leftArm.m_171599_("book",
                    CubeListBuilder.m_171558_().m_171514_(48, 10).m_171481_(-3, 0, -2, 4, 1, 3),
                    PartPose.m_171419_(1, 10, 0));

            all.m_171599_("right_leg",
                    CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-2, 0, -2, 4, 12, 4),
                    PartPose.m_171419_(-1.9f, 12, 0));
            all.m_171599_("left_leg",
                    CubeListBuilder.m_171558_().m_171514_(16, 32).m_171481_(-2, 0, -2, 4, 12, 4),
                    PartPose.m_171419_(1.9f, 12, 0));

            // A group pivoted at the right shoulder side; e1 hangs 3 units below e0 and both are
            // hidden unless the soul is corrupt.
            PartDefinition extra = all.m_171599_("extra", CubeListBuilder.m_171558_(),
                    PartPose.m_171419_(-4.5f, 5, 0));
            extra.m_171599_("e0",
                    CubeListBuilder.m_171558_().m_171514_(0, 48).m_171481_(-2.5f, -1, -1.5f, 3, 10, 3),
                    PartPose.f_171404_);
            extra.m_171599_("e1",
                    CubeListBuilder.m_171558_().m_171514_(0, 48).m_171481_(-2.5f, -1, -1.5f, 3, 10, 3),
                    PartPose.m_171419_(0, 3, 0));

            // The texture sheet is 64 by 64, matching the UV offsets used above.
            return LayerDefinition.m_171565_(mesh, 64, 64);
        }

        @Override
        public void m_6973_(ThronedEntity entity, float limbSwing, float limbAmount,
                float ageInTicks, float netHeadYaw, float headPitch) {
            // Without this reset, values set in earlier frames would persist; e.g. all.y would
            // stay at 6 after the entity stood up.
            all.m_171331_().forEach(ModelPart::m_233569_);

            boolean corrupt = ConsumedSouls.corrupt(entity);
            boolean sitting = entity.m_20089_() == Pose.SITTING;
            // Spikes and antlers are swapped by the flag, so exactly one head decoration shows
            // each frame.
            spikes.f_104207_ = !corrupt;
            antlers.f_104207_ = corrupt;
            extra.f_104207_ = corrupt;
            // A corrupt skirt is stretched 1.75 times; otherwise the scale returns to 1.
            skirt.f_233554_ = corrupt ? 1.75f : 1f;

            if (sitting) {
                // Lowers the whole figure by 6 units so the body rests on the ground when the legs
                // point forward.
                all.f_104201_ = 6f;
                // Both legs rotate a quarter turn about x to stick straight out, then splay apart
                // by 0.12 radians each way.
                rightLeg.f_104203_ = -PI / 2f;
                leftLeg.f_104203_ = -PI / 2f;
                rightLeg.f_104204_ = 0.12f;
                leftLeg.f_104204_ = -0.12f;
                // Only an uncorrupted skirt folds forward over the legs; a corrupt one keeps its
                // reset rotation and just hangs stretched.
                if (!corrupt) {
                    skirt.f_104203_ = -1.35f;
                }
                head.f_104203_ = 0.5f;
                head.f_104204_ = 0.12f;
                // A slow sine sway; the right arm's x rotation moves between -1.0 and -0.9
                // radians.
                rightArm.f_104203_ = -0.95f + Mth.m_14031_(ageInTicks * 0.6f) * 0.05f;
                rightArm.f_104204_ = -0.3f + Mth.m_14031_(ageInTicks * 0.9f) * 0.09f;
                leftArm.f_104203_ = -0.85f;
                leftArm.f_104204_ = 0.35f;
                book.f_104203_ = 0.85f;
                // The extra limbs sway with different speeds and phase offsets, so they never move
                // in step; e0's x rotation ranges -0.98 to -0.82.
                extra0.f_104203_ = -0.9f + Mth.m_14031_(ageInTicks * 0.7f + 1f) * 0.08f;
                extra0.f_104204_ = 0.1f + Mth.m_14031_(ageInTicks * 1.1f) * 0.12f;
                extra1.f_104203_ = -0.8f + Mth.m_14031_(ageInTicks * 0.8f + 2f) * 0.08f;
                extra1.f_104204_ = 0.2f + Mth.m_14031_(ageInTicks * 1.3f + 1f) * 0.12f;
            } else {
                // Swing value is cos(limbSwing * 0.6662) scaled by limbAmount, so it is 0 when
                // standing still and opposite legs get opposite signs.
                float walk = Mth.m_14089_(limbSwing * 0.6662f) * limbAmount;
                rightLeg.f_104203_ = walk * 0.9f;
                leftLeg.f_104203_ = -walk * 0.9f;
                rightArm.f_104203_ = -walk * 0.4f;
                // The left arm stays raised at -0.3 radians holding the book while walking instead
                // of swinging.
                leftArm.f_104203_ = -0.3f;
                book.f_104203_ = 0.3f;
                head.f_104203_ = 0.25f;
                // The extras drift out of phase by 1.5 radians at ±0.15 radians, whether or not
                // they are visible.
                extra0.f_104203_ = Mth.m_14031_(ageInTicks * 0.1f) * 0.15f;
                extra1.f_104203_ = Mth.m_14031_(ageInTicks * 0.1f + 1.5f) * 0.15f;
            }
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                int packedOverlay, float red, float green, float blue, float alpha) {
            // Only the root is rendered; hidden parts are skipped by their visibility flags.
            all.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    // ---------------- the Afk soul: stacked slices, sheared when corrupt ----------------

    public static class Afk extends MobRenderer<DefigurationEntity, AfkModel> {
        private static final ResourceLocation TEXTURE =
                new ResourceLocation("bliss", "textures/entities/afk_soul.png");

        public Afk(EntityRendererProvider.Context ctx) {
            // Same bake-once pattern as Throned, with a 0.5 shadow radius.
            super(ctx, new AfkModel(AfkModel.createBodyLayer().m_171564_()), 0.5f);
        }

        @Override
        public ResourceLocation m_5478_(DefigurationEntity entity) {
            return TEXTURE;
        }
    }

    /**
     * Splits the body into eight independently movable slices so corruption can shift each one
     * sideways on its own.
     */
    public static class AfkModel extends EntityModel<DefigurationEntity> {

        private final ModelPart all;
        private final ModelPart headTop;
        private final ModelPart headLow;
        private final ModelPart chest;
        private final ModelPart belly;
        private final ModelPart rightArm;
        private final ModelPart leftArm;
        private final ModelPart rightLeg;
        private final ModelPart leftLeg;
        /**
         * Order fixes the index each slice gets in the hash seed, so reordering changes which
         * slices jump where.
         */
        private final ModelPart[] slices;

        public AfkModel(ModelPart root) {
            this.all = root.m_171324_("all");
            this.headTop = all.m_171324_("head_top");
            this.headLow = all.m_171324_("head_low");
            this.chest = all.m_171324_("chest");
            this.belly = all.m_171324_("belly");
            this.rightArm = all.m_171324_("right_arm");
            this.leftArm = all.m_171324_("left_arm");
            this.rightLeg = all.m_171324_("right_leg");
            this.leftLeg = all.m_171324_("left_leg");
            this.slices = new ModelPart[] {
                    headTop, headLow, chest, belly, rightArm, leftArm, rightLeg, leftLeg };
        }

        /**
         * Every slice hangs directly off "all" with no nesting, so offsetting one slice never
         * drags another.
         */
        public static LayerDefinition createBodyLayer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();
            PartDefinition all = root.m_171599_("all", CubeListBuilder.m_171558_(), PartPose.f_171404_);

            all.m_171599_("head_top",
                    CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 4, 8),
                    PartPose.f_171404_);
            all.m_171599_("head_low",
                    CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-4, -4, -4, 8, 4, 8),
                    PartPose.f_171404_);
            all.m_171599_("chest",
                    CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4, 0, -2, 8, 6, 4),
                    PartPose.f_171404_);
            // The belly box starts 6 units down, directly under the 6-unit chest, so the two stack
            // into one torso.
            all.m_171599_("belly",
                    CubeListBuilder.m_171558_().m_171514_(16, 32).m_171481_(-4, 6, -2, 8, 6, 4),
                    PartPose.f_171404_);
            all.m_171599_("right_arm",
                    CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-3, -2, -2, 4, 12, 4),
                    PartPose.m_171419_(-5, 2, 0));
            all.m_171599_("left_arm",
                    CubeListBuilder.m_171558_().m_171514_(32, 48).m_171481_(-1, -2, -2, 4, 12, 4),
                    PartPose.m_171419_(5, 2, 0));
            all.m_171599_("right_leg",
                    CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2, 0, -2, 4, 12, 4),
                    PartPose.m_171419_(-1.9f, 12, 0));
            all.m_171599_("left_leg",
                    CubeListBuilder.m_171558_().m_171514_(16, 48).m_171481_(-2, 0, -2, 4, 12, 4),
                    PartPose.m_171419_(1.9f, 12, 0));

            return LayerDefinition.m_171565_(mesh, 64, 64);
        }

        @Override
        public void m_6973_(DefigurationEntity entity, float limbSwing, float limbAmount,
                float ageInTicks, float netHeadYaw, float headPitch) {
            // Required before the += offsets below; otherwise the corruption shifts would add up
            // frame after frame and drift without bound.
            all.m_171331_().forEach(ModelPart::m_233569_);

            // Walk swing as in Throned, but arms and legs both swing, with larger amplitudes of
            // 1.0 and 1.4.
            float walk = Mth.m_14089_(limbSwing * 0.6662f) * limbAmount;
            // Below a limbAmount of 0.05 the figure is treated as idle, and both head slices tip
            // forward 0.18 radians instead of swinging limbs.
            if (limbAmount > 0.05f) {
                rightLeg.f_104203_ = walk * 1.4f;
                leftLeg.f_104203_ = -walk * 1.4f;
                rightArm.f_104203_ = -walk * 1.0f;
                leftArm.f_104203_ = walk * 1.0f;
            } else {
                headLow.f_104203_ = 0.18f;
                headTop.f_104203_ = 0.18f;
            }

            // An uncorrupted soul keeps the walk or idle pose with no slice displacement.
            if (!ConsumedSouls.corrupt(entity)) {
                return;
            }

            // The phase changes once every two ticks and differs per entity id by 131, so two
            // corrupt souls of the same age glitch differently and each pattern holds for two
            // ticks.
            long phase = (long) (ageInTicks / 2f) + entity.m_19879_() * 131L;
            for (int i = 0; i < slices.length; i++) {
                // Each slice gets its own seed from the phase and its index, so all eight jump to
                // unrelated positions.
                long h = hash(phase * 31L + i * 7919L);
                // When the low two bits are zero, about one slice in four stays in place this
                // period.
                if ((h & 3L) == 0) {
                    continue;
                }
                // Bits above 3 pick 0..6, minus 3, times 0.9, giving an x shift from -2.7 to 2.7;
                // e.g. a remainder of 0 moves the slice 2.7 units to one side.
                slices[i].f_104200_ += (((h >>> 3) % 7L) - 3L) * 0.9f;
                // Separate bits pick 0..4, minus 2, times 0.7, so z shifts from -1.4 to 1.4 and
                // does not move in step with x.
                slices[i].f_104202_ += (((h >>> 7) % 5L) - 2L) * 0.7f;
            }
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                int packedOverlay, float red, float green, float blue, float alpha) {
            // Drawing the root draws every slice at its shifted position.
            all.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    // ---------------- the Shy soul ----------------

    public static class Shy extends MobRenderer<ShyEntity, ShyModel> {
        private static final ResourceLocation TEXTURE =
                new ResourceLocation("bliss", "textures/entities/shy_soul.png");

        public Shy(EntityRendererProvider.Context ctx) {
            // The smaller 0.35 shadow radius matches this model's slimmer limbs.
            super(ctx, new ShyModel(ShyModel.createBodyLayer().m_171564_()), 0.35f);
        }

        @Override
        public ResourceLocation m_5478_(ShyEntity entity) {
            return TEXTURE;
        }
    }

    /**
     * The animation both hovers and sits this figure, and corruption stretches the arms and hair
     * and turns the head sideways.
     */
    public static class ShyModel extends EntityModel<ShyEntity> {

        private final ModelPart all;
        private final ModelPart head;
        private final ModelPart hair;
        private final ModelPart body;
        private final ModelPart skirt;
        private final ModelPart rightArm;
        private final ModelPart leftArm;
        private final ModelPart rightLeg;
        private final ModelPart leftLeg;

        public ShyModel(ModelPart root) {
            this.all = root.m_171324_("all");
            this.head = all.m_171324_("head");
            this.hair = head.m_171324_("hair");
            this.body = all.m_171324_("body");
            this.skirt = body.m_171324_("skirt");
            this.rightArm = all.m_171324_("right_arm");
            this.leftArm = all.m_171324_("left_arm");
            this.rightLeg = all.m_171324_("right_leg");
            this.leftLeg = all.m_171324_("left_leg");
        }

        public static LayerDefinition createBodyLayer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();
            PartDefinition all = root.m_171599_("all", CubeListBuilder.m_171558_(), PartPose.f_171404_);

            PartDefinition head = all.m_171599_("head",
                    CubeListBuilder.m_171558_()
                            .m_171514_(0, 0).m_171481_(-4, -8, -4, 8, 8, 8)
                            .m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, new CubeDeformation(0.35f)),
                    PartPose.m_171419_(0, 1, 0));
            // The hair is a child of the head, pivoted behind it, so it follows every head
            // rotation unless hangHair counters it.
            head.m_171599_("hair",
                    CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-4, 0, -0.5f, 8, 10, 1),
                    PartPose.m_171419_(0, -3, 4.2f));

            PartDefinition body = all.m_171599_("body",
                    CubeListBuilder.m_171558_().m_171514_(18, 16).m_171481_(-3, 0, -1.5f, 6, 12, 3),
                    PartPose.m_171419_(0, 1, 0));
            // The skirt hangs from the body 9 units down, so it turns with the body when sitting.
            body.m_171599_("skirt",
                    CubeListBuilder.m_171558_().m_171514_(8, 32).m_171481_(-4, 0, -2.5f, 8, 6, 5),
                    PartPose.m_171419_(0, 9, 0));

            all.m_171599_("right_arm",
                    CubeListBuilder.m_171558_().m_171514_(36, 16).m_171481_(-1.5f, -1, -1, 2, 12, 2),
                    PartPose.m_171419_(-3.5f, 2, 0));
            all.m_171599_("left_arm",
                    CubeListBuilder.m_171558_().m_171514_(44, 16).m_171481_(-0.5f, -1, -1, 2, 12, 2),
                    PartPose.m_171419_(3.5f, 2, 0));
            all.m_171599_("right_leg",
                    CubeListBuilder.m_171558_().m_171514_(52, 16).m_171481_(-1, 0, -1, 2, 11, 2),
                    PartPose.m_171419_(-1.3f, 13, 0));
            all.m_171599_("left_leg",
                    CubeListBuilder.m_171558_().m_171514_(0, 32).m_171481_(-1, 0, -1, 2, 11, 2),
                    PartPose.m_171419_(1.3f, 13, 0));

            return LayerDefinition.m_171565_(mesh, 64, 64);
        }

        @Override
        public void m_6973_(ShyEntity entity, float limbSwing, float limbAmount,
                float ageInTicks, float netHeadYaw, float headPitch) {
            // Resets every part, including the scales set below, so a soul that stops being
            // corrupt returns to normal proportions.
            all.m_171331_().forEach(ModelPart::m_233569_);

            boolean corrupt = ConsumedSouls.corrupt(entity);
            // Both arms stretch 1.9 times when corrupt, the hair 2.6 times; otherwise all return
            // to scale 1.
            rightArm.f_233554_ = leftArm.f_233554_ = corrupt ? 1.9f : 1f;
            hair.f_233554_ = corrupt ? 2.6f : 1f;

            // Sitting is handled fully here and returns early, so the hover bob below never
            // applies while seated.
            if (entity.m_20089_() == Pose.SITTING) {
                // Drops the whole figure 11 units to bring the legs to the ground.
                all.f_104201_ = 11f;
                body.f_104203_ = 0.3f;
                head.f_104203_ = 0.65f;
                // Pulls the head 2 units along z as it tips forward 0.65 radians.
                head.f_104202_ = -2f;
                rightLeg.f_104203_ = -1.45f;
                leftLeg.f_104203_ = -1.45f;
                rightLeg.f_104204_ = 0.1f;
                leftLeg.f_104204_ = -0.1f;
                skirt.f_104203_ = -1f;
                // Corrupt arms rise only to -0.5 radians instead of -1.05, likely so the stretched
                // arms don't clip through the legs.
                rightArm.f_104203_ = corrupt ? -0.5f : -1.05f;
                leftArm.f_104203_ = corrupt ? -0.5f : -1.05f;
                rightArm.f_104205_ = 0.25f;
                leftArm.f_104205_ = -0.25f;
                if (corrupt) {
                    // Rolls the head a full quarter turn onto its side, only when corrupt.
                    head.f_104205_ = PI / 2f;
                }
                // Runs after the head is posed, because it copies the head's final rotations.
                hangHair(corrupt);
                return;
            }

            // Hovers between -3.5 and -2.5 units; at a rate of 0.04 per tick one bob takes about
            // 157 ticks.
            all.f_104201_ = -3f + Mth.m_14031_(ageInTicks * 0.04f) * 0.5f;
            // A slower, tiny roll of at most 0.03 radians, so the hover doesn't look rigid.
            all.f_104205_ = Mth.m_14031_(ageInTicks * 0.03f) * 0.03f;

            // Arms stick out almost level at ±1.42 radians, close to a quarter turn.
            rightArm.f_104205_ = 1.42f;
            leftArm.f_104205_ = -1.42f;
            head.f_104203_ = 0.45f;
            // Corrupt heads roll a quarter turn; otherwise they tilt slightly at 0.22 radians.
            head.f_104205_ = corrupt ? PI / 2f : 0.22f;

            rightLeg.f_104205_ = 0.04f;
            leftLeg.f_104205_ = -0.04f;
            rightLeg.f_104203_ = 0.08f;
            leftLeg.f_104203_ = 0.08f;

            // Called last, after head.zRot and head.xRot are final for this frame.
            hangHair(corrupt);
        }

        /**
         * Uncorrupted hair keeps its reset pose and simply follows the head.
         */
        private void hangHair(boolean corrupt) {
            if (!corrupt) {
                return;
            }
            // Cancels the head's roll on the child hair; with the head at PI / 2 the hair gets -PI
            // / 2, so it keeps hanging downward.
            hair.f_104205_ = -head.f_104205_;
            // Turns the head's forward tilt into an opposite turn of the hair, e.g. 0.45 head
            // pitch gives -0.45 on the hair.
            hair.f_104204_ = -head.f_104203_;
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
                int packedOverlay, float red, float green, float blue, float alpha) {
            // Everything is drawn through the root, so the hover offset and roll move every part
            // together.
            all.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
