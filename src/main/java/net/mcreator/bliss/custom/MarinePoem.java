/*
 * Builds a written book holding a fixed poem, and gives a one-time reward when a player closes a
 * lectern on that book at its last page. book() stores title, author and the pages as serialized
 * text components. isPoem recognises a copy by item, title and author. The server-side close
 * handler checks the page, then a flag in the player's persistent data, and then gives two items,
 * dropping any that do not fit.
 */
package net.mcreator.bliss.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.LecternMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The poem book. Reading it to the last page on a lectern rewards the player
 * once with a blue sponge and a nether reactor.
 */
@Mod.EventBusSubscriber
public class MarinePoem {

	/**
	 * isPoem matches this title and the author string exactly, so changing either in book() alone
	 * means older copies no longer count.
	 */
	public static final String TITLE = "when the tide goes out";
	/**
	 * The flag is set before the items are given, so each player's data allows the reward only
	 * once.
	 */
	private static final String GIFT_KEY = "bliss_tide_sponge";

	/**
	 * Each entry becomes one page; PAGES.length - 1, here 10, is the page index required on close.
	 */
	static final String[] PAGES = {
			"this one is for the day the tide goes out.\n\nit hasn't yet. it never has.\n\nbut i can feel it pulling, like a fish on a line you can't see.",

			"when it goes, the clocks will all agree for once.\n\nthe hallways will stop growing.\n\nevery door will open onto the same last room.",

			"i think it will be quiet.\n\nnot sad quiet.\n\nthe kind of quiet after a long day of fishing, when you're too tired to talk and you don't have to.",

			"i think we'll be scared for a bit.\n\neveryone is scared of the dark until they find out it's just the night.",

			"and then i think we'll laugh about how hard we held on.\n\nall those notes.\nall those keys.\nspace is jump.\n\nas if it mattered where we jumped.",

			"i won't remember my name by then. that's okay.\n\nthe sea never needed one.\n\nit just came in, and went out, and came in.",

			"if you're still here when it happens, sit with me on the porch.\n\nwe'll watch the water leave.\n\nwe'll see what was under it all along.",

			"i hope it's sand. i hope it's warm.\n\ni hope it's a beach where somebody's dad is teaching somebody how to cast a line.",

			"when that day comes, don't run.\n\nyou ran your whole life. from your phone to your keyboard. from your house to this one.",

			"just breathe.\n\nin, for everything you kept.\n\nout, for everything you didn't.",

			"that's how we'll feel, i think.\n\nlight.\n\nlike a note that finally learned how to\n\n\nswim."
	};

	public static ItemStack book() {
		ItemStack book = new ItemStack(Items.f_42615_);
		CompoundTag tag = book.m_41784_();
		tag.m_128359_("title", TITLE);
		tag.m_128359_("author", "Greatsea");
		tag.m_128379_("resolved", true);
		ListTag pages = new ListTag();
		for (String page : PAGES)
			pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page))));
		tag.m_128365_("pages", pages);
		return book;
	}

	private static boolean isPoem(ItemStack stack) {
		// The tag is checked for presence before title and author are read from it.
		return stack.m_150930_(Items.f_42615_) && stack.m_41782_()
				&& TITLE.equals(stack.m_41783_().m_128461_("title"))
				&& "Greatsea".equals(stack.m_41783_().m_128461_("author"));
	}

	@SubscribeEvent
	public static void onPoemClosed(PlayerContainerEvent.Close event) {
		Player player = event.getEntity();
		if (player.m_9236_().m_5776_())
			return;
		if (!(event.getContainer() instanceof LecternMenu menu))
			return;
		// Closing on an earlier page does nothing, so the reward can still be earned by reaching
		// the end later.
		if (!isPoem(menu.m_39835_()) || menu.m_39836_() < PAGES.length - 1)
			return;
		if (player.getPersistentData().m_128471_(GIFT_KEY))
			return;
		player.getPersistentData().m_128379_(GIFT_KEY, true);
		ItemStack sponge = new ItemStack(LowTideContent.BLUE_SPONGE_ITEM.get());
		// If the item cannot be added to the inventory, it is dropped at the player instead.
		if (!player.m_150109_().m_36054_(sponge))
			player.m_36176_(sponge, false);
		ItemStack reactor = new ItemStack(GoodEndingContent.NETHER_REACTOR_ITEM.get());
		if (!player.m_150109_().m_36054_(reactor))
			player.m_36176_(reactor, false);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_144243_,
				SoundSource.PLAYERS, 1F, 0.6F);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12590_, SoundSource.PLAYERS, 1F,
				1F);
	}
}
