package net.mcreator.bliss.client.model.animations;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * Holds one static AnimationDefinition, crucified, 1.0F long, with no animation channels added.
 */
public class shy3Animation {
	public static final AnimationDefinition crucified = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
}
