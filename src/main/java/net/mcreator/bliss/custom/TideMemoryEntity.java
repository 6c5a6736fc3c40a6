/*
 * Mob for tide memories whose form is a synced integer, saved as "Variant". Each server tick
 * branches on the form. COPY steers itself at the nearest player and strikes on a cooldown, and
 * ECHO replays a ListTag of recorded frames given through setEcho. DAD and KID check every 10
 * ticks for a player within VANISH_RANGE and disappear. It takes no damage, is not pushed, pushes
 * nothing and is never removed for distance.
 */
package net.mcreator.bliss.custom;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Tide memories. Four forms: DAD, KID, COPY (chases the nearest player) and ECHO (replays recorded frames). */
public class TideMemoryEntity extends Mob {
	public static final int DAD = 0;
	public static final int KID = 1;
	public static final int COPY = 2;
	public static final int ECHO = 3; // plays back a recorded path
	/**
	 * Flat frame list, seven doubles per frame: x, y, z, yaw, pitch, a swing flag and a crouch
	 * flag. It is not written to the save tag, so after a reload an ECHO finds it null and removes
	 * itself.
	 */
	private ListTag echo;
	/**
	 * echoStep counts half-frames played; echoHold counts ticks after the last frame.
	 */
	private int echoStep, echoHold;
	private static final EntityDataAccessor<Integer> VARIANT =
			SynchedEntityData.m_135353_(TideMemoryEntity.class, EntityDataSerializers.f_135028_);

	public static final double VANISH_RANGE = 14.0; // a player this close makes it vanish
	/**
	 * Ticks left before COPY may strike again.
	 */
	private int hitCooldown;

	public TideMemoryEntity(EntityType<? extends TideMemoryEntity> type, Level level) {
		super(type, level);
		// Built with no AI, invulnerable, silent and kept from despawning; all movement comes from
		// the tick code below.
		m_21557_(true);
		m_20331_(true);
		m_20225_(true);
		m_21530_();
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(VARIANT, DAD);
	}

	public int variant() {
		return f_19804_.m_135370_(VARIANT);
	}

	public void setVariant(int variant) {
		f_19804_.m_135381_(VARIANT, variant);
		// KID also gets an item in its main hand; loading goes through here too, so a reloaded KID
		// keeps it.
		if (variant == KID) m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42523_));
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("Variant", variant());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A missing key reads as 0, which is DAD.
		setVariant(tag.m_128451_("Variant"));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!(m_9236_() instanceof ServerLevel server)) return;

		if (variant() == COPY) {
			chase(server);
			return;
		}
		if (variant() == ECHO) {
			echo(server);
			return;
		}
		// DAD and KID scan for players only on every tenth tick.
		if (f_19797_ % 10 != 0) return;
		Player near = server.m_45930_(this, VANISH_RANGE);
		if (near != null) { // a player came close: gone
			server.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + m_20206_() * 0.5,
					m_20189_(), 12, 0.3, 0.5, 0.3, 0.01);
			m_146870_();
		}
	}

	public void setEcho(ListTag frames) {
		this.echo = frames;
	}

	/** Replays the recorded frames (seven values each), interpolating between them. */
	private void echo(ServerLevel server) {
		if (echo == null) {
			m_146870_();
			return;
		}
		// Interpolation needs frame i+1, so playback stops at the second-to-last frame. For
		// example, 10 frames (70 values) play i = 0..8 over 18 ticks and then hold for 61 ticks; a
		// list with fewer than two frames goes straight to the hold.
		int n = echo.size() / 7;
		int i = echoStep / 2;
		if (i >= n - 1) {
			// recording finished: hold for a moment, then vanish
			if (++echoHold > 60) {
				server.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + 1.0, m_20189_(), 15, 0.3, 0.6, 0.3, 0.01);
				m_146870_();
			}
			return;
		}
		// Even steps sit on frame i (k = 0) and odd steps halfway to frame i+1 (k = 0.5), so each
		// recorded frame spans two ticks.
		double k = (echoStep % 2) / 2.0;
		double x = lerp(i, 0, k), y = lerp(i, 1, k), z = lerp(i, 2, k);
		float yaw = (float) echo.m_128772_(i * 7 + 3);
		float pitch = (float) echo.m_128772_(i * 7 + 4);
		m_6034_(x, y, z);
		m_146922_(yaw);
		m_5616_(yaw);
		m_5618_(yaw);
		m_146926_(pitch);
		// Swings once per frame, on its even step; flag values above 0.5 count as true.
		if (echoStep % 2 == 0 && echo.m_128772_(i * 7 + 5) > 0.5) m_6674_(InteractionHand.MAIN_HAND);
		m_20260_(echo.m_128772_(i * 7 + 6) > 0.5);
		echoStep++;
	}

	private double lerp(int i, int c, double k) {
		double a = echo.m_128772_(i * 7 + c), b = echo.m_128772_((i + 1) * 7 + c);
		return a + (b - a) * k;
	}

	/** Walks toward the nearest player and hits them on a cooldown. */
	private void chase(ServerLevel server) {
		Player target = server.m_45930_(this, 32.0);
		if (target == null) return;
		Vec3 to = target.m_20182_().m_82546_(m_20182_());
		double dist = to.m_82553_();
		// atan2 measures from +x, and subtracting 90 converts it to yaw, where 0 faces +z.
		float yaw = (float) (Math.atan2(to.f_82481_, to.f_82479_) * 180.0 / Math.PI) - 90;
		m_146922_(yaw);
		m_5616_(yaw);
		m_5618_(yaw);
		// Moves 0.16 blocks per tick on the horizontal plane and stops inside 1.3 blocks of the
		// target.
		if (dist > 1.3) m_6478_(MoverType.SELF, to.m_82542_(1, 0, 1).m_82541_().m_82490_(0.16));
		// The cooldown only counts down while a target is within 32 blocks; a hit needs a distance
		// under 1.6, deals 3 damage and then waits 20 ticks.
		if (hitCooldown > 0) {
			hitCooldown--;
		} else if (dist < 1.6) {
			hitCooldown = 20;
			m_6674_(InteractionHand.MAIN_HAND);
			target.m_6469_(server.m_269111_().m_269333_(this), 3.0f);
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return false; // cannot be hurt
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	protected void m_7324_(Entity entity) {
	}

	@Override
	public boolean m_6785_(double distance) {
		return false; // never despawns when far away
	}
}
