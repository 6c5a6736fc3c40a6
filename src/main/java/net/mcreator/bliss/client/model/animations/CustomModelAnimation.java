/*
 * Defines one looping head-rotation clip, a quarter second long, whose seven keyframes are spaced
 * about 1/24 second apart.
 */
package net.mcreator.bliss.client.model.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Holds only a static clip constant, built once when the class loads and then shared.
 */
public class CustomModelAnimation {

    /**
     * Each keyframe gives x, y and z angles in degrees, blended linearly between neighbours;
     * halfway between the first two, at about 0.0208 s, the head reads 3.75, 1.25, 0. The last
     * keyframe lands exactly on the 0.25 s length, so each loop jumps from that pose straight back
     * to the first keyframe's.
     */
    public static final AnimationDefinition idle = AnimationDefinition.Builder.m_232275_(0.25F).m_232274_()
            .m_232279_("Head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 2.5F, 0.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(7.5F, 0.0F, 0.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833F, KeyframeAnimations.m_253186_(-2.1405F, 17.3455F, 2.3567F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125F, KeyframeAnimations.m_253186_(17.8595F, -17.3455F, -2.3567F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1667F, KeyframeAnimations.m_253186_(3.4179F, -22.0974F, -4.0098F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.2083F, KeyframeAnimations.m_253186_(2.5283F, 4.9571F, 0.6543F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.25F, KeyframeAnimations.m_253186_(15.0547F, -4.8292F, -1.2972F),
                            AnimationChannel.Interpolations.f_232229_)))
            .m_232282_();
}
