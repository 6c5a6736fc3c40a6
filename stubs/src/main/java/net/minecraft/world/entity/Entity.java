// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
	private Level level;
	private double x, y, z;
	private boolean removed;
	private final UUID uuid = UUID.randomUUID();
	public int f_19797_;

	private final EntityType<?> type;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public Level m_9236_() {
		return level;
	}

	public void m_284535_(Level level) {
		this.level = level;
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public Component m_7755_() {
		return Component.m_237113_(getClass().getSimpleName());
	}

	public void m_8119_() {
		f_19797_++;
	}

	public void m_146870_() {
		removed = true;
		if (level != null)
			level.removeEntity(this);
	}

	public boolean m_213877_() {
		return removed;
	}
}
