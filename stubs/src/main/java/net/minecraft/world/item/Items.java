// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Items {
	public static final Item f_41852_ = register("air");
	/**
	 * Most items here are plain items with no behaviour of their own, registered under their field
	 * name as the path rather than under the game's ids.
	 */
	public static final Item f_41832_ = register("f_41832_");
	public static final Item f_41837_ = register("f_41837_");
	public static final Item f_41904_ = register("f_41904_");
	public static final Item f_41939_ = register("f_41939_");
	public static final Item f_41940_ = register("f_41940_");
	public static final Item f_41941_ = register("f_41941_");
	public static final Item f_41942_ = register("f_41942_");
	public static final Item f_41943_ = register("f_41943_");
	public static final Item f_41949_ = register("f_41949_");
	public static final Item f_41950_ = register("f_41950_");
	public static final Item f_42000_ = Blocks.f_50081_.m_5456_();
	public static final Item f_42018_ = register("f_42018_");
	public static final Item f_42053_ = Blocks.f_50139_.m_5456_();
	public static final Item f_42329_ = register("f_42329_");
	public static final Item f_42385_ = register("f_42385_");
	public static final Item f_42401_ = register("f_42401_");
	public static final Item f_42403_ = register("f_42403_");
	public static final Item f_42408_ = register("f_42408_");
	public static final Item f_42414_ = register("f_42414_");
	public static final Item f_42446_ = register("bucket");
	public static final Item f_42484_ = register("f_42484_");
	public static final Item f_42500_ = register("f_42500_");
	public static final Item f_42523_ = register("f_42523_");
	public static final Item f_42594_ = register("f_42594_");
	public static final Item f_42615_ = register("written_book", new WrittenBookItem(new Item.Properties()));

	/** The game's spawn eggs for the mobs the mod acts on, each hatching its mob as a Forge egg does, its water bucket, and the food its animals eat. */
	static {
		// Every egg here has both colours 0, unlike the game's coloured eggs.
		for (EntityType<? extends Mob> type : List.of(EntityType.f_20557_, EntityType.f_20510_, EntityType.f_20520_, EntityType.f_20555_, EntityType.f_20501_,
				EntityType.f_20479_, EntityType.f_20558_, EntityType.f_20524_, EntityType.f_20492_, EntityType.f_20566_))
			register(ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_() + "_spawn_egg", new ForgeSpawnEggItem(() -> type, 0, 0, new Item.Properties()));
		register("water_bucket", new BucketItem(() -> Fluids.WATER, new Item.Properties()));
		for (String food : List.of("wheat", "carrot", "wheat_seeds"))
			register(food);
	}

	private static Item register(String id) {
		return register(id, new Item(new Item.Properties()));
	}

	private static Item register(String id, Item item) {
		ForgeRegistry.<Item>of(ForgeRegistries.Keys.ITEMS).register(new ResourceLocation(id), item);
		return item;
	}
}
