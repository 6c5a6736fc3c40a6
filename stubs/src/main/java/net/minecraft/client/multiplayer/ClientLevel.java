// Stand-in for Minecraft 1.20.1 (net.minecraft.client.multiplayer), written for the bliss mod; not the real library.
package net.minecraft.client.multiplayer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	/** How far from its player the client is told about the server's entities. */
	private static final double TRACKING_RANGE = 128;
	private final ResourceLocation effects;

	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
		ResourceLocation id = dimension.m_135782_();
		JsonObject type = read(id, "dimension");
		String typeId = type != null && type.has("type") ? type.get("type").getAsString() : id.toString();
		JsonObject dimensionType = read(new ResourceLocation(typeId), "dimension_type");
		effects = new ResourceLocation(dimensionType != null && dimensionType.has("effects") ? dimensionType.get("effects").getAsString() : typeId);
	}

	/** A dimension's or dimension type's json among the data on the class path, as the server's registries sync it. */
	private static JsonObject read(ResourceLocation id, String kind) {
		try (InputStream in = ClientLevel.class.getClassLoader().getResourceAsStream("data/" + id.m_135827_() + "/" + kind + "/" + id.m_135815_() + ".json")) {
			return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** The effects its dimension type names, as the mod registered them; null for effects nothing registered. */
	public DimensionSpecialEffects effects() {
		return DimensionSpecialEffects.forType(effects);
	}

	/** Holds its own player and the entities near the server's player in that player's level. */
	public void track(ServerPlayer followed, LocalPlayer own) {
		// Rebuilt from scratch on each call, whereas Minecraft's client level learns its entities
		// from server packets.
		entities.clear();
		entities.add(own);
		for (Entity e : followed.m_9236_().entities())
			if (e != followed && !e.m_213877_() && e.m_20280_(followed) < TRACKING_RANGE * TRACKING_RANGE)
				entities.add(e);
	}

	public Iterable<Entity> m_104735_() {
		return entities();
	}

	public void m_7462_() {
	}

	/** A sound at that place, played through the client's sound manager. */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		// Ignores distanceDelay, so far sounds play at once, whereas Minecraft delays them by
		// their distance.
		Minecraft.m_91087_().m_91106_().m_120367_(new AbstractSoundInstance(sound, source, RandomSource.m_216327_()) {
			{
				f_119573_ = volume;
				f_119574_ = pitch;
			}

			@Override
			public double m_7772_() {
				return x;
			}

			@Override
			public double m_7780_() {
				return y;
			}

			@Override
			public double m_7778_() {
				return z;
			}
		});
	}
}
