// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
	@Nullable
	private final Item item;
	private int count;
	@Nullable
	private CompoundTag tag;

	public ItemStack(@Nullable ItemLike item) {
		this(item, 1);
	}

	public ItemStack(@Nullable ItemLike item, int count) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
	}

	public static ItemStack m_41712_(CompoundTag saved) {
		ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id"))), saved.m_128451_("Count"));
		if (saved.m_128441_("tag"))
			stack.tag = saved.m_128469_("tag").m_6426_();
		return stack;
	}

	public CompoundTag m_41739_(CompoundTag out) {
		ResourceLocation id = item == null ? null : ForgeRegistries.ITEMS.getKey(item);
		out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
		// The count is saved as an int here; the game writes a byte.
		out.m_128405_("Count", count);
		if (tag != null)
			out.m_128365_("tag", tag.m_6426_());
		return out;
	}

	public boolean m_41619_() {
		return item == null || item == Items.f_41852_ || count <= 0;
	}

	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public boolean m_204117_(TagKey<Item> tag) {
		// Always false here; the game checks the item's tags.
		return false;
	}

	public boolean m_41614_() {
		return false;
	}

	public int m_41613_() {
		return count;
	}

	public void m_41774_(int amount) {
		count -= amount;
	}

	public ItemStack m_41777_() {
		ItemStack copy = new ItemStack(item, count);
		if (tag != null)
			copy.tag = tag.m_6426_();
		return copy;
	}

	public boolean m_41782_() {
		return tag != null;
	}

	@Nullable
	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public Component m_41786_() {
		// Only the "text" field of the saved name is read here; the game parses the whole JSON
		// component and falls back to the item's own name when parsing fails.
		if (m_41788_())
			return Component.m_237113_(JsonParser.parseString(tag.m_128469_("display").m_128461_("Name")).getAsJsonObject().get("text").getAsString());
		return item == null ? Component.m_237119_() : item.m_7626_(this);
	}

	public boolean m_41788_() {
		return tag != null && tag.m_128469_("display").m_128441_("Name");
	}

	public ItemStack m_41714_(@Nullable Component name) {
		if (name == null) {
			m_41787_();
			return this;
		}
		CompoundTag display = m_41784_().m_128469_("display");
		display.m_128359_("Name", Component.Serializer.m_130703_(name));
		tag.m_128365_("display", display);
		return this;
	}

	public void m_41787_() {
		if (!m_41788_())
			return;
		CompoundTag display = tag.m_128469_("display");
		display.m_128473_("Name");
		if (display.m_128431_().isEmpty())
			tag.m_128473_("display");
		if (tag.m_128431_().isEmpty())
			tag = null;
	}
}
