// Stand-in for Minecraft 1.20.1 (net.minecraft.tags), written for the bliss mod; not the real library.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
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
}
