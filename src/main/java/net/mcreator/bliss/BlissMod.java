/*
 * Hooks the mod's content registries onto the mod event bus, owns the single network channel with
 * its message numbering, and runs delayed work on the server. Other code calls addNetworkMessage
 * to add packet types and queueServerWork to schedule a Runnable. On each server tick, tick counts
 * queued work down and runs the entries that are due.
 */
package net.mcreator.bliss;

import org.slf4j.Logger;

import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.common.MinecraftForge;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.FriendlyByteBuf;

import net.mcreator.bliss.init.BlissModTabs;
import net.mcreator.bliss.init.BlissModSounds;
import net.mcreator.bliss.init.BlissModMenus;
import net.mcreator.bliss.init.BlissModItems;
import net.mcreator.bliss.init.BlissModFluids;
import net.mcreator.bliss.init.BlissModFluidTypes;
import net.mcreator.bliss.init.BlissModEntities;
import net.mcreator.bliss.init.BlissModBlocks;
import net.mcreator.bliss.init.BlissModBlockEntities;

import java.util.function.Supplier;
import java.util.function.Function;
import java.util.function.BiConsumer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.List;
import java.util.Collection;
import java.util.ArrayList;
import java.util.AbstractMap;

import com.mojang.logging.LogUtils;

@Mod("bliss")
public class BlissMod {
	public static final Logger LOGGER = LogUtils.getLogger();
	public static final String MODID = "bliss";

	/**
	 * Registering this instance on MinecraftForge.EVENT_BUS is what lets tick receive server
	 * ticks; the registries go on the mod bus instead.
	 */
	public BlissMod() {
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

		BlissModSounds.REGISTRY.register(bus);
		BlissModBlocks.REGISTRY.register(bus);
		BlissModBlockEntities.REGISTRY.register(bus);
		BlissModItems.REGISTRY.register(bus);
		BlissModEntities.REGISTRY.register(bus);
		BlissModTabs.REGISTRY.register(bus);
		BlissModFluids.REGISTRY.register(bus);
		BlissModFluidTypes.REGISTRY.register(bus);
		BlissModMenus.REGISTRY.register(bus);
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * The sent version and both accept checks use the same string, so a peer is accepted only when
	 * its version equals "1" exactly.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * Each addNetworkMessage call takes the current value as its id and then increments it, so ids
	 * follow call order: the first type gets 0, the next 1.
	 */
	private static int messageID = 0;

	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	/**
	 * Each entry pairs an action with its remaining tick count; the concurrent queue lets entries
	 * be added while tick walks it.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * An entry runs only when its count hits exactly 0, so tick must be at least 1; with 20, the
	 * action runs on the 20th end-phase tick.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			// Every entry is counted down first and the due ones are only collected, so actions
			// run after the full pass and work they queue is not counted this tick.
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() == 0)
					actions.add(work);
			});
			actions.forEach(e -> e.getKey().run());
			workQueue.removeAll(actions);
		}
	}
}
