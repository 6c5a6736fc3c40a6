// Stand-in host for Forge 47 and a Minecraft 1.20.1 integrated server, written for the bliss mod; not the real loader.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.LecternMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does the loader's and the integrated server's part: finds the mod by its META-INF/mods.toml,
 * constructs its @Mod class, registers its event subscribers, posts the loading events, starts a
 * server with one player and runs console lines. Forge's buses are global, so one JVM loads the mod once.
 */
public class Host {
	private static Host instance;
	/** The console's lines for the player's own actions. */
	private static final List<String> ACTIONS = List.of("hold", "use", "interact", "break", "place", "attack", "look", "walk", "sleep", "say", "page", "close",
			"respawn");
	public final MinecraftServer server = new MinecraftServer();
	public final List<String> output = Collections.synchronizedList(new ArrayList<>());
	/** What the mod put in each creative tab, by tab. */
	public final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> tabContents = new LinkedHashMap<>();
	public final Object mod;
	public ServerPlayer player;
	/** The renderers built for each entity type, and the dimension effects registered by id. */
	public final Map<EntityType<?>, EntityRenderer<?>> renderers = Minecraft.m_91087_().m_91290_().renderers;
	public final Map<ResourceLocation, DimensionSpecialEffects> effects = DimensionSpecialEffects.EFFECTS;
	/** The saves folder of a temporary game folder, which is the server's directory; the server's world is its "world" folder. */
	public final Path saves = Files.createDirectories(Files.createTempDirectory("bliss-game").resolve("saves"));
	private final Path root;
	private boolean stopped;

