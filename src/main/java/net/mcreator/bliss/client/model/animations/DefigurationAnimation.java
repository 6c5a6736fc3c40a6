/*
 * Holds one static AnimationDefinition, idle, 1.0F long, built with no animation channels added.
 */
package net.mcreator.bliss.client.model.animations;

import net.minecraft.client.animation.AnimationDefinition;

public class DefigurationAnimation {
	public static final AnimationDefinition idle = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232282_();
}
