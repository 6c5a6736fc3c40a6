/*
 * A monster that takes no damage, is never removed for distance, avoids water when pathing and
 * keeps its body turned with its head. Rotation is forced in three places: the head-rotation hook
 * applies the new yaw in one step, each tick copies current values into the previous ones, and
 * snapTo turns it straight to a target with no blending.
 */
package net.mcreator.bliss.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Invulnerable entity that never despawns; its body always follows its head rotation.
 */
public class H1ddelYTEntity extends Monster {

    public H1ddelYTEntity(EntityType<? extends H1ddelYTEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        // Never paths through water.
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
        this.m_21441_(BlockPathTypes.WATER_BORDER, -1.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    // Applies the head rotation at once and turns the body with it.
    @Override
    public void m_6541_(float headYaw, int steps) {
        // Replaces the caller's step count with 1 so the yaw is reached at once, then sets both
        // other rotations to the same value.
        super.m_6541_(headYaw, 1);
        this.m_5616_(headYaw);
        this.m_5618_(headYaw);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The body follows the head, without interpolation.
        this.m_5618_(this.m_6080_());
        // Copying current values into the previous ones leaves nothing to interpolate between
        // frames.
        this.f_20884_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
    }

    /** Turns instantly to face the target. */
    public void snapTo(Entity target) {
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double dy = target.m_20188_() - this.m_20188_();
        // atan2(dz, dx) in degrees minus 90 gives the yaw: a target straight along +z (dx 0, dz 1)
        // gives 90 - 90 = 0.
        float headYaw = (float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;
        // Pitch is negative when looking up: a target 1 higher at a horizontal distance of 1 gives
        // -45.
        float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * (180F / Math.PI));
        this.m_146922_(headYaw);
        // The previous yaw and pitch are set as well, so the turn shows without any blending.
        this.f_19859_ = headYaw;
        this.m_5616_(headYaw);
        this.m_5618_(headYaw);
        this.m_146926_(pitch);
        this.f_19860_ = pitch;
    }

    @Override
    public Component m_7755_() {
        return this.m_8077_() ? super.m_7755_() : Component.m_237113_("H1ddelYT");
    }

    /** Cannot be hurt. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    // Never despawns by distance.
    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_8028_() {
        return false;
    }
}
