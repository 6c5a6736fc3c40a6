// Stand-in for Minecraft 1.20.1 (net.minecraft.tags), written for the bliss mod; not the real library.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
	/**
	 * Each key's location is the field's own name, not the game's tag id, so these keys match only
	 * keys taken from this class.
	 */
	public static final TagKey<Block> f_13029_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13029_"));
	public static final TagKey<Block> f_13030_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13030_"));
	public static final TagKey<Block> f_13031_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13031_"));
	public static final TagKey<Block> f_13035_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13035_"));
	public static final TagKey<Block> f_13038_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13038_"));
	public static final TagKey<Block> f_13039_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13039_"));
	public static final TagKey<Block> f_13041_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13041_"));
	public static final TagKey<Block> f_13043_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13043_"));
	public static final TagKey<Block> f_13046_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13046_"));
	public static final TagKey<Block> f_13087_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13087_"));
	public static final TagKey<Block> f_13090_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13090_"));
	public static final TagKey<Block> f_13095_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13095_"));
	public static final TagKey<Block> f_13103_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13103_"));
	public static final TagKey<Block> f_13104_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13104_"));
	public static final TagKey<Block> f_13105_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13105_"));
	public static final TagKey<Block> f_13106_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_13106_"));
	public static final TagKey<Block> f_144258_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_144258_"));
	public static final TagKey<Block> f_144259_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_144259_"));
	public static final TagKey<Block> f_144260_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_144260_"));
	public static final TagKey<Block> f_144261_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_144261_"));
	public static final TagKey<Block> f_144262_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_144262_"));
	public static final TagKey<Block> f_144265_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_144265_"));
	public static final TagKey<Block> f_144274_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("f_144274_"));
	/** The stand-in's vanilla blocks in the vanilla tags that hold them; flowers and saplings hold none of them. */
	private static final Map<TagKey<Block>, List<Block>> MEMBERS = new HashMap<>();

	static {
		// The game fills tags from loaded data; here membership is fixed by this table, and a few
		// tags reuse another tag's list as it is.
		MEMBERS.put(f_13038_, List.of(Blocks.WHITE_BED));
		MEMBERS.put(f_13035_, List.of(Blocks.f_50050_, Blocks.f_50051_, Blocks.f_50053_, Blocks.f_50054_, Blocks.f_50055_, Blocks.f_220838_));
		MEMBERS.put(f_13106_, List.of(Blocks.f_49999_, Blocks.f_50000_, Blocks.f_50004_, Blocks.f_50010_));
		MEMBERS.put(f_13105_, MEMBERS.get(f_13106_));
		MEMBERS.put(f_13090_, List.of(Blocks.f_50705_, Blocks.f_50741_, Blocks.f_50742_, Blocks.f_50743_));
		MEMBERS.put(f_13095_, List.of(Blocks.f_50154_, Blocks.f_50484_, Blocks.f_50488_, Blocks.f_50671_));
		MEMBERS.put(f_144265_, List.of(Blocks.f_152482_));
		MEMBERS.put(f_13087_, List.of(Blocks.f_50683_));
		MEMBERS.put(f_144274_, List.of(Blocks.f_50493_, Blocks.f_50440_, Blocks.f_50546_, Blocks.f_50599_, Blocks.f_50195_, Blocks.f_152549_, Blocks.f_152544_, Blocks.f_220864_));
		MEMBERS.put(f_13103_, MEMBERS.get(f_13095_));
		MEMBERS.put(f_13039_, List.of(Blocks.f_50132_, Blocks.f_50481_));
		MEMBERS.put(f_13029_, List.of(Blocks.f_49992_, Blocks.f_49993_));
		MEMBERS.put(f_13030_, List.of(Blocks.f_50086_, Blocks.f_50284_, Blocks.f_50373_, Blocks.f_50707_));
		MEMBERS.put(f_13031_, List.of(Blocks.f_152567_));
		MEMBERS.put(f_13043_, List.of(Blocks.f_49995_, Blocks.f_152467_));
		MEMBERS.put(f_144258_, List.of(Blocks.f_49996_, Blocks.f_152468_));
		MEMBERS.put(f_144259_, List.of(Blocks.f_50089_, Blocks.f_152474_));
		MEMBERS.put(f_144260_, List.of(Blocks.f_50173_, Blocks.f_152473_));
		MEMBERS.put(f_144261_, List.of(Blocks.f_50059_, Blocks.f_152472_));
		MEMBERS.put(f_144262_, List.of(Blocks.f_49997_, Blocks.f_152469_));
		List<Block> holdable = new ArrayList<>(MEMBERS.get(f_144274_));
		holdable.addAll(List.of(Blocks.f_49992_, Blocks.f_49993_, Blocks.f_49994_, Blocks.f_50072_, Blocks.f_50073_, Blocks.f_50129_, Blocks.f_50504_));
		MEMBERS.put(f_13046_, holdable);
	}

	/**
	 * The library's BlockTags has no such method; a tag missing from the table holds no block
	 * here.
	 */
	public static boolean holds(TagKey<Block> tag, Block block) {
		return MEMBERS.getOrDefault(tag, List.of()).contains(block);
	}
}
