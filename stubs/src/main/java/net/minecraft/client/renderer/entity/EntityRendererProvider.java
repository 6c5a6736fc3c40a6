// Stand-in for Minecraft 1.20.1 (net.minecraft.client.renderer.entity), written for the bliss mod; not the real library.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> m_174009_(Context context);

	class Context {
		private final EntityRenderDispatcher entityRenderDispatcher;
		private final BlockRenderDispatcher blockRenderDispatcher;
		private final EntityModelSet modelSet;
		/**
		 * A fresh manager, not the client's, unlike Minecraft's Context.
		 */
		private final ModelManager modelManager = new ModelManager();
		private final Font font;

		/**
		 * Item renderer, hand renderer and resource manager are dropped, with no getters, unlike
		 * Minecraft's Context.
		 */
		public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, ItemInHandRenderer itemInHandRenderer, ResourceManager resourceManager, EntityModelSet modelSet, Font font) {
			this.entityRenderDispatcher = entityRenderDispatcher;
			this.blockRenderDispatcher = blockRenderDispatcher;
			this.modelSet = modelSet;
			this.font = font;
		}

		public EntityRenderDispatcher m_174022_() {
			return entityRenderDispatcher;
		}

		public BlockRenderDispatcher m_234597_() {
			return blockRenderDispatcher;
		}

		public ModelManager m_266367_() {
			return modelManager;
		}

		public EntityModelSet m_174027_() {
			return modelSet;
		}

		public ModelPart m_174023_(ModelLayerLocation layer) {
			return modelSet.m_171103_(layer);
		}

		public Font m_174028_() {
			return font;
		}
	}
}
