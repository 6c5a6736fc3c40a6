// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Quaternionf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
	/** The vanilla mobs' renderers, made before the mod's. */
	private static final Map<EntityType<?>, EntityRendererProvider<?>> VANILLA = new LinkedHashMap<>();
	static {
		vanilla(EntityType.f_20479_, SpiderRenderer::new);
		vanilla(EntityType.f_20492_, VillagerRenderer::new);
		vanilla(EntityType.f_20501_, ZombieRenderer::new);
		vanilla(EntityType.f_20510_, PigRenderer::new);
		vanilla(EntityType.f_20520_, SheepRenderer::new);
		vanilla(EntityType.f_20524_, SkeletonRenderer::new);
		vanilla(EntityType.f_20555_, ChickenRenderer::new);
		vanilla(EntityType.f_20557_, CowRenderer::new);
		vanilla(EntityType.f_20558_, CreeperRenderer::new);
		vanilla(EntityType.f_20566_, EndermanRenderer::new);
	}
	private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
	private final Quaternionf cameraOrientation = new Quaternionf();
	/** The renderer made for each entity type, and the players' by skin model. */
	public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
	private final Map<String, PlayerRenderer> playerRenderers = new HashMap<>();

	private static <T extends Entity> void vanilla(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		VANILLA.put(type, provider);
	}

	public ItemInHandRenderer m_234586_() {
		return itemInHandRenderer;
	}

	/**
	 * Never updated here, so it stays the identity rotation; Minecraft sets it from the camera
	 * each frame.
	 */
	public Quaternionf m_253208_() {
		return cameraOrientation;
	}

	/** Makes the vanilla renderers, then those the mod registered, with the client's renderers in their context. */
	public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
		Minecraft mc = Minecraft.m_91087_();
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, mc.m_91291_(), mc.m_91289_(), itemInHandRenderer, mc.m_91098_(), mc.m_167973_(), mc.f_91062_);
		Map<EntityType<?>, EntityRendererProvider<?>> all = new LinkedHashMap<>(VANILLA);
		all.putAll(providers);
		all.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
		playerRenderers.put("default", new PlayerRenderer(context, false));
		playerRenderers.put("slim", new PlayerRenderer(context, true));
	}

	public EntityRenderer<?> m_114382_(Entity entity) {
		if (entity instanceof AbstractClientPlayer player)
			return playerRenderers.get(player.m_108564_());
		return renderers.get(entity.m_6095_());
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void m_114384_(Entity entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
		EntityRenderer renderer = m_114382_(entity);
		if (renderer == null)
			return;
		pose.m_85836_();
		pose.m_85837_(x, y, z);
		renderer.m_7392_(entity, yaw, partialTick, pose, buffers, light);
		pose.m_85849_();
	}
}
