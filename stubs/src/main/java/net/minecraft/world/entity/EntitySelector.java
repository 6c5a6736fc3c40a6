// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity), written for the bliss mod; not the real library.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public class EntitySelector {
	public static final Predicate<Entity> f_20406_ = e -> !e.isSpectator();
}
