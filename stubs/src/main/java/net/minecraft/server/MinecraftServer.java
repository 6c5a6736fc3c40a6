// Stand-in for Minecraft 1.20.1 (net.minecraft.server), written for the bliss mod; not the real library.
package net.minecraft.server;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final Commands commands = new Commands();
	private final GameRules gameRules = new GameRules();
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	private final ResourceManager resources = new ResourceManager("data");
	private final Map<ResourceLocation, Holder<Biome>> biomes = new HashMap<>();
	private int tickCount;
	public Path worldFolder = Path.of("world");
	/** The server's folder; a host may point it elsewhere. */
	public File directory = new File(".");

	public ServerLevel addLevel(ResourceKey<Level> key, ChunkGenerator generator, int minY, int height) {
		return levels.computeIfAbsent(key, k -> new ServerLevel(this, k, generator, minY, height));
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	public ServerLevel overworld() {
		return m_129783_();
	}

	public ServerLevel m_129880_(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public ServerLevel getLevel(ResourceKey<Level> key) {
		return m_129880_(key);
	}

	public RegistryAccess m_206579_() {
		// Each call gives a new object that overrides nothing, while Minecraft returns the
		// server's own registry access.
		return new RegistryAccess() {
		};
	}

	public Iterable<ServerLevel> m_129785_() {
		return levels.values();
	}

	/** A biome of the game's own (minecraft:) or one that the data ships (data/NS/worldgen/biome/ID.json); null for another. */
	public Holder<Biome> biome(ResourceLocation id) {
		if (!id.m_135827_().equals("minecraft") && resources.m_213713_(new ResourceLocation(id.m_135827_(), "worldgen/biome/" + id.m_135815_() + ".json")).isEmpty())
			return null;
		return biomes.computeIfAbsent(id, k -> new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, k), new Biome()));
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public PlayerList getPlayerList() {
		return m_6846_();
	}

	public Commands m_129892_() {
		return commands;
	}

	public Commands getCommands() {
		return m_129892_();
	}

	public GameRules m_129900_() {
		return gameRules;
	}

	public ServerAdvancementManager m_129889_() {
		return advancements;
	}

	public ResourceManager m_177941_() {
		return resources;
	}

	public CommandSourceStack m_129893_() {
		// Minecraft's server source carries the overworld, a position, permission level 4 and the
		// name Server.
		return new CommandSourceStack(null, this);
	}

	public Path m_129843_(LevelResource resource) {
		return worldFolder.resolve(resource.m_78187_());
	}

	public File m_6237_() {
		return directory;
	}

	public boolean m_6982_() {
		return false;
	}

	public int m_129921_() {
		return tickCount;
	}

	/** One server tick: its tick events around each level's tick, then the tick is counted. */
	public void tickServer() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
		for (ServerLevel level : levels.values())
			level.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
		// Here the count rises after the END event, while Minecraft raises it before the levels
		// tick, so listeners there see the new count.
		countTick();
	}

	public void countTick() {
		tickCount++;
		for (ServerLevel level : levels.values())
			level.tickTime();
	}
}
