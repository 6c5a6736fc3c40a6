// Stand-in for Minecraft 1.20.1 (net.minecraft.world.level.levelgen.flat), written for the bliss mod; not the real library.
package net.minecraft.world.level.levelgen.flat;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistry;

public class FlatLevelGeneratorSettings {
	public static final Codec<FlatLevelGeneratorSettings> f_70347_ = new Codec<>() {
		@Override
		public FlatLevelGeneratorSettings read(JsonElement json) {
			// Reads only the layer list, whereas Minecraft's codec also reads biome, lakes,
			// features and structure overrides.
			List<BlockState> layers = new ArrayList<>();
			if (json.isJsonObject() && json.getAsJsonObject().has("layers"))
				for (JsonElement layer : json.getAsJsonObject().getAsJsonArray("layers")) {
					Block block = ForgeRegistry.of(Registries.f_256747_).getValue(new ResourceLocation(layer.getAsJsonObject().get("block").getAsString()));
					for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++)
						layers.add((block == null ? Blocks.f_50016_ : block).m_49966_());
				}
			return new FlatLevelGeneratorSettings(layers);
		}
	};
	private final List<BlockState> layers;

	/** One state per block of height, from the bottom of the level up. */
	public FlatLevelGeneratorSettings(List<BlockState> layers) {
		this.layers = List.copyOf(layers);
	}

	public List<BlockState> layers() {
		return layers;
	}
}
