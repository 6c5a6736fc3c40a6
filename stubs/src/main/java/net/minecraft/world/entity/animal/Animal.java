// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.animal), written for the bliss mod; not the real library.
package net.minecraft.world.entity.animal;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Animal extends AgeableMob {
	private int inLove, rest;
	private Player loveCause;

	public Animal(EntityType<? extends Animal> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8099_() {
		// Every animal here gets this goal; Minecraft's base registers none.
		f_21345_.m_25352_(2, new BreedGoal(this, 1.0));
	}

	/** Whether it eats the item: the game's food for its kind. */
	public boolean m_6898_(ItemStack stack) {
		// Always false in this stub; Minecraft's base accepts wheat.
		return false;
	}

	protected static boolean isAny(ItemStack stack, String... ids) {
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		return key != null && List.of(ids).contains(key.m_135815_());
	}

	/** Fed its food, an adult that is neither in love nor resting from breeding eats one and comes into love. */
	@Override
	protected InteractionResult m_6071_(Player player, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (!m_6898_(stack) || m_6162_() || inLove > 0 || rest > 0)
			return super.m_6071_(player, hand);
		if (!player.m_150110_().f_35937_)
			stack.m_41774_(1);
		m_27595_(player);
		return InteractionResult.m_19078_(m_9236_().m_5776_());
	}

	@Override
	protected void m_8024_() {
		super.m_8024_();
		if (rest > 0)
			rest--;
		if (inLove > 0 && --inLove == 0)
			loveCause = null;
	}

	public void m_27595_(@Nullable Player player) {
		inLove = 600;
		loveCause = player;
	}

	public boolean m_27593_() {
		return inLove > 0;
	}

	public void m_27594_() {
		inLove = 0;
		loveCause = null;
	}

	public boolean m_7848_(Animal other) {
		return other != this && other.getClass() == getClass() && m_27593_() && other.m_27593_();
	}

	/**
	 * Breeds with the partner: the baby's event goes out with the player who fed one of them, and unless it is cancelled the baby
	 * joins the level at this parent, which rests from breeding for a while, as the partner does.
	 */
	public void m_27563_(ServerLevel level, Animal partner) {
		AgeableMob child = m_142606_(level, partner);
		Player cause = loveCause != null ? loveCause : partner.loveCause;
		boolean cancelled = MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(this, child, cause));
		m_27594_();
		partner.m_27594_();
		if (cancelled || child == null)
			return;
		rest = 6000;
		partner.rest = 6000;
		child.m_6863_(true);
		child.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0, 0);
		// No experience or stats are given here; Minecraft's drops experience orbs when the game
		// rule allows.
		level.m_7967_(child);
	}
}
