/*
 * A thief mob built on SoulEntity whose server AI tick runs one branch by priority: flee a nearby
 * non-emerging Torcher while dropping any loot, run from the player while carrying loot until a
 * timer ends, or chase the player and on contact either take the whole main-hand stack or shove an
 * empty-handed player. The stack lives in a server field and only whether it exists is synced; a
 * player's hit, death or the timer ending drops it.
 */
package net.mcreator.bliss.custom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Need of Them. It walks up to the player and TAKES whatever is in the player's hand,
 * or shoves the player when the hand is empty. It drops the stolen item when a player hits it.
 * It flees from the Torcher.
 */
public class NeedOfThemEntity extends SoulEntity {

    /**
     * In ticks at 20 per second: 30 seconds of fleeing, 15 seconds between thefts, 2 seconds
     * between shoves.
     */
    public static final int FLEE_TICKS = 600;
    public static final int STEAL_COOLDOWN = 300;
    public static final int SHOVE_COOLDOWN = 40;

    /** Synced to clients: whether it is carrying a stolen item. */
    private static final EntityDataAccessor<Boolean> LOOT =
            SynchedEntityData.m_135353_(NeedOfThemEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Empty means nothing carried; it is saved to NBT, while LOOT mirrors only whether it is
     * empty.
     */
    private ItemStack stolen = ItemStack.f_41583_;
    private int fleeTicks;
    /**
     * One countdown gates both steal and shove, so a shove also delays the next steal.
     */
    private int cooldown;

    public NeedOfThemEntity(EntityType<? extends NeedOfThemEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Max health 40, movement speed 0.34, attack damage 1 and follow range 32 blocks.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected String soulName() {
        return "N33d0fthem";
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(LOOT, false);
    }

    public boolean hasLoot() {
        return this.f_19804_.m_135370_(LOOT);
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // While silenced the whole tick is skipped, cooldown and flee timer included.
        if (CorruptBehaviors.silenced(this)) return;
        if (this.cooldown > 0) this.cooldown--;
        // Writes only when the flag disagrees with the stack, so it is not resent every tick; this
        // also restores it after loading, since LOOT itself is not saved.
        if (this.hasLoot() == this.stolen.m_41619_()) {
            this.f_19804_.m_135381_(LOOT, !this.stolen.m_41619_());
        }

        // Takes the first Torcher found within 12 blocks of its box, ignoring any still emerging.
        TorcherEntity fear = this.m_9236_().m_6443_(TorcherEntity.class,
                this.m_20191_().m_82400_(12.0), t -> !t.isEmerging()).stream().findFirst().orElse(null);
        if (fear != null) {
            // Fear outranks loot: it lets go of whatever it holds and runs.
            if (!this.stolen.m_41619_()) dropStolen();
            if (this.f_19797_ % 10 == 0) {
                // The target is 14 blocks straight away from the Torcher: the difference vector is
                // normalized, scaled and added to its own position.
                Vec3 away = this.m_20182_().m_82549_(this.m_20182_().m_82546_(fear.m_20182_()).m_82541_().m_82490_(14));
                this.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.6);
            }
            if (this.f_19797_ % 40 == 0) {
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12245_,
                        SoundSource.HOSTILE, 1.2F, 1.3F);
            }
            return;
        }

        Player player = nearestPlayer(32.0);
        if (!this.stolen.m_41619_()) {
            // Running with the loot; when the flee timer runs out it drops it and laughs.
            this.fleeTicks--;
            if (player != null && this.f_19797_ % 20 == 0) {
                Vec3 away = this.m_20182_().m_82549_(this.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(16));
                this.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.5);
            }
            if (this.fleeTicks <= 0) {
                dropStolen();
                laugh();
            }
            return;
        }

        if (player == null) return;
        lookAtPlayer(player);
        if (this.f_19797_ % 5 == 0) this.m_21573_().m_5624_(player, 1.3);

        // Contact means its box grown by 0.6 on each side overlaps the player's box.
        if (this.cooldown == 0 && this.m_20191_().m_82400_(0.6).m_82381_(player.m_20191_())) {
            ItemStack hand = player.m_21205_();
            if (!hand.m_41619_()) {
                // Copies the stack and then clears the hand, so the item exists only once.
                this.stolen = hand.m_41777_();
                player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                this.fleeTicks = FLEE_TICKS;
                this.cooldown = STEAL_COOLDOWN;
                laugh();
            } else {
                Vec3 push = player.m_20182_().m_82546_(this.m_20182_());
                // Flattened before normalizing, so the push is 0.9 sideways plus a fixed 0.35
                // upward however high the player stands.
                push = new Vec3(push.f_82479_, 0, push.f_82481_).m_82541_();
                player.m_5997_(push.f_82479_ * 0.9, 0.35, push.f_82481_ * 0.9);
                // Marks the player's motion as changed so the new velocity reaches that player's
                // client.
                player.f_19864_ = true;
                player.m_6469_(this.m_269291_().m_269333_(this), 1.0F);
                this.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12314_,
                        SoundSource.HOSTILE, 1.0F, 0.8F);
                this.cooldown = SHOVE_COOLDOWN;
            }
        }
    }

    private void laugh() {
        this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12549_,
                SoundSource.HOSTILE, 1.2F, 0.6F);
    }

    private void dropStolen() {
        if (!this.stolen.m_41619_()) {
            // Spawns the stack at its position and then clears the field, so a second call drops
            // nothing.
            this.m_19983_(this.stolen);
            this.stolen = ItemStack.f_41583_;
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Only a successful server-side hit whose attacking entity is a player drops the loot.
        if (hurt && !this.m_9236_().m_5776_() && source.m_7639_() instanceof Player) {
            dropStolen(); // attacking it knocks the stolen item loose
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!this.m_9236_().m_5776_()) dropStolen();
        super.m_6667_(source);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Written only when present; on load a missing key gives back the empty stack.
        if (!this.stolen.m_41619_()) tag.m_128365_("Stolen", this.stolen.m_41739_(new CompoundTag()));
        tag.m_128405_("Flee", this.fleeTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.stolen = tag.m_128441_("Stolen") ? ItemStack.m_41712_(tag.m_128469_("Stolen")) : ItemStack.f_41583_;
        this.fleeTicks = tag.m_128451_("Flee");
    }
}
