/*
 * Renders the mod's soul mobs with the blessed model (or, for one variant, the somefish model),
 * posed by animations from AnimatedSoulModels, and adds a layer that draws the posed model again
 * with a glow texture. The generic renderer builds its textures from a variety string. Each nested
 * class instead extends an existing mob renderer, swaps its model for an animated one, drops the
 * inherited layers and adds the glow layer. texture and glow build both paths from the same
 * variety, so both image files must exist under that name.
 */
package net.mcreator.bliss.custom;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.bliss.client.model.Modelblessed;
import net.mcreator.bliss.client.model.Modelsomefish;
import net.mcreator.bliss.client.renderer.CheaterRenderer;
import net.mcreator.bliss.client.renderer.EmptyRenderer;
import net.mcreator.bliss.client.renderer.MarineRenderer;
import net.mcreator.bliss.client.renderer.NeanRenderer;
import net.mcreator.bliss.client.renderer.ThePremonitionRenderer;
import net.mcreator.bliss.entity.CheaterEntity;
import net.mcreator.bliss.entity.EmptyEntity;
import net.mcreator.bliss.entity.NeanEntity;
import net.mcreator.bliss.entity.ThePremonitionEntity;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/**
 * Glowing-soul renderer: the blessed model driven by the mod's own animations, plus a
 * glow layer that draws the same model a second time with the eyes render type and a
 * glow texture.
 */
public class SoulRenderer<T extends Mob> extends MobRenderer<T, Modelblessed<T>> {
	/**
	 * Set once in the constructor from the variety, so every entity drawn by this renderer gets
	 * the same texture.
	 */
	private final ResourceLocation texture;

	public SoulRenderer(EntityRendererProvider.Context context, String variety, AnimatedSoulModels.Anim<T> anim) {
		// The model is baked from the blessed layer and wrapped so that anim drives its pose; 0.5
		// is the shadow radius.
		super(context, new AnimatedSoulModels.Blessed<>(context.m_174023_(Modelblessed.LAYER_LOCATION), anim), 0.5f);
		this.texture = texture(variety);
		// Added after super has built the renderer, so the glow draws after the base model pass.
		this.m_115326_(glowLayer(this, glow(variety)));
	}

	/**
	 * Returns the stored texture and ignores the entity.
	 */
	@Override
	public ResourceLocation m_5478_(T entity) {
		return texture;
	}

	/**
	 * Example: variety "n3an" gives bliss:textures/entities/soul_n3an.png.
	 */
	static ResourceLocation texture(String v) {
		return new ResourceLocation("bliss", "textures/entities/soul_" + v + ".png");
	}

	/**
	 * Same path as texture with a _glow suffix, e.g. soul_n3an_glow.png for "n3an".
	 */
	static ResourceLocation glow(String v) {
		return new ResourceLocation("bliss", "textures/entities/soul_" + v + "_glow.png");
	}

	/** Shape-identical second draw of the parent model with the glow texture. */
	static <E extends Mob, M extends EntityModel<E>> RenderLayer<E, M> glowLayer(RenderLayerParent<E, M> parent, ResourceLocation glow) {
		// The layer does no posing of its own. It reuses the parent's model as it was already set
		// up for this frame, so it only looks right when it runs after the parent has animated the
		// model.
		return new RenderLayer<>(parent) {
			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, E entity,
							   float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
				// Draws into a buffer for the eyes render type built from the glow texture, with
				// overlay coordinates from a zero white-flash value and an untinted, fully opaque
				// colour.
				this.m_117386_().m_7695_(poseStack,
						buffer.m_6299_(RenderType.m_110488_(glow)), packedLight, LivingEntityRenderer.m_115338_(entity, 0.0F),
						1.0F, 1.0F, 1.0F, 1.0F);
			}
		};
	}

	/**
	 * Reuses ThePremonitionRenderer but replaces its model and layers with the soul set-up.
	 */
	public static class Premonition extends ThePremonitionRenderer {
		public Premonition(net.minecraft.client.renderer.entity.EntityRendererProvider.Context c) {
			super(c);
			this.f_115290_ = new AnimatedSoulModels.Blessed<>(c.m_174023_(Modelblessed.LAYER_LOCATION), SoulAnimations::premonition);
			// Clearing must come before adding the glow layer. Clearing after would remove the
			// glow again, and not clearing would keep the inherited layers drawing over the new
			// model.
			this.f_115291_.clear();
			this.m_115326_(glowLayer(this, glow("premonition")));
		}

		/**
		 * The texture is fixed to the premonition soul skin.
		 */
		@Override
		public ResourceLocation m_5478_(ThePremonitionEntity e) {
			return texture("premonition");
		}
	}

	public static class N3an extends NeanRenderer {
		public N3an(EntityRendererProvider.Context c) {
			super(c);
			// The only variant built on the somefish layer and its own animated model class rather
			// than Blessed.
			this.f_115290_ = new AnimatedSoulModels.N3an(c.m_174023_(Modelsomefish.LAYER_LOCATION));
			this.f_115291_.clear();
			this.m_115326_(glowLayer(this, glow("n3an")));
		}

		@Override
		public ResourceLocation m_5478_(NeanEntity e) {
			return texture("n3an");
		}
	}

	public static class Emptinside extends EmptyRenderer {
		public Emptinside(net.minecraft.client.renderer.entity.EntityRendererProvider.Context c) {
			super(c);
			this.f_115290_ = new AnimatedSoulModels.Blessed<>(c.m_174023_(Modelblessed.LAYER_LOCATION), SoulAnimations::emptinside);
			this.f_115291_.clear();
			this.m_115326_(glowLayer(this, glow("emptinside")));
		}

		@Override
		public ResourceLocation m_5478_(EmptyEntity e) {
			return texture("emptinside");
		}
	}

	public static class F1ndTh3m extends CheaterRenderer {
		public F1ndTh3m(net.minecraft.client.renderer.entity.EntityRendererProvider.Context c) {
			super(c);
			this.f_115290_ = new AnimatedSoulModels.Blessed<>(c.m_174023_(Modelblessed.LAYER_LOCATION), SoulAnimations::f1ndth3m);
			this.f_115291_.clear();
			this.m_115326_(glowLayer(this, glow("f1ndth3m")));
		}

		@Override
		public ResourceLocation m_5478_(CheaterEntity e) {
			return texture("f1ndth3m");
		}
	}

	/**
	 * Unlike the other variants, it keeps MarineRenderer's texture and passes the marine skin
	 * itself as the glow texture.
	 */
	public static class Marine extends MarineRenderer {
		private static final net.minecraft.resources.ResourceLocation MARINE = new net.minecraft.resources.ResourceLocation("bliss:textures/entities/marinetexture.png");

		public Marine(net.minecraft.client.renderer.entity.EntityRendererProvider.Context c) {
			super(c);
			this.f_115290_ = new AnimatedSoulModels.Blessed<>(c.m_174023_(Modelblessed.LAYER_LOCATION), SoulAnimations::marine);
			this.f_115291_.clear();
			this.m_115326_(glowLayer(this, MARINE));
		}
	}
}
