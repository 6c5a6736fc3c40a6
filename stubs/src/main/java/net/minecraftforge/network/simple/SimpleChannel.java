// Stand-in for Forge 47 (net.minecraftforge.network.simple), written for the bliss mod; not the real library.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Hands each message in-process, encoded and decoded, to its handler on the other side: the host's client or its server. */
public class SimpleChannel {
	private final ResourceLocation name;
	private final Map<Class<?>, Message<?>> messages = new HashMap<>();

	private record Message<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
		void handle(Object message, NetworkEvent.Context context) {
			FriendlyByteBuf buffer = new FriendlyByteBuf();
			encoder.accept((MSG) message, buffer);
			MSG received = decoder.apply(buffer);
			// The handler runs during the send call itself, while Forge runs it when the packet
			// arrives, on the network thread.
			handler.accept(received, () -> context);
		}
	}

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
		if (messages.values().stream().anyMatch(m -> m.index() == index))
			throw new IllegalStateException("Duplicate message index " + index + " on " + name);
		messages.put(messageType, new Message<>(index, encoder, decoder, messageConsumer));
	}

	private Message<?> message(Object message) {
		Message<?> registered = messages.get(message.getClass());
		if (registered == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
		return registered;
	}

	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		Message<?> registered = message(message);
		target.send(() -> registered.handle(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null)));
	}

	public <MSG> void sendToServer(MSG message) {
		ServerPlayer sender = Minecraft.m_91087_().serverPlayer();
		// The message is dropped when the host runs no server player, whereas Forge sends it over
		// the client's connection.
		if (sender != null)
			message(message).handle(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
	}
}
