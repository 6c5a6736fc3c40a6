/*
 * Defines one looping clip, 0.1667 s or four 1/24-second steps long, that rotates six named parts:
 * head, body, both arms and both legs. All six channels share the same five time stamps, so every
 * part reaches a new pose on the same frames, and each blends linearly between neighbouring
 * keyframes. The clip has no position or scale channels, so it drives rotation alone. Because the
 * length equals the last time stamp, each loop jumps from the final poses straight back to the 0.0
 * poses.
 */
package net.mcreator.bliss.client.model.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

/**
 * Holds only the static clip idle2, built once when the class loads and shared by every caller.
 * Several channels open with a move on a single axis: from 0.0 to 0.0417 s, the body changes only
 * in x by 17.5 degrees and the right leg only in x by 22.5, while y and z stay fixed.
 */
public class Defiguration2Animation {

    /**
     * All angles are x, y and z in degrees. In a worked linear blend, the head's z at 0.0208 s
     * lies halfway between -15 and -2.5, giving -8.75. The right leg swings from (-7.77, 11.03,
     * -3.08) at 0.0833 s to (-167.33, -67.37, 159.69) at 0.125 s, so within 1/24 second its x
     * passes about -87.55 at the midpoint; its final step changes only x, by 20 degrees. The left
     * leg's third and fourth keyframes share y and z and differ only in x, from -11.23 to 11.27.
     */
    public static final AnimationDefinition idle2 = AnimationDefinition.Builder.m_232275_(0.1667F).m_232274_()
            .m_232279_("head", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -15.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -2.5F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 12.5F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125F, KeyframeAnimations.m_253186_(-11.5176F, 19.4792F, 6.5176F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1667F, KeyframeAnimations.m_253186_(15.6928F, -16.8855F, -7.1653F),
                            AnimationChannel.Interpolations.f_232229_)))
            .m_232279_("body", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 15.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(17.5F, 0.0F, 15.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833F, KeyframeAnimations.m_253186_(8.1249F, 7.9813F, -11.4032F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125F, KeyframeAnimations.m_253186_(-18.4081F, 6.8571F, -3.9251F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1667F, KeyframeAnimations.m_253186_(3.5866F, 6.0602F, 13.6694F),
                            AnimationChannel.Interpolations.f_232229_)))
            .m_232279_("left_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, -15.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-35.0F, 17.5F, -15.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833F, KeyframeAnimations.m_253186_(-17.0771F, -9.3932F, -9.186F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125F, KeyframeAnimations.m_253186_(-9.0356F, -3.9298F, 7.5597F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-7.4489F, -6.4581F, -9.8301F),
                            AnimationChannel.Interpolations.f_232229_)))
            .m_232279_("right_arm", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 7.5F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(2.5143F, 9.6643F, 15.4294F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833F, KeyframeAnimations.m_253186_(-10.5989F, 6.0819F, -7.0015F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125F, KeyframeAnimations.m_253186_(1.7354F, -29.0682F, 12.1085F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1667F, KeyframeAnimations.m_253186_(34.1048F, -23.9011F, -9.0943F),
                            AnimationChannel.Interpolations.f_232229_)))
            .m_232279_("left_leg", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(5.5139F, -24.8984F, 2.6727F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(-5.0169F, -20.8308F, -21.3785F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833F, KeyframeAnimations.m_253186_(-11.2314F, -18.335F, -2.983F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125F, KeyframeAnimations.m_253186_(11.2686F, -18.335F, -2.983F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1667F, KeyframeAnimations.m_253186_(14.9847F, -15.484F, -15.7074F),
                            AnimationChannel.Interpolations.f_232229_)))
            .m_232279_("right_leg", new AnimationChannel(AnimationChannel.Targets.f_232251_,
                    new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 25.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0417F, KeyframeAnimations.m_253186_(22.5F, 0.0F, 25.0F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.0833F, KeyframeAnimations.m_253186_(-7.7661F, 11.0311F, -3.0756F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.125F, KeyframeAnimations.m_253186_(-167.3347F, -67.3722F, 159.694F),
                            AnimationChannel.Interpolations.f_232229_),
                    new Keyframe(0.1667F, KeyframeAnimations.m_253186_(-147.3347F, -67.3722F, 159.694F),
                            AnimationChannel.Interpolations.f_232229_)))
            .m_232282_();
}
