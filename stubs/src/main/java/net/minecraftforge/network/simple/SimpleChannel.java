// Stand-in for Forge 47 (net.minecraftforge.network.simple), written for the bliss mod; not the real library.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Keeps the registered message types; sending is a no-op here. */
public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Integer, Class<?>> messages = new LinkedHashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		if (messages.putIfAbsent(index, messageType) != null)
			throw new IllegalStateException("Duplicate message index " + index + " on " + name);
	}

	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
	}

	public <MSG> void sendToServer(MSG message) {
	}
}