	@SuppressWarnings("unchecked")
	private Host() throws Exception {
		Runtime.getRuntime().addShutdownHook(new Thread(this::deleteGameFolder));
		URL toml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
		if (toml == null)
			throw new IllegalStateException("No META-INF/mods.toml on the class path");
		root = rootOf(toml);
		// Only the first modId in mods.toml is read; Forge parses the file as TOML and loads every
		// mod it lists.
		Matcher id = Pattern.compile("modId=\"([^\"]+)\"").matcher(Files.readString(root.resolve("META-INF/mods.toml")));
		String modId = id.find() ? id.group(1) : "";
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
				try {
					// Each class is loaded without being initialized so its annotations can be
					// read, and a class that fails to load is skipped; Forge's loader reads
					// annotations from the class files without loading them.
					classes.add(Class.forName(name, false, Host.class.getClassLoader()));
				} catch (Throwable skipped) {
				}
			}
		}
		Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
				.orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
		// Forge's own mod comes first: it registers its attributes.
		new ForgeMod();
		mod = modClass.getConstructor().newInstance();
		for (Class<?> c : classes) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			// The annotation's dist is not read, so a matching subscriber registers whatever side
			// it names; Forge skips one whose dist leaves out the running side.
			if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)))
				sub.bus().bus().get().register(Class.forName(c.getName(), true, c.getClassLoader()));
		}
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		for (Field f : Registries.class.getFields())
			if (f.get(null) instanceof ResourceKey<?> key)
				ForgeRegistry.of((ResourceKey<Registry<Object>>) key);
		// Blocks first, then items (block items look their block up), then the rest as created.
		List<String> first = List.of("block", "item");
		List<ForgeRegistry<?>> registries = new ArrayList<>(ForgeRegistry.all());
		registries.sort(Comparator.comparingInt(r -> {
			int i = first.indexOf(r.getRegistryKey().m_135782_().m_135815_());
			return i < 0 ? first.size() : i;
		}));
		for (ForgeRegistry<?> registry : registries)
			modBus.post(new RegisterEvent(registry));
		modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
		modBus.post(new EntityAttributeModificationEvent());
		modBus.post(new RegisterCapabilitiesEvent());
		modBus.post(new FMLCommonSetupEvent());
		EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
		modBus.post(layers);
		layers.getLayers().forEach((location, definition) -> EntityModelSet.LAYERS.put(location, definition.get()));
		EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
		modBus.post(renderers);
		Minecraft.m_91087_().m_91290_().createRenderers(renderers.getRenderers());
		modBus.post(new EntityRenderersEvent.AddLayers(this.renderers));
		modBus.post(new RegisterColorHandlersEvent.Block());
		modBus.post(new RegisterColorHandlersEvent.Item());
		RegisterDimensionSpecialEffectsEvent dimensionEffects = new RegisterDimensionSpecialEffectsEvent();
		modBus.post(dimensionEffects);
		effects.putAll(dimensionEffects.getEffects());
		modBus.post(new FMLClientSetupEvent());
		Set<ResourceKey<CreativeModeTab>> tabs = new LinkedHashSet<>();
		for (Field f : CreativeModeTabs.class.getFields())
			if (f.get(null) instanceof ResourceKey<?> key)
				tabs.add((ResourceKey<CreativeModeTab>) key);
		tabs.addAll(ForgeRegistry.of(Registries.f_279569_).getEntries().stream().map(Map.Entry::getKey).toList());
		for (ResourceKey<CreativeModeTab> tab : tabs) {
			BuildCreativeModeTabContentsEvent contents = new BuildCreativeModeTabContentsEvent(tab, true);
			modBus.post(contents);
			tabContents.put(tab, contents.getEntries());
		}
		server.directory = saves.getParent().toFile();
		server.worldFolder = Files.createDirectories(saves.resolve("world"));
		Minecraft.m_91087_().m_91392_().baseDir = saves;
		Path dimensions = root.resolve("data/" + modId + "/dimension");
		List<Runnable> levels = new ArrayList<>();
		if (Files.isDirectory(dimensions)) {
			try (Stream<Path> files = Files.list(dimensions)) {
				for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator)
					levels.add(addDimension(new ResourceLocation(modId, f.getFileName().toString().replaceAll("\\.json$", "")), f));
			}
		}
		MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
		// The overworld and the nether stand on plain ground.
		FlatLevelSource plain = FlatLevelSource.plain();
		server.addLevel(Level.f_46428_, plain, -64, 384);
		server.addLevel(Level.f_46429_, plain, 0, 256);
		levels.forEach(Runnable::run);
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
		MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
		player = new ServerPlayer(server, server.m_129783_(), "Dev");
		player.messageSink = s -> {
			output.add(s);
			System.out.println(s);
		};
		server.m_129783_().m_7967_(player);
		server.m_6846_().m_11314_().add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		joinClient();
	}

	/**
	 * A dimension file's level stem, registered before the server starts: its generator decoded by the codec registered for its
	 * type (flat is the stand-in's). Returns the making of its level, its height from its dimension type.
	 */
	private Runnable addDimension(ResourceLocation id, Path file) throws IOException {
		JsonObject dimension = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
		JsonObject generator = dimension.getAsJsonObject("generator");
		String type = generator.get("type").getAsString();
		Codec<? extends ChunkGenerator> codec = type.equals("minecraft:flat") ? FlatLevelSource.CODEC : ForgeRegistry.of(Registries.f_256783_).getValue(new ResourceLocation(type));
		ResourceLocation typeId = new ResourceLocation(dimension.get("type").getAsString());
		Path typeFile = root.resolve("data/" + typeId.m_135827_() + "/dimension_type/" + typeId.m_135815_() + ".json");
		// A type file that is not under the mod's own root, as for a vanilla type, gives min_y -64
		// and height 384; the game reads every dimension type from its data packs.
		JsonObject height = Files.exists(typeFile) ? JsonParser.parseString(Files.readString(typeFile)).getAsJsonObject() : new JsonObject();
		ChunkGenerator chunks = codec == null ? null : codec.read(generator);
		// The stem gets a new default DimensionType rather than one decoded from the type file, as
		// the game's data pack loading would give it.
		ForgeRegistry.of(Registries.f_256862_).register(id, new LevelStem(Holder.m_205709_(new DimensionType()), chunks));
		return () -> server.addLevel(ResourceKey.m_135785_(Registries.f_256858_, id), chunks, height.has("min_y") ? height.get("min_y").getAsInt() : -64,
				height.has("height") ? height.get("height").getAsInt() : 384);
	}

	/** The client joins the integrated server as its player. */
	public void joinClient() {
		Minecraft.m_91087_().join(server, player);
	}

	private void deleteGameFolder() {
		try (Stream<Path> files = Files.walk(saves.getParent())) {
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		} catch (IOException ignored) {
		}
	}

	private static Path rootOf(URL toml) throws IOException, URISyntaxException {
		if (toml.getProtocol().equals("jar")) {
			JarURLConnection connection = (JarURLConnection) toml.openConnection();
			try (JarFile jar = connection.getJarFile()) {
				return FileSystems.newFileSystem(Paths.get(jar.getName())).getPath("/");
			}
		}
		return Paths.get(toml.toURI()).getParent().getParent();
	}

	/** Loads the mod and starts the server, once per JVM. */
	public static synchronized Host start() {
		if (instance == null) {
			try {
				instance = new Host();
			} catch (Exception e) {
				throw new IllegalStateException("The mod failed to load", e);
			}
		}
		return instance;
	}

	/** Runs server ticks, each with the client's turn, until the count or until the game closes (then the host stops). */
	public void tick(int count) {
		for (int i = 0; i < count && !stopped; i++) {
			server.tickServer();
			tickClient();
			if (!Minecraft.m_91087_().isRunning())
				stop();
		}
	}

	/** Stops, as quit does and as the game's closing does: the client logs out first, then the server stops. */
	private void stop() {
		if (stopped)
			return;
		stopped = true;
		say("stopping");
		Minecraft.m_91087_().m_91399_();
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
	}

	/** The integrated client's turn after each server tick: its tick and one frame. */
	private void tickClient() {
		Minecraft.m_91087_().runTick(true);
	}

	/** Runs one console line; returns false once the host has stopped (on quit, or when the game closed). */
	public boolean run(String line) {
		if (stopped)
			return false;
		String[] words = line.trim().split("\\s+");
		if (line.trim().startsWith("/")) {
			CommandSourceStack source = player.m_20203_();
			server.m_129892_().m_230957_(source, line.trim());
		} else if (words[0].equals("tick")) {
			tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
			if (!stopped)
				say("ticked to " + server.m_129921_());
		} else if (words[0].equals("goto") && words.length > 1) {
			ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(words[1])));
			if (level == null) {
				say("no such dimension: " + words[1]);
			} else {
				boolean at = words.length > 4;
				player.m_8999_(level, at ? Double.parseDouble(words[2]) : player.m_20185_(), at ? Double.parseDouble(words[3]) : player.m_20186_(), at ? Double.parseDouble(words[4]) : player.m_20189_(), 0, 0);
				say("now in " + level.m_46472_().m_135782_());
			}
		} else if (ACTIONS.contains(words[0])) {
			act(words, line.trim());
		} else if (words[0].equals("quit")) {
			stop();
		} else if (!words[0].isEmpty()) {
			say("commands: /command args, tick N, goto DIMENSION [x y z], " + String.join(", ", ACTIONS) + ", quit");
		}
		return !stopped;
	}

	/** The player's own actions, each through the stand-in's code that the game runs for it. */
	private void act(String[] w, String line) {
		ServerPlayerGameMode mode = player.f_8941_;
		InteractionHand hand = InteractionHand.MAIN_HAND;
		switch (w[0]) {
		case "hold" -> {
			Item item = w.length > 1 ? ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[1])) : null;
			player.m_21008_(hand, item == null ? ItemStack.f_41583_ : new ItemStack(item, w.length > 2 ? Integer.parseInt(w[2]) : 1));
			say(item == null ? "holding nothing" : "holding " + player.m_21205_().m_41720_());
		}
		case "use" -> say("use: " + (w.length > 3 ? mode.useItemOn(hand, pos(w)) : mode.useItem(hand)));
		case "break" -> mode.startMining(pos(w));
		case "place" -> say("place: " + mode.place(hand, pos(w)));
		case "interact", "attack" -> {
			Entity target = lookedAt();
			if (target == null)
				say("nothing there");
			else if (w[0].equals("interact"))
				say("interact: " + player.m_36157_(target, hand));
			else {
				player.m_5706_(target);
				say("attacked " + target.m_7755_().getString());
			}
		}
		case "look" -> {
			player.m_146922_(Float.parseFloat(w[1]));
			player.m_146926_(Float.parseFloat(w[2]));
			player.m_5616_(Float.parseFloat(w[1]));
		}
		case "walk" -> {
			player.walkTo(new Vec3(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
			for (int i = 0; i < 6000 && player.isWalking(); i++)
				tick(1);
			say("at " + player.m_20183_().m_123344_());
		}
		case "sleep" -> {
			if (!player.startSleepInBed(pos(w)))
				say("no bed there");
			for (int i = 0; i < 200 && player.m_5803_(); i++)
				tick(1);
		}
		case "say" -> player.f_8906_.handleChat(line.substring(3).trim());
		case "page" -> say(player.f_36096_ instanceof LecternMenu book && book.turnTo(Integer.parseInt(w[1])) ? "on page " + w[1] : "no such page open");
		case "close" -> {
			Minecraft.m_91087_().m_91152_(null);
			player.m_6915_();
		}
		default -> {
			if (player.m_6084_()) {
				say("not dead");
			} else {
				player = server.m_6846_().respawn(player);
				joinClient();
			}
		}
		}
	}

	private static BlockPos pos(String[] w) {
		return BlockPos.m_274561_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
	}

	/** The entity the player looks at, within reach, as the client picks it. */
	private Entity lookedAt() {
		Vec3 eye = player.m_146892_(), look = player.m_20252_(1.0F);
		// Samples the look line every 0.05 blocks out to 3 and takes the first entity whose box
		// holds a sample, and blocks do not stop it; the game's pick clips the ray against entity
		// boxes and stops at the first block hit.
		for (double d = 0; d <= 3; d += 0.05) {
			Vec3 at = eye.m_82549_(look.m_82490_(d));
			for (Entity e : player.m_9236_().entities())
				if (e != player && !e.m_213877_() && e.m_20191_().m_82314_(at.f_82479_, at.f_82480_, at.f_82481_, at.f_82479_, at.f_82480_, at.f_82481_))
					return e;
		}
		return null;
	}

	private void say(String s) {
		output.add(s);
		System.out.println(s);
	}

	public static void main(String[] args) throws IOException {
		if (MixinHost.relaunch(Host.class, args))
			return;
		Host host = start();
		host.say("loaded " + host.mod.getClass().getName() + "; server started with " + host.player.m_7755_().getString());
		for (ForgeRegistry<?> registry : ForgeRegistry.all()) {
			long count = registry.getKeys().stream().filter(id -> id.m_135827_().equals("bliss")).count();
			if (count > 0)
				host.say("registered " + count + " in " + registry.getRegistryKey().m_135782_());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && host.run(line)) {
		}
		host.deleteGameFolder();
	}
}
