// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.player), written for the bliss mod; not the real library.
package net.minecraft.world.entity.player;

import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	public AbstractContainerMenu f_36095_;
	public AbstractContainerMenu f_36096_;
	private int sleepCounter;

	protected Player(Level level, String name) {
		super(EntityType.f_20532_, level);
		// The profile is built here from the name alone, with a UUID hashed from "OfflinePlayer:"
		// and the name in the platform's default charset; the game's Player is handed its
		// GameProfile by the caller.
		this.gameProfile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
		m_21051_(Attributes.f_22279_).m_22100_(0.1);
	}

	public static Optional<Vec3> m_36130_(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean keepSpawnBlock) {
		// Always present here, computed from the position alone; the game checks the block at that
		// position and gives an empty result when nothing there can serve as a spawn.
		return Optional.of(Vec3.m_82539_(pos));
	}

	public GameProfile m_36316_() {
		return gameProfile;
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_(gameProfile.getName());
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public Abilities m_150110_() {
		return abilities;
	}

	public Abilities getAbilities() {
		return m_150110_();
	}

	public void onUpdateAbilities() {
	}

	public boolean m_7500_() {
		// Always false here; the game's Player leaves this answer to its server and client
		// subclasses.
		return false;
	}

	public boolean canBeSeenAsEnemy() {
		return !m_5833_();
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.m_8020_(inventory.f_35977_) : super.m_6844_(slot);
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND)
			inventory.m_6836_(inventory.f_35977_, stack);
		else
			super.m_8061_(slot, stack);
	}

	public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
		if (stack.m_41619_())
			return null;
		ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
		m_9236_().m_7967_(item);
		return item;
	}

	/** A hit on the target: Forge's attack event first, then the target hurt by the player's attack damage. */
	public void m_5706_(Entity target) {
		if (!MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target)))
			target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
	}

	/** A right click on an entity: Forge's interact event first, then the entity's own answer. */
	public InteractionResult m_36157_(Entity target, InteractionHand hand) {
		PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
		if (MinecraftForge.EVENT_BUS.post(event))
			return event.getCancellationResult();
		return target.m_6096_(this, hand);
	}

	public void m_36334_() {
	}

	/** Adds to the player's count of a custom stat; the server's player keeps them. */
	public void awardStat(ResourceLocation stat, int amount) {
	}

	/** How fast the player mines the block: the held item's speed on it. */
	public float m_36281_(BlockState state) {
		return m_21205_().m_41720_().m_8102_(m_21205_(), state);
	}

	/** Whether the player harvests the block: it needs no tool, or the held item is its tool. */
	public boolean m_36298_(BlockState state) {
		return !state.m_60834_() || m_21205_().m_41720_().m_8096_(state);
	}

	public float m_36403_(float partial) {
		// A fixed 1 here, whatever the partial tick; in the game the value rises from 0 to 1 with
		// the time since the last swing.
		return 1.0F;
	}

	public void m_5661_(Component message, boolean actionBar) {
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		m_5661_(message, actionBar);
	}

	@Override
	public void m_5802_(BlockPos pos) {
		super.m_5802_(pos);
		sleepCounter = 0;
	}

	public void m_6145_(boolean wakeImmediately, boolean updateLevel) {
		MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this));
		m_5796_();
		sleepCounter = 0;
	}

	public boolean m_36317_() {
		return m_5803_() && sleepCounter >= 100;
	}

	public int m_36318_() {
		return sleepCounter;
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		if (m_5803_())
			sleepCounter++;
		if (!m_9236_().m_5776_())
			for (Entity e : m_9236_().m_45933_(this, m_20191_().m_82377_(1, 0.5, 1)))
				if (!e.m_213877_())
					e.m_6123_(this);
	}

	@Override
	protected boolean falls() {
		return super.falls() && !abilities.flying;
	}
}
