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
	public static final Item f_41832_ = new Item(new Item.Properties());
	public static final Item f_41837_ = new Item(new Item.Properties());
	public static final Item f_41904_ = new Item(new Item.Properties());
	public static final Item f_41939_ = new Item(new Item.Properties());
	public static final Item f_41940_ = new Item(new Item.Properties());
	public static final Item f_41941_ = new Item(new Item.Properties());
	public static final Item f_41942_ = new Item(new Item.Properties());
	public static final Item f_41943_ = new Item(new Item.Properties());
	public static final Item f_41949_ = new Item(new Item.Properties());
	public static final Item f_41950_ = new Item(new Item.Properties());
	public static final Item f_42000_ = Blocks.f_50081_.m_5456_();
	public static final Item f_42018_ = new Item(new Item.Properties());
	public static final Item f_42053_ = Blocks.f_50139_.m_5456_();
	public static final Item f_42329_ = new Item(new Item.Properties());
	public static final Item f_42385_ = new Item(new Item.Properties());
	public static final Item f_42401_ = new Item(new Item.Properties());
	public static final Item f_42403_ = new Item(new Item.Properties());
	public static final Item f_42408_ = new Item(new Item.Properties());
	public static final Item f_42414_ = new Item(new Item.Properties());
	public static final Item f_42446_ = register("bucket");
	public static final Item f_42484_ = new Item(new Item.Properties());
	public static final Item f_42500_ = new Item(new Item.Properties());
	public static final Item f_42523_ = new Item(new Item.Properties());
	public static final Item f_42594_ = new Item(new Item.Properties());
	public static final Item f_42615_ = register("written_book", new WrittenBookItem(new Item.Properties()));

	/** The game's spawn eggs for the mobs the mod acts on, each hatching its mob as a Forge egg does, its water bucket, and the food its animals eat. */
	static {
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
