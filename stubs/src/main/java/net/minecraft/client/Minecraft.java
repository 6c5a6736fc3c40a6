// Stand-in for Minecraft 1.20.1 (net.minecraft.client), written for the bliss mod; not the real library.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	private static final Minecraft instance = new Minecraft();
	public final Options f_91066_ = new Options();
	public final Font f_91062_ = new Font();
	public final GameRenderer f_91063_ = new GameRenderer();
	public final LevelRenderer f_91060_ = new LevelRenderer();
	public final File f_91069_ = new File(".");
	/**
	 * Each pair here (f_91073_ and level, f_91074_ and player, f_91080_ and screen) is two fields
	 * for what is one field in Minecraft. Every writer in this class sets both, so any new code
	 * that writes only one leaves them disagreeing.
	 */
	@Nullable
	public ClientLevel f_91073_;
	@Nullable
	public ClientLevel level;
	@Nullable
	public LocalPlayer f_91074_;
	@Nullable
	public LocalPlayer player;
	@Nullable
	public Screen f_91080_;
	@Nullable
	public Screen screen;
	@Nullable
	public MinecraftServer singleplayerServer;
	@Nullable
	private Entity cameraEntity;
	private final Window window = new Window();
	private final RenderTarget mainRenderTarget = new RenderTarget();
	private final TextureManager textureManager = new TextureManager();
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager(soundManager);
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final EntityModelSet entityModels = new EntityModelSet();
	private final WorldOpenFlows worldOpenFlows = new WorldOpenFlows();
	private final PackRepository resourcePackRepository = new PackRepository();
	private final LevelStorageSource levelSource = new LevelStorageSource();
	private final ResourceManager resourceManager = new ResourceManager("assets");
	private final Queue<Runnable> packets = new ArrayDeque<>();
	private boolean running = true;

	public static Minecraft m_91087_() {
		return instance;
	}

	public static Minecraft getInstance() {
		return m_91087_();
	}

	/**
	 * Runs the task at once on the caller's thread, where Minecraft's queues it when called off
	 * its own thread.
	 */
	public void execute(Runnable task) {
		task.run();
	}

	public boolean m_91090_() {
		return singleplayerServer != null;
	}

	@Nullable
	public MinecraftServer m_91092_() {
		return singleplayerServer;
	}

	/**
	 * Never paused, where Minecraft pauses single-player under a pausing screen.
	 */
	public boolean m_91104_() {
		return false;
	}

	@Nullable
	public Entity getCameraEntity() {
		return cameraEntity;
	}

	public void m_91118_(Entity entity) {
		this.cameraEntity = entity;
	}

	/**
	 * Unlike Minecraft's, the old screen is not told it was removed.
	 */
	public void m_91152_(@Nullable Screen screen) {
		this.f_91080_ = this.screen = screen;
		if (screen != null)
			screen.m_6575_(this, window.m_85445_(), window.m_85446_());
	}

	/** Joins the integrated server as its player, or follows that player into another level: a new level and local player. */
	public void join(MinecraftServer server, ServerPlayer followed) {
		singleplayerServer = server;
		f_91073_ = level = new ClientLevel(followed.m_9236_().m_46472_());
		f_91074_ = player = new LocalPlayer(level, followed.m_36316_().getName());
		level.m_7967_(player);
		cameraEntity = player;
		m_91152_(null);
	}

	/** The integrated server's player that this client plays, while it is connected. */
	@Nullable
	public ServerPlayer serverPlayer() {
		if (singleplayerServer == null || f_91074_ == null)
			return null;
		for (ServerPlayer p : singleplayerServer.m_6846_().m_11314_())
			if (p.m_36316_().getName().equals(f_91074_.m_36316_().getName()))
				return p;
		return null;
	}

	/** A packet the server sends to a player: this client handles it on its next tick if it plays that player. */
	public void receive(ServerPlayer to, Runnable packet) {
		if (to != null && to == serverPlayer())
			packets.add(packet);
	}

	/** One client tick, then one frame: what the game loop does after each server tick. */
	public void runTick(boolean renderLevel) {
		m_91398_();
		f_91063_.render(0, System.nanoTime(), renderLevel);
	}

	/** The client's tick: the sounds played since the last one tick or end, the server's packets (its player's level, place and effects first), then the tick events around its own player's tick. */
	public void m_91398_() {
		ServerPlayer followed = serverPlayer();
		if (followed != null) {
			if (followed.m_9236_().m_46472_() != f_91073_.m_46472_())
				join(singleplayerServer, followed);
			f_91074_.follow(followed);
			f_91073_.track(followed, f_91074_);
		}
		soundManager.tick();
		while (!packets.isEmpty())
			packets.poll().run();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		if (f_91074_ != null)
			f_91074_.m_8119_();
		musicManager.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/** Leaves the level and the server: the player logs out first. */
	public void m_91320_(Screen screen) {
		if (f_91074_ != null)
			MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
		packets.clear();
		this.singleplayerServer = null;
		this.f_91073_ = this.level = null;
		this.f_91074_ = this.player = null;
		m_91152_(screen);
	}

	public void m_91399_() {
		m_91320_(null);
	}

	/** Closes the game: the host stops after this tick. */
	public void m_91395_() {
		running = false;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Reloads nothing and completes at once.
	 */
	public CompletableFuture<Void> m_91391_() {
		return CompletableFuture.completedFuture(null);
	}

	public Window m_91268_() {
		return window;
	}

	public RenderTarget m_91385_() {
		return mainRenderTarget;
	}

	public TextureManager m_91097_() {
		return textureManager;
	}

	public ResourceManager m_91098_() {
		return resourceManager;
	}

	public PackRepository m_91099_() {
		return resourcePackRepository;
	}

	public SoundManager m_91106_() {
		return soundManager;
	}

	public MusicManager m_91397_() {
		return musicManager;
	}

	public BlockRenderDispatcher m_91289_() {
		return blockRenderer;
	}

	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	public EntityModelSet m_167973_() {
		return entityModels;
	}

	public LevelStorageSource m_91392_() {
		return levelSource;
	}

	public WorldOpenFlows m_231466_() {
		return worldOpenFlows;
	}
}
