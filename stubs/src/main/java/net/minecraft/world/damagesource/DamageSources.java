// Stand-in for Minecraft 1.20.1 (net.minecraft.world.damagesource), written for the bliss mod; not the real library.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private static DamageSource source(String name, @Nullable Entity direct, @Nullable Entity causing) {
		return new DamageSource(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name)), direct, causing);
	}

	public DamageSource m_269264_() {
		return source("generic", null, null);
	}

	public DamageSource generic() {
		return m_269264_();
	}

	public DamageSource m_269063_() {
		return source("drown", null, null);
	}

	public DamageSource m_269425_() {
		return source("magic", null, null);
	}

	public DamageSource m_269549_() {
		return source("on_fire", null, null);
	}

	public DamageSource inWall() {
		return new DamageSource(DamageTypes.f_268612_, null, null);
	}

	public DamageSource m_287172_() {
		return new DamageSource(DamageTypes.f_286979_, null, null);
	}

	public DamageSource m_269333_(LivingEntity mob) {
		return source("mob_attack", mob, mob);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return m_269333_(mob);
	}

	/**
	 * Keyed player here, where the game's player attack type is player_attack.
	 */
	public DamageSource m_269075_(Player player) {
		return source("player", player, player);
	}

	public DamageSource m_269390_(Entity projectile, @Nullable Entity owner) {
		return source("thrown", projectile, owner);
	}
}
