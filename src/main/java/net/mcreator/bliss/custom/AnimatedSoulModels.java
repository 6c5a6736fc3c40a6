/*
 * Models that pose a soul's parts each frame. Each constructor builds a Rig over the same root the
 * base model receives and keeps it for the model's life; corruptRig hands out that same instance.
 * Every m_6973_ call resets the rig, then picks exactly one branch: the WHITE_OUT effect, the
 * corrupt pose when CorruptForms.active holds, or the soul's own animation. N3an differs: its swim
 * always runs, and the corrupt pose is written after it.
 */
package net.mcreator.bliss.custom;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.Modelcaretaker;
import net.mcreator.bliss.client.model.Modelsomefish;
import net.mcreator.bliss.entity.NeanEntity;
import net.mcreator.bliss.entity.TheCaretakerEntity;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Soul models that can wear the corruption.
 *
 * Their parts are driven through a {@link SoulAnimations.Rig} built from the model root, and the corrupt pose comes from {@link CorruptForms}.
 */
public final class AnimatedSoulModels
{
    /**
     * Only the nested classes are used; the holder itself is never instantiated.
     */
    private AnimatedSoulModels()
    {
    }

    /** What differs between one soul and the next: which walk to run. */
    @FunctionalInterface
    public interface Anim<T extends LivingEntity>
    {
        /**
         * Implementations write rotations onto a rig that has just been reset. They are reached
         * only when neither white-out nor corruption applies.
         */
        void apply(SoulAnimations.Rig rig, T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float attackTime);
    }

    /** Wears the Blessed's walk. */
    public static class Blessed<T extends LivingEntity> extends Modelblessed<T> implements CorruptForms.Host
    {
        /**
         * Built from the root given to the constructor, so it drives the parts this model renders.
         */
        private final SoulAnimations.Rig rig;
        /**
         * Supplied by the caller, so one Blessed model class can run different walks.
         */
        private final Anim<T> anim;

        public Blessed(ModelPart root, Anim<T> anim)
        {
            super(root);
            this.rig = SoulAnimations.Rig.of(root);
            this.anim = anim;
        }

        /**
         * Returns the rig this model poses, so CorruptForms works on the same parts.
         */
        @Override
        public SoulAnimations.Rig corruptRig()
        {
            return this.rig;
        }

        @Override
        public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
        {
            // Runs before every branch so that values from the previous frame don't carry over.
            // The N3an white-out branch subtracts from the head's value and relies on this reset.
            rig.reset();
            // White-out takes precedence over both corruption and the normal walk, and returns
            // early.
            if (CorruptionContent.has(entity, GoodEndingContent.WHITE_OUT))
            {
                SoulAnimations.circle(rig, ageInTicks);
                return;
            }
            if (CorruptForms.active(entity, ageInTicks))
            {
                // Here the corrupt pose replaces the walk entirely rather than being laid over it.
                CorruptForms.pose(rig, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, f_102608_);
            }
            else
            {
                // The inherited f_102608_ value is passed through in the attackTime position.
                anim.apply(rig, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, f_102608_);
            }
        }
    }

    /** Wears N3an's swim; the corrupt pose is laid over it. */
    public static class N3an extends Modelsomefish<NeanEntity> implements CorruptForms.Host
    {
        private final SoulAnimations.Rig rig;

        public N3an(ModelPart root)
        {
            super(root);
            this.rig = SoulAnimations.Rig.of(root);
        }

        @Override
        public SoulAnimations.Rig corruptRig()
        {
            return this.rig;
        }

        @Override
        public void m_6973_(NeanEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
        {
            rig.reset();
            if (CorruptionContent.has(entity, GoodEndingContent.WHITE_OUT))
            {
                // Under white-out this model doesn't circle. Only the head's f_104203_ moves, by
                // -0.6 from its reset value.
                rig.head().f_104203_ -= 0.6F;
                return;
            }
            // The swim runs unconditionally and first, so any corrupt pose is written after it, on
            // top of the swim.
            SoulAnimations.n3an(rig, entity, limbSwing, limbSwingAmount, ageInTicks);
            if (CorruptForms.active(entity, ageInTicks))
            {
                CorruptForms.pose(rig, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, f_102608_);
            }
        }
    }

    /**
     * Wears the Caretaker's idle, switched by the entity's infected and taking-over flags.
     */
    public static class Caretaker extends Modelcaretaker<TheCaretakerEntity> implements CorruptForms.Host
    {
        private final SoulAnimations.Rig rig;

        public Caretaker(ModelPart root)
        {
            super(root);
            this.rig = SoulAnimations.Rig.of(root);
        }

        @Override
        public SoulAnimations.Rig corruptRig()
        {
            return this.rig;
        }

        @Override
        public void m_6973_(TheCaretakerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
        {
            rig.reset();
            if (CorruptionContent.has(entity, GoodEndingContent.WHITE_OUT))
            {
                SoulAnimations.circle(rig, ageInTicks);
                return;
            }
            if (CorruptForms.active(entity, ageInTicks))
            {
                CorruptForms.pose(rig, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, f_102608_);
            }
            else
            {
                // The infected and taking-over flags are read fresh from the entity on every
                // frame, so the idle switches as soon as they change.
                SoulAnimations.caretaker(rig, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, entity.isInfected(), entity.isTakingOver());
            }
        }
    }

    /** Wears the blue Caretaker's idle: the same one as the Caretaker. */
    public static class CaretakerBlue extends ModelCaretakerBlue<TheCaretakerEntity> implements CorruptForms.Host
    {
        private final SoulAnimations.Rig rig;

        public CaretakerBlue(ModelPart root)
        {
            super(root);
            this.rig = SoulAnimations.Rig.of(root);
        }

        @Override
        public SoulAnimations.Rig corruptRig()
        {
            return this.rig;
        }

        @Override
        public void m_6973_(TheCaretakerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
        {
            rig.reset();
            if (CorruptionContent.has(entity, GoodEndingContent.WHITE_OUT))
            {
                SoulAnimations.circle(rig, ageInTicks);
                return;
            }
            if (CorruptForms.active(entity, ageInTicks))
            {
                CorruptForms.pose(rig, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, f_102608_);
            }
            else
            {
                // Same call as Caretaker. Only the base model class differs.
                SoulAnimations.caretaker(rig, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, entity.isInfected(), entity.isTakingOver());
            }
        }
    }
}
