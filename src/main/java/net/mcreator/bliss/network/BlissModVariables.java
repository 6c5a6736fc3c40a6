/*
 * Gives every non-fake player a capability that holds one double, CottonedExposure, saves it with
 * the player's data and mirrors it to that player's client. Code that changes the value calls
 * markSyncDirty, and the server-side end-of-tick handler then sends a PlayerVariablesSyncMessage,
 * which the client handler copies into the local player's capability. Login, respawn and dimension
 * change also mark the capability dirty, and cloning carries the value over unless the player
 * died. The message must be registered at common setup before any send, and the class must be
 * registered as a capability before attachment.
 */
package net.mcreator.bliss.network;

import java.util.function.Supplier;

import net.mcreator.bliss.BlissMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BlissModVariables {
	/**
	 * Looked up by type through the token; it cannot be used until PlayerVariables is registered
	 * in init(RegisterCapabilitiesEvent).
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registers the message's encoder, decoder and handler once, at common setup, on both
		// sides.
		BlissMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		event.register(PlayerVariables.class);
	}

	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Fake players get no provider, so reading the capability from them yields an empty
			// LazyOptional and the ifPresent calls below do nothing.
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(new ResourceLocation("bliss", "player_variables"), new PlayerVariablesProvider());
		}

		/**
		 * The client builds a new player on login, respawn and dimension change, so its copy is
		 * sent again each time.
		 */
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			event.getEntity().getCapability(PLAYER_VARIABLES).ifPresent(PlayerVariables::markSyncDirty);
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			event.getEntity().getCapability(PLAYER_VARIABLES).ifPresent(PlayerVariables::markSyncDirty);
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			event.getEntity().getCapability(PLAYER_VARIABLES).ifPresent(PlayerVariables::markSyncDirty);
		}

		/**
		 * Changes marked during a tick reach the client once, at the end of that player's tick.
		 */
		@SubscribeEvent
		public static void onPlayerTickSyncPlayerVariables(TickEvent.PlayerTickEvent event) {
			// Only the END phase on a server player is handled, so client ticks and the start
			// phase never send. Example: three markSyncDirty calls in one tick produce a single
			// packet carrying the value as it stands at the end of that tick.
			if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player)
				player.getCapability(PLAYER_VARIABLES).ifPresent(vars -> {
					if (vars._syncDirty) {
						// Cleared before sending, so a mark made while the send is in progress
						// waits for the next tick.
						vars._syncDirty = false;
						BlissMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(vars));
					}
				});
		}

		/**
		 * Exposure is kept when the player is copied after leaving the End, and starts again from
		 * 0 after a death.
		 */
		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// The old player's capabilities are invalidated at cloning time, so they are revived
			// here to be read and invalidated again below.
			event.getOriginal().reviveCaps();
			// orElse supplies a new, unattached PlayerVariables when a capability is missing, so a
			// copy made in that case has no effect on either player.
			PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES).orElse(new PlayerVariables());
			PlayerVariables clone = event.getEntity().getCapability(PLAYER_VARIABLES).orElse(new PlayerVariables());
			// Only CottonedExposure is copied and _syncDirty is not, so the client is updated by
			// the respawn or dimension-change mark.
			if (!event.isWasDeath())
				clone.CottonedExposure = original.CottonedExposure;
			event.getOriginal().invalidateCaps();
		}
	}

	private static class PlayerVariablesProvider implements ICapabilitySerializable<CompoundTag> {
		/**
		 * One PlayerVariables per provider, so one per player entity; the LazyOptional always
		 * hands out this same object.
		 */
		private final PlayerVariables playerVariables = new PlayerVariables();
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored, and any other capability gets an empty result.
			return cap == PLAYER_VARIABLES ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {
			CompoundTag nbt = new CompoundTag();
			// Only CottonedExposure is saved and _syncDirty is never written, so a loaded player
			// starts clean and is synced by the login mark.
			nbt.m_128347_("CottonedExposure", playerVariables.CottonedExposure);
			return nbt;
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			// Reads the same key that serializeNBT writes, so the two names must change together.
			playerVariables.CottonedExposure = nbt.m_128459_("CottonedExposure");
		}
	}

	public static class PlayerVariables {
		/**
		 * Other code writes this field directly, and such a change reaches the client only if
		 * markSyncDirty is also called.
		 */
		public double CottonedExposure = 0;
		/**
		 * Package-private, and cleared only by the tick handler when it sends.
		 */
		boolean _syncDirty = false;

		/** Sends this player's variables to their client at the end of the current tick. */
		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	public static class PlayerVariablesSyncMessage {
		/**
		 * The whole payload: one double, written as eight bytes.
		 */
		private final double CottonedExposure;

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			// Must read exactly what buffer writes, in the same order, or the fields shift.
			this.CottonedExposure = buffer.readDouble();
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.CottonedExposure = data.CottonedExposure;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			buffer.writeDouble(message.CottonedExposure);
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// The work runs on the main thread; messages arriving on the server are ignored,
				// and on the client the value goes into the capability of the player held in
				// f_91074_.
				if (!context.getDirection().getReceptionSide().isServer())
					Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES).ifPresent(vars -> vars.CottonedExposure = message.CottonedExposure);
			});
			// Marked handled at once, before the queued work has run.
			context.setPacketHandled(true);
		}
	}
}
