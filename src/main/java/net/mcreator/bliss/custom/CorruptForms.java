/*
 * Poses and draws alternative body forms for living entities, chosen by the soul id that
 * SoulCorruption reports. active decides each frame whether the corrupt form shows. pose then
 * rewrites the positions, rotations and scales of a SoulAnimations.Rig's parts for that soul.
 * extras draws further copies of those parts through a Draw callback; each copy is posed only for
 * the moment of drawing and then restored by dupScaled. The pseudo-random choices come from
 * longSeed, which returns the same value for the same age window, entity and salt, so a pose holds
 * steady across frames.
 */
package net.mcreator.bliss.custom;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class CorruptForms {

    private static final float PI = 3.1415927F;
    /**
     * Multiplying degrees by this factor gives radians, which is how yaw and pitch in degrees
     * become part rotations below.
     */
    private static final float DEG = 0.017453292F;

    private CorruptForms() {
    }

    /**
     * Returns the empty string when the entity has no soul. That string matches no case in pose or
     * extras, so both fall to their empty default, and hatTurn returns 0 for it.
     */
    public static String soul(LivingEntity entity) {
        SoulCorruption.Soul soul = SoulCorruption.of(entity);
        return soul == null ? "" : soul.id();
    }

    /**
     * CORRUPTED always wins. LAST_LIGHT, or a CORRUPTING effect that is not registered, blocks the
     * form. Otherwise the CORRUPTING effect must be present with amplifier at least 5.
     */
    public static boolean active(LivingEntity entity, float ageInTicks) {
        if (CorruptionContent.has(entity, CorruptionContent.CORRUPTED))
            return true;
        if (!CorruptionContent.CORRUPTING.isPresent() || CorruptionContent.has(entity, CorruptionContent.LAST_LIGHT))
            return false;

        MobEffectInstance corrupting = entity.m_21124_(CorruptionContent.CORRUPTING.get());
        if (corrupting == null || corrupting.m_19564_() < 5)
            return false;

        // flicker between forms, more often at higher amplifiers
        long bucket = (long) (ageInTicks / 2f) + entity.m_19879_() * 17L;
        // The unsigned shift keeps the hash non-negative, so hash % 10 stays in 0..9.
        long hash = bucket * 2654435761L >>> 11;
        // The threshold is (amplifier - 4) * 2. Amplifier 5 gives 2, so about two buckets in ten
        // show the form. Amplifier 9 gives 10, which every value 0..9 passes, so from 9 up the
        // form always shows.
        return hash % 10 < (corrupting.m_19564_() - 4) * 2;
    }

    /**
     * Implemented by whatever owns a rig, so callers can get the rig that pose and extras work on.
     */
    public interface Host {
        SoulAnimations.Rig corruptRig();
    }

    /**
     * Each case writes absolute values into most fields. The n3an, f1ndth3m and caretaker cases
     * use += on some fields, though, so they build on whatever the rig held before the call.
     * Running pose twice without resetting the rig stacks those offsets.
     */
    public static void pose(SoulAnimations.Rig rig, LivingEntity entity, float limbSwing, float limbSwingAmount,
                            float age, float yaw, float pitch, float swing) {
        // walk is the stride phase shared by the legs helper and the arm swings in the cases
        // below.
        float walk = limbSwing * 0.6662f;
        switch (soul(entity)) {
            case "loid" -> {
                humanoid(rig, 0.9f, 1.1f, 1.25f, 1.95f, 1.15f, -3f);
                rig.body().f_104203_ = 0.25f;
                rig.head().f_104202_ = -2f;
                rig.head().f_104203_ = 0.5f + pitch * DEG * 0.5f;
                rig.head().f_104204_ = yaw * DEG;
                legs(rig, walk, limbSwingAmount, 0.9f);
                rig.rightArm().f_104203_ = -0.25f + Mth.m_14089_(walk) * 0.8f * limbSwingAmount;
                rig.leftArm().f_104203_ = -0.25f + Mth.m_14089_(walk + PI) * 0.8f * limbSwingAmount;
                if (swing > 0f) {
                    // s rises from 0 to 1 while swing runs 0 to 0.4, then falls back to 0 by swing
                    // 1. For example, swing 0.2 gives 0.5 and swing 0.7 gives 1 - 0.3/0.6 = 0.5;
                    // both arms get -2.8 * s.
                    float s = swing < 0.4f ? swing / 0.4f : 1f - (swing - 0.4f) / 0.6f;
                    rig.rightArm().f_104203_ = rig.leftArm().f_104203_ = -2.8f * s;
                }
            }
            case "emptinside" -> {
                // A thickness of 0.6 puts the legs 0.4 from the centre in humanoid, and an arm
                // thickness of 0.5 puts the arms at 2.9.
                humanoid(rig, 2.2f, 1.6f, 0.6f, 2.6f, 0.5f, 5f);
                legs(rig, walk * 0.5f, limbSwingAmount, 0.5f);
                rig.rightArm().f_104205_ = 0.05f + Mth.m_14031_(age * 0.05f) * 0.05f;
                rig.leftArm().f_104205_ = -0.05f - Mth.m_14031_(age * 0.05f) * 0.05f;
                rig.head().f_104204_ = yaw * DEG;
                rig.head().f_104203_ = pitch * DEG;
                // Offsetting by the entity's m_19879_ value staggers entities. In the first 12 of
                // every 60 ticks, the head's yaw gets an extra turn of up to PI that rises and
                // falls back over those 12 ticks.
                float t = (age + entity.m_19879_() * 7) % 60f;
                if (t < 12f) {
                    rig.head().f_104204_ += PI * Mth.m_14031_(t / 12f * PI);
                }
                // The head tilt fires when longSeed % 5 == 0, so in roughly one of every five
                // 4-tick frames.
                rig.head().f_104205_ = longSeed(age, entity, 3) % 5 == 0 ? 0.3f : 0f;
            }
            case "bu1lder" -> {
                humanoid(rig, 1.05f, 1.1f, 1f, 1.6f, 0.9f, 0f);
                rig.body().f_104203_ = 0.2f;
                rig.head().f_104202_ = -1.5f;
                // An extra 0.25 head tilt appears in roughly one of every six 4-tick frames.
                rig.head().f_104203_ = 0.45f + ((longSeed(age, entity, 5) % 6 == 0) ? 0.25f : 0f);
                rig.head().f_104204_ = yaw * DEG * 0.5f;
                legs(rig, walk, limbSwingAmount, 0.7f);
                // Slot 0 of the same cage motion that extras repeats for slots 1 and 2. The
                // opposite side offsets mirror the two arms.
                cageArm(rig.rightArm(), age, 0, -1f);
                cageArm(rig.leftArm(), age, 0, 1f);
            }
            case "premonition" -> {
                humanoid(rig, 1.1f, 1.0f, 0.85f, 1.4f, 0.7f, 14f);
                legs(rig, walk, limbSwingAmount, 0.6f);
                rig.rightArm().f_104203_ = -0.2f + Mth.m_14031_(age * 0.07f) * 0.1f;
                rig.leftArm().f_104203_ = -0.2f - Mth.m_14031_(age * 0.07f) * 0.1f;
                rig.head().f_104204_ = yaw * DEG;
                rig.head().f_104203_ = pitch * DEG;
            }
            case "luckth5gam3rs" -> {
                ModelPart body = rig.body();
                // The body is moved and turned a quarter turn about x, and the arms and head are
                // placed near it by absolute position. None of this goes through humanoid, so the
                // parts' scales stay as they were.
                body.f_104201_ = 12f;
                body.f_104203_ = PI / 2f;
                float scuttle = walk * 1.6f;
                rig.rightLeg().f_104203_ = Mth.m_14089_(scuttle) * 0.8f * limbSwingAmount;
                rig.leftLeg().f_104203_ = Mth.m_14089_(scuttle + PI) * 0.8f * limbSwingAmount;
                place(rig.rightArm(), -5f, 12f, 11f);
                place(rig.leftArm(), 5f, 12f, 11f);
                rig.rightArm().f_104205_ = 0.35f;
                rig.leftArm().f_104205_ = -0.35f;
                // The arms use the opposite phase to the leg on their own side, giving a diagonal
                // scuttling gait.
                rig.rightArm().f_104203_ = Mth.m_14089_(scuttle + PI) * 0.8f * limbSwingAmount;
                rig.leftArm().f_104203_ = Mth.m_14089_(scuttle) * 0.8f * limbSwingAmount;
                place(rig.head(), 0f, 13f, 13f);
                rig.head().f_104205_ = PI;
                rig.head().f_104204_ = -yaw * DEG * 0.5f + (longSeed(age, entity, 2) % 7 == 0 ? 0.4f : 0f);
            }
            case "n33d0fthem" -> {
                humanoid(rig, 0.8f, 0.85f, 0.9f, 3f, 0.8f, -1f);
                legs(rig, walk, limbSwingAmount, 1f);
                float wring = Mth.m_14031_(age * 0.25f);
                rig.rightArm().f_104203_ = -1.35f + wring * 0.15f;
                rig.leftArm().f_104203_ = -1.35f - wring * 0.15f;
                rig.rightArm().f_104205_ = 0.25f + wring * 0.2f;
                rig.leftArm().f_104205_ = -0.25f - wring * 0.2f;
                rig.head().f_104204_ = yaw * DEG;
                rig.head().f_104203_ = pitch * DEG;
                rig.head().f_104205_ = 0.35f;
            }
            case "n3an" -> {
                float slither = age * 0.3f;
                // These are increments, so the sway is added to the rig's incoming positions and
                // rotations rather than replacing them.
                rig.body().f_104200_ += Mth.m_14031_(slither) * 2f;
                rig.body().f_104204_ = Mth.m_14089_(slither) * 0.12f;
                rig.head().f_104200_ += Mth.m_14031_(slither + 0.8f) * 2.5f;
                rig.head().f_104204_ += Mth.m_14089_(slither + 0.8f) * 0.3f;
                rig.rightArm().f_104203_ += Mth.m_14031_(slither * 2) * 0.6f;
                rig.leftArm().f_104203_ += Mth.m_14031_(slither * 2 + PI) * 0.6f;
            }
            case "marine" -> {
                humanoid(rig, 1.3f, 1.2f, 0.85f, 2f, 0.8f, 1f);
                legs(rig, walk * 0.6f, limbSwingAmount, 0.5f);
                float bob = age * 0.08f;
                rig.body().f_104205_ = Mth.m_14031_(bob) * 0.12f;
                rig.head().f_104203_ = 0.6f + Mth.m_14031_(bob * 0.7f) * 0.2f;
                rig.head().f_104205_ = Mth.m_14031_(bob) * 0.3f;
                rig.head().f_104204_ = yaw * DEG * 0.5f;
                rig.rightArm().f_104203_ = Mth.m_14031_(bob) * 0.4f;
                rig.leftArm().f_104203_ = Mth.m_14031_(bob + PI) * 0.4f;
                rig.rightArm().f_104205_ = 0.15f + Mth.m_14031_(bob * 1.3f) * 0.2f;
                rig.leftArm().f_104205_ = -0.15f - Mth.m_14031_(bob * 1.3f) * 0.2f;
            }
            case "f1ndth3m" -> {
                humanoid(rig, 1f, 1f, 1f, 2.2f, 0.9f, 0f);
                for (ModelPart part : new ModelPart[]{rig.head(), rig.body(), rig.rightArm(), rig.leftArm()}) {
                    // After humanoid has placed them, head, body and arms are shifted down the y
                    // axis by 11.
                    part.f_104201_ += 11f;
                }
                // Zero scale on all three axes collapses both legs.
                rig.rightLeg().f_233553_ = rig.rightLeg().f_233554_ = rig.rightLeg().f_233555_ = 0f;
                rig.leftLeg().f_233553_ = rig.leftLeg().f_233554_ = rig.leftLeg().f_233555_ = 0f;
                rig.body().f_104203_ = 0.15f;
                rig.rightArm().f_104203_ = -1.15f + Mth.m_14089_(walk * 0.8f) * 0.6f * limbSwingAmount;
                rig.leftArm().f_104203_ = -1.15f + Mth.m_14089_(walk * 0.8f + PI) * 0.6f * limbSwingAmount;
                rig.rightArm().f_104205_ = 0.2f;
                rig.leftArm().f_104205_ = -0.2f;
                rig.head().f_104205_ = PI / 2f;
                rig.head().f_104204_ = yaw * DEG;
            }
            case "j4ckb3an" -> {
                ModelPart body = rig.body();
                body.f_233553_ = 0.25f;
                body.f_233555_ = 0.5f;
                for (ModelPart limb : new ModelPart[]{rig.rightArm(), rig.leftArm(), rig.rightLeg(), rig.leftLeg()}) {
                    // Every limb is halved in x and z scale but keeps its y scale.
                    limb.f_233553_ = limb.f_233555_ = 0.5f;
                }
                rig.rightArm().f_104200_ = -1.5f;
                rig.leftArm().f_104200_ = 1.5f;
                rig.rightLeg().f_104200_ = -1f;
                rig.leftLeg().f_104200_ = 1f;
                // longSeed divides again by 4, so with age / 5 the random arm and leg frames
                // change only every 20 ticks.
                float frame = age / 5f;
                float[] frames = {0f, -0.6f, -1.6f, 0.4f, -2.6f, -1.0f};
                float[] kicks = {0f, 0f, -0.3f, 0.3f};
                // longSeed returns 0..65535, so the modulo always gives a valid index into frames
                // or kicks. The distinct salts let each limb pick on its own.
                rig.rightArm().f_104203_ = frames[(int) (longSeed(frame, entity, 41) % frames.length)];
                rig.leftArm().f_104203_ = frames[(int) (longSeed(frame, entity, 42) % frames.length)];
                rig.rightArm().f_104205_ = (longSeed(frame, entity, 43) % 3) * 0.2f;
                rig.leftArm().f_104205_ = -(longSeed(frame, entity, 44) % 3) * 0.2f;
                rig.rightLeg().f_104203_ = kicks[(int) (longSeed(frame, entity, 45) % kicks.length)];
                // The left leg mirrors the right leg's kick.
                rig.leftLeg().f_104203_ = -rig.rightLeg().f_104203_;
                rig.head().f_104204_ = yaw * DEG;
                rig.head().f_104203_ = pitch * DEG;
                rig.head().f_104205_ = longSeed(frame, entity, 46) % 3 == 0 ? 0.3f : 0f;
            }
            case "h1ddelyt" -> {
                ModelPart body = rig.body();
                // The body is scaled to zero, while the head and arms stay and are placed as if
                // floating.
                body.f_233553_ = body.f_233554_ = body.f_233555_ = 0f;
                legs(rig, walk, limbSwingAmount, 1f);
                rig.head().f_104201_ = -2.5f;
                rig.head().f_104204_ = yaw * DEG;
                rig.head().f_104203_ = pitch * DEG;
                for (int i = 0; i < 2; i++) {
                    ModelPart arm = i == 0 ? rig.rightArm() : rig.leftArm();
                    float side = i == 0 ? -1f : 1f;
                    arm.f_104200_ = side * 7.5f;
                    // The i-based phase offsets keep the two arms from bobbing in step.
                    arm.f_104201_ = 2.5f + Mth.m_14031_(age * 0.09f + i * 2.1f) * 1f;
                    arm.f_104203_ = Mth.m_14031_(age * 0.06f + i) * 0.15f;
                    arm.f_104205_ = side * (0.12f + Mth.m_14031_(age * 0.07f + i * 1.3f) * 0.06f);
                }
            }
            case "soul_fox" -> {
                place(rig.body(), 0f, 13f, -6f);
                rig.body().f_104203_ = PI / 2f;
                float fast = walk * 1.3f;
                // Each fore leg shares its phase with the hind leg on the opposite side. This
                // gives a trot, with the two diagonal pairs in opposite phase.
                float rightForeLeftHind = Mth.m_14089_(fast) * 0.7f * limbSwingAmount;
                float leftForeRightHind = Mth.m_14089_(fast + PI) * 0.7f * limbSwingAmount;
                place(rig.rightArm(), -2f, 14f, -4.5f);
                place(rig.leftArm(), 2f, 14f, -4.5f);
                rig.rightArm().f_104203_ = rightForeLeftHind;
                rig.leftArm().f_104203_ = leftForeRightHind;
                place(rig.rightLeg(), -1.9f, 12f, 4f);
                place(rig.leftLeg(), 1.9f, 12f, 4f);
                rig.rightLeg().f_104203_ = leftForeRightHind;
                rig.leftLeg().f_104203_ = rightForeLeftHind;
                place(rig.head(), -4f, 20f, -10f);
                rig.head().f_104205_ = PI / 2f;
            }
            case "soul_myth" -> {
                rig.head().f_104204_ = yaw * DEG;
                rig.head().f_104203_ = pitch * DEG;
            }
            case "soul_alien" -> {
                humanoid(rig, 1.6f, 1.5f, 0.75f, 2.4f, 0.55f, 2f);
                rig.rightLeg().f_233553_ = rig.leftLeg().f_233553_ = 0.6f;
                rig.rightLeg().f_233555_ = rig.leftLeg().f_233555_ = 0.6f;
                rig.rightLeg().f_104200_ = -1.1f;
                rig.leftLeg().f_104200_ = 1.1f;
                float drift = age * 0.05f;
                rig.rightLeg().f_104203_ = 0.12f + Mth.m_14031_(drift) * 0.06f;
                rig.leftLeg().f_104203_ = 0.12f + Mth.m_14031_(drift + 1.3f) * 0.06f;
                rig.rightArm().f_104203_ = Mth.m_14031_(drift * 0.8f) * 0.08f;
                rig.leftArm().f_104203_ = Mth.m_14031_(drift * 0.8f + PI) * 0.08f;
                rig.rightArm().f_104205_ = 0.04f;
                rig.leftArm().f_104205_ = -0.04f;
                rig.head().f_104203_ = 0.8f;
                rig.head().f_104204_ = Mth.m_14031_(age * 0.04f) * 0.7f;
            }
            case "soul_park" -> {
                humanoid(rig, 2.3f, 1.7f, 0.55f, 2f, 0.5f, 2f);
                rig.rightLeg().f_233553_ = rig.leftLeg().f_233553_ = 0.55f;
                rig.rightLeg().f_233555_ = rig.leftLeg().f_233555_ = 0.55f;
                rig.rightLeg().f_104200_ = -1.1f;
                rig.leftLeg().f_104200_ = 1.1f;
                ModelPart head = rig.head();
                head.f_104202_ = -1.5f;
                head.f_104203_ = PI / 2f;
                // Only a Mob whose m_5912_ returns true gets the lowered head, leaned body and
                // raised arms. Other entities keep the upright pose set above.
                if (entity instanceof Mob mob && mob.m_5912_()) {
                    head.f_104203_ = 2.0707965f;
                    head.f_104201_ += 3f;
                    head.f_104202_ = -4f;
                    rig.body().f_104203_ = 0.25f;
                    rig.leftArm().f_104203_ = rig.rightArm().f_104203_ = -0.9f;
                    rig.leftArm().f_104202_ = rig.rightArm().f_104202_ = -1.5f;
                }
            }
            case "soul_border" -> {
                humanoid(rig, 1f, 1f, 1f, 1f, 1f, -1.5f);
                rig.rightArm().f_104203_ = rig.leftArm().f_104203_ = PI;
                rig.rightArm().f_104205_ = -0.12f;
                rig.leftArm().f_104205_ = 0.12f;
                legs(rig, walk, limbSwingAmount, 0.4f);
                rig.head().f_104203_ = 0.15f;
            }
            case "caretaker" -> {
                // The legs are stretched to a y scale of 1.5 and every part is lifted by the same
                // 7.5, so the parts stay aligned relative to each other. The head rises a further
                // 4 and is collapsed to zero scale; extras then draws scaled copies of it.
                float rise = -7.5f;
                rig.rightLeg().f_233554_ = rig.leftLeg().f_233554_ = 1.5f;
                rig.rightLeg().f_104201_ += rise;
                rig.leftLeg().f_104201_ += rise;
                legs(rig, walk * 0.6f, limbSwingAmount, 0.5f);
                rig.body().f_104201_ += rise;
                rig.rightArm().f_104201_ += rise;
                rig.leftArm().f_104201_ += rise;
                rig.rightArm().f_233554_ = rig.leftArm().f_233554_ = 1.3f;
                rig.head().f_104201_ += rise - 4f;
                rig.head().f_233553_ = rig.head().f_233554_ = rig.head().f_233555_ = 0f;
                sorting(rig.rightArm(), age, 0f);
                // Offsetting the left arm's phase by PI makes the arms step through different
                // sorting poses.
                sorting(rig.leftArm(), age, PI);
            }
            default -> {
            }
        }
    }

    @FunctionalInterface
    public interface Draw {
        void part(ModelPart part);
    }

    /**
     * The copies read positions and rotations that pose wrote. Each copy follows the pose only
     * when pose has already run on this rig for the frame. After each draw, dupScaled restores
     * every part, so the rig ends this call as it began.
     */
    public static void extras(SoulAnimations.Rig rig, LivingEntity entity, float age, float yaw, Draw draw) {
        switch (soul(entity)) {
            case "loid" -> {
                ModelPart arm = rig.rightArm();
                // The loid soul's only extra is one copy of the right arm, stretched to y scale
                // 1.6 and swaying about x.
                dup(arm, draw, 0f, rig.body().f_104201_ + 2f, 3f, -2.6f + Mth.m_14031_(age * 0.15f) * 0.4f, 0f, 0f, 1.6f);
            }
            case "bu1lder" -> {
                for (int i = 1; i <= 2; i++) {
                    // Each shelf sits 3.5 units further down per slot and uses cage slots 1 and 2.
                    // The y scale shrinks by 0.1 per slot.
                    float shelf = rig.rightArm().f_104201_ + i * 3.5f;
                    dup(rig.rightArm(), draw, rig.rightArm().f_104200_, shelf, -0.5f * i, cageX(age, i), cageZ(age, i, -1f), 0f, 1.6f - i * 0.1f);
                    dup(rig.leftArm(), draw, rig.leftArm().f_104200_, shelf, -0.5f * i, cageX(age, i), cageZ(age, i, 1f), 0f, 1.6f - i * 0.1f);
                }
            }
            case "premonition" -> {
                ModelPart head = rig.head();
                // The copies face the entity's yaw for the first 20 of every 80 ticks, staggered
                // per entity. At other times each copy takes its own seeded yaw.
                boolean together = (age + entity.m_19879_() * 11) % 80f < 20f;
                for (int i = 1; i <= 2; i++) {
                    // longSeed % 628 / 100 gives a yaw from 0 to 6.27, nearly a full turn. It is
                    // reseeded as age / 10 crosses each multiple of 4, so every 40 ticks.
                    float face = together ? yaw * DEG : (longSeed(age / 10f, entity, i) % 628) / 100f;
                    dup(head, draw, head.f_104200_, head.f_104201_ + i * 7.5f, head.f_104202_, head.f_104203_, face, i == 1 ? 0.25f : -0.2f, 1f);
                }
            }
            case "luckth5gam3rs" -> {
                float swing = Mth.m_14031_(age * 0.6f) * 0.5f;
                dup(rig.rightArm(), draw, -5f, 12f, 5.5f, swing, 0f, 0.45f, 1.05f);
                dup(rig.leftArm(), draw, 5f, 12f, 5.5f, -swing, 0f, -0.45f, 1.05f);
            }
            case "n33d0fthem" -> {
                float wring = Mth.m_14031_(age * 0.25f + 1.5f);
                dup(rig.rightArm(), draw, -3f, rig.rightArm().f_104201_ - 1f, 2f, -2.1f + wring * 0.15f, 0f, 0.15f, 3f);
                dup(rig.leftArm(), draw, 3f, rig.leftArm().f_104201_ - 1f, 2f, -2.1f - wring * 0.15f, 0f, -0.15f, 3f);
            }
            case "n3an" -> {
                for (int t = 1; t <= 3; t++) {
                    float slither = age * 0.3f - t * 0.9f;
                    float weave = Mth.m_14031_(slither) * 3f;
                    // Copy t trails 18 units further along z with a phase lag of t * 0.9. This
                    // gives three body-and-arm segments that weave behind the first.
                    dup(rig.body(), draw, weave, rig.body().f_104201_, t * 18f, rig.body().f_104203_, Mth.m_14089_(slither) * 0.2f, 0f, 1f);
                    dup(rig.rightArm(), draw, rig.rightArm().f_104200_ + weave, rig.rightArm().f_104201_, rig.rightArm().f_104202_ + t * 18f, rig.rightArm().f_104203_ + Mth.m_14031_(slither * 2) * 0.6f, rig.rightArm().f_104204_, rig.rightArm().f_104205_, 1f);
                    dup(rig.leftArm(), draw, rig.leftArm().f_104200_ + weave, rig.leftArm().f_104201_, rig.leftArm().f_104202_ + t * 18f, rig.leftArm().f_104203_ - Mth.m_14031_(slither * 2) * 0.6f, rig.leftArm().f_104204_, rig.leftArm().f_104205_, 1f);
                }
            }
            case "marine" -> {
                float bob = age * 0.08f;
                for (int i = 0; i < 2; i++) {
                    float side = i == 0 ? -1f : 1f;
                    dup((i == 0) ? rig.rightArm() : rig.leftArm(), draw, side * 2f, rig.body().f_104201_ + 2f, 2.5f, 2.8415928f + Mth.m_14031_(bob + i * 1.7f) * 0.35f, 0f, side * (0.25f + Mth.m_14031_(bob * 0.8f + i) * 0.15f), 1.6f);
                }
            }
            case "f1ndth3m" -> {
                long seed = longSeed(age, entity, 9);
                // seed % 7 - 3 gives an x offset from -3 to 3. The shifted bits give a z offset
                // from 5 to 9, so the echo jumps to a new spot every 4 ticks.
                float dx = (seed % 7) - 3f;
                float dz = 5f + (seed >>> 3) % 5L;
                dup(rig.body(), draw, rig.body().f_104200_ + dx, rig.body().f_104201_, rig.body().f_104202_ + dz, rig.body().f_104203_, 0f, 0f, 1f);
                dup(rig.head(), draw, rig.head().f_104200_ + dx, rig.head().f_104201_, rig.head().f_104202_ + dz, 0f, rig.head().f_104204_, PI / 2f, 1f);
            }
            case "j4ckb3an" -> {
                ModelPart pump = rig.body();
                // The body is drawn as a flat slab at y 23: 1.5 wide, one twelfth tall, 3 deep.
                dupScaled(pump, draw, 0f, 23f, 0f, 0f, 0f, 0f, 1.5f, 1f / 12f, 3f);
            }
            case "caretaker" -> {
                ModelPart unseen = rig.head();
                // blink stays at 0.25 while the oscillation is negative and peaks at 0.6. The two
                // half-size head copies at x ± 2.5 tilt in opposite directions by that amount.
                float blink = 0.25f + 0.35f * Math.max(0f, Mth.m_14031_(age * 0.12f));
                dupScaled(unseen, draw, unseen.f_104200_ - 2.5f, unseen.f_104201_, unseen.f_104202_, 0f, yaw * DEG, -0.1745f + blink, 0.55f, 1f, 1f);
                dupScaled(unseen, draw, unseen.f_104200_ + 2.5f, unseen.f_104201_, unseen.f_104202_, 0f, yaw * DEG, -0.1745f - blink, 0.55f, 1f, 1f);
                for (int i = 1; i <= 2; i++) {
                    float shelf = rig.rightArm().f_104201_ + i * 5f;
                    float phase = i * 1.3f;
                    dup(rig.rightArm(), draw, rig.rightArm().f_104200_ - i, shelf, 0f, sortX(age, phase), 0f, 0.2f * i, 1.2f);
                    dup(rig.leftArm(), draw, rig.leftArm().f_104200_ + i, shelf, 0f, sortX(age, phase + PI), 0f, -0.2f * i, 1.2f);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Nonzero only for the h1ddelyt soul. The seed changes every 10 ticks; values 0 to 4 give no
     * turn, and 5, 6 and 7 give one, two and three quarter turns. So about five of eight windows
     * leave the hat unturned.
     */
    public static float hatTurn(LivingEntity entity, float age) {
        if (!soul(entity).equals("h1ddelyt")) return 0f;
        long turn = longSeed(age / 2.5f, entity, 47) % 8;
        return turn < 5 ? 0f : (turn - 4) * PI / 2f;
    }

    /**
     * legRise becomes the legs' y scale and legHeight the body's, and the positions are derived
     * from both. For example, legRise 1 and legHeight 1 give hip 12 and shoulders at 0, with the
     * arms placed at shoulderY + 2 * legHeight = 2.
     */
    private static void humanoid(SoulAnimations.Rig rig, float legRise, float legHeight, float thickness,
                                 float armLift, float armThick, float neckGap) {
        float hip = 24f - 12f * legRise;
        float shoulderY = hip - 12f * legHeight;
        float shoulderHalf = 4f * thickness;
        // Rigs without a right leg skip leg placement. When the right leg is present, the left is
        // assumed to be present too.
        if (rig.rightLeg() != null) {
            for (ModelPart leg : new ModelPart[]{rig.rightLeg(), rig.leftLeg()}) {
                leg.f_104201_ = hip;
                leg.f_233554_ = legRise;
            }
            // The leg spread is capped at 2 from centre, with 2 more for thickness above 1.5.
            // Thickness 1 gives -2, thickness 0.6 gives -0.4, and thickness 1.6 gives -4.
            rig.rightLeg().f_104200_ = -Math.min(2f, shoulderHalf - 2f) - (thickness > 1.5f ? 2f : 0f);
            rig.leftLeg().f_104200_ = -rig.rightLeg().f_104200_;
        }
        rig.body().f_104201_ = shoulderY;
        rig.body().f_233554_ = legHeight;
        rig.body().f_233553_ = thickness;
        rig.head().f_104201_ = shoulderY - neckGap;
        for (ModelPart arm : new ModelPart[]{rig.rightArm(), rig.leftArm()}) {
            arm.f_104201_ = shoulderY + 2f * legHeight;
            arm.f_233554_ = armLift;
            arm.f_233553_ = arm.f_233555_ = armThick;
        }
        // The arms sit just outside the scaled shoulders: half-width 4 * thickness plus arm
        // thickness.
        rig.rightArm().f_104200_ = -(shoulderHalf + armThick);
        rig.leftArm().f_104200_ = shoulderHalf + armThick;
    }

    /**
     * The two legs swing in opposite phase, with amplitude power times amount.
     */
    private static void legs(SoulAnimations.Rig rig, float walk, float amount, float power) {
        if (rig.rightLeg() == null) return;
        // With amount 0, the standing case, both legs end at rotation 0.
        rig.rightLeg().f_104203_ = Mth.m_14089_(walk) * power * amount;
        rig.leftLeg().f_104203_ = Mth.m_14089_(walk + PI) * power * amount;
    }

    private static void place(ModelPart part, float x, float y, float z) {
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
    }

    private static void cageArm(ModelPart arm, float age, int slot, float sideOffset) {
        arm.f_104203_ = cageX(age, slot);
        arm.f_104204_ = cageZ(age, slot, sideOffset);
    }

    private static float cageX(float age, int slot) {
        // Each slot sits 0.45 further along than the previous, around -1.85, and lags by 0.9 in
        // phase.
        return -1.85f + slot * 0.45f + 0.1f * Mth.m_14031_(age * 0.15f - slot * 0.9f);
    }

    private static float cageZ(float age, int slot, float sideOffset) {
        // cycle runs from 0 to 1, so the returned value ranges from -0.6 to 0.35 times sideOffset.
        // The sign of sideOffset mirrors left against right.
        float cycle = 0.5f + 0.5f * Mth.m_14031_(age * 0.15f - slot * 0.9f);
        return sideOffset * (0.95f * cycle - 0.6f);
    }

    private static void sorting(ModelPart arm, float age, float offset) {
        arm.f_104203_ = sortX(age, offset);
    }

    private static float sortX(float age, float offset) {
        // Flooring makes the pose jump once every 6 ticks instead of gliding, and the result
        // always lies between -1.1 and -0.1.
        float phase = (float) Math.floor(age / 6f + offset);
        return -0.6f - 0.5f * Mth.m_14031_(phase * 1.7f);
    }

    private static long longSeed(float age, LivingEntity entity, int salt) {
        // The seed is constant over each 4-unit window of the age passed in. Callers divide age
        // further to slow it down.
        long frame = (long) (age / 4f);
        long hash = (frame * 31L + entity.m_19879_() * 131L + salt * 7919L) * 2654435761L;
        // Masking to 16 bits after the unsigned shift keeps the result in 0..65535, never
        // negative, so the callers' modulo indexing stays in range.
        return hash >>> 13 & 0xFFFFL;
    }

    private static void dup(ModelPart part, Draw draw, float x, float y, float z,
                            float xRot, float yRot, float zRot, float yScale) {
        // The part's current x and z scale are kept, and only the y scale is replaced.
        dupScaled(part, draw, x, y, z, xRot, yRot, zRot, part.f_233553_, yScale, part.f_233555_);
    }

    private static void dupScaled(ModelPart part, Draw draw, float x, float y, float z,
                                  float xRot, float yRot, float zRot,
                                  float xScale, float yScale, float zScale) {
        // All nine fields are saved before being overwritten and restored after draw.part. Without
        // the restore, each extra copy would leave its pose on the shared rig part and distort the
        // next copy and the next frame.
        float px = part.f_104200_, py = part.f_104201_, pz = part.f_104202_;
        float prx = part.f_104203_, pry = part.f_104204_, prz = part.f_104205_;
        float psx = part.f_233553_, psy = part.f_233554_, psz = part.f_233555_;
        part.f_104200_ = x;
        part.f_104201_ = y;
        part.f_104202_ = z;
        part.f_104203_ = xRot;
        part.f_104204_ = yRot;
        part.f_104205_ = zRot;
        part.f_233553_ = xScale;
        part.f_233554_ = yScale;
        part.f_233555_ = zScale;
        // The callback sees the part only in this temporary state and must draw it before
        // returning.
        draw.part(part);
        part.f_104200_ = px;
        part.f_104201_ = py;
        part.f_104202_ = pz;
        part.f_104203_ = prx;
        part.f_104204_ = pry;
        part.f_104205_ = prz;
        part.f_233553_ = psx;
        part.f_233554_ = psy;
        part.f_233555_ = psz;
    }
}
