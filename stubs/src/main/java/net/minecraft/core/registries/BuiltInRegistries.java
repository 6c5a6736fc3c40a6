// Stand-in for Minecraft 1.20.1 (net.minecraft.core.registries), written for the bliss mod; not the real library.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
	/**
	 * Minecraft's block, item and entity type registries are DefaultedRegistry instances; these
	 * are not.
	 */
	public static final Registry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
	public static final Registry<Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_);
	public static final Registry<SoundEvent> f_256894_ = new MappedRegistry<>(Registries.f_256840_);
	public static final Registry<EntityType<?>> f_256780_ = new MappedRegistry<>(Registries.f_256939_);
}
