// Stand-in for Minecraft 1.20.1 (net.minecraft.world.item), written for the bliss mod; not the real library.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public class PickaxeItem extends TieredItem {
	public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, properties);
	}

	/** The tool for the blocks that need one, which it mines at its tier's speed. */
	@Override
	public boolean m_8096_(BlockState state) {
		// Any block that needs a tool counts here; the game checks the pickaxe tag and the tier.
		return state.m_60834_();
	}

	@Override
	public float m_8102_(ItemStack stack, BlockState state) {
		return m_8096_(state) ? m_43314_().m_6624_() : 1.0F;
	}
}
