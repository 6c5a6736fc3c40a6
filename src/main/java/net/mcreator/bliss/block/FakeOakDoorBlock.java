/*
 * Builds a door block whose properties and block set type are fixed in its constructor.
 */
package net.mcreator.bliss.block;

import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.PushReaction;

/**
 * Looks like an oak door but has no collision, so a player can stand inside it even while closed;
 * QuickLinks, DirtDream and DesolateDream read that as walking through.
 */
public class FakeOakDoorBlock extends DoorBlock {
	public FakeOakDoorBlock() {
		// PushReaction.BLOCK means pistons cannot move this door.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(-1.0F, 3600000.0F).m_60955_().m_60910_().m_278166_(PushReaction.BLOCK), BlockSetType.f_271198_);
	}
}
