// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;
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
	public static final Item f_42000_ = new Item(new Item.Properties());
	public static final Item f_42018_ = new Item(new Item.Properties());
	public static final Item f_42053_ = new Item(new Item.Properties());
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

	static {
		register("water_bucket", new BucketItem(() -> Fluids.WATER, new Item.Properties()));
	}

	private static Item register(String id) {
		return register(id, new Item(new Item.Properties()));
	}

	private static Item register(String id, Item item) {
		ForgeRegistry.<Item>of(ForgeRegistries.Keys.ITEMS).register(new ResourceLocation(id), item);
		return item;
	}
}
