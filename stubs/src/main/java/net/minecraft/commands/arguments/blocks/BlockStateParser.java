// Stand-in for Minecraft 1.20.1 (net.minecraft.commands.arguments.blocks), written for the bliss mod; not the real library.
package net.minecraft.commands.arguments.blocks;

import java.util.stream.Collectors;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateParser {
	/**
	 * allowNbt is ignored and no braced block-entity data is read, unlike Minecraft, which parses
	 * that data when it is allowed.
	 */
	public static BlockResult m_245437_(HolderLookup<Block> blocks, String input, boolean allowNbt) throws CommandSyntaxException {
		int open = input.indexOf('[');
		String name = (open < 0 ? input : input.substring(0, open)).trim();
		if (!blocks.registry().m_7804_(new ResourceLocation(name)))
			throw new CommandSyntaxException("Unknown block type '" + name + "'");
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("Name", name);
		CompoundTag properties = new CompoundTag();
		if (open >= 0) {
			if (!input.endsWith("]"))
				throw new CommandSyntaxException("Expected end of properties in '" + input + "'");
			for (String pair : input.substring(open + 1, input.length() - 1).split(",")) {
				String[] kv = pair.split("=", 2);
				if (pair.isBlank())
					continue;
				if (kv.length != 2)
					throw new CommandSyntaxException("Expected value for property '" + pair.trim() + "'");
				properties.m_128359_(kv[0].trim(), kv[1].trim());
			}
		}
		tag.m_128365_("Properties", properties);
		return new BlockResult(NbtUtils.m_247651_(blocks, tag));
	}

	public static String m_116769_(BlockState state) {
		String name = String.valueOf(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()));
		if (state.m_61147_().isEmpty())
			return name;
		return name + state.m_61147_().stream().map(p -> p + "=" + valueName(state, p)).collect(Collectors.joining(",", "[", "]"));
	}

	private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
		T v = state.m_61143_(property);
		return v instanceof StringRepresentable s ? s.m_7912_() : String.valueOf(v);
	}

	/**
	 * Holds only the state, unlike Minecraft's record, which also keeps the parsed property map
	 * and NBT.
	 */
	public record BlockResult(BlockState f_234748_) {
	}
}
