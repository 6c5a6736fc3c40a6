/*
 * A monster entity that is named from its registered entity type through a fixed lookup unless it
 * has a custom name. It can be turned instantly to face another entity. Its damage and despawn
 * overrides all return false.
 */
package net.mcreator.bliss.custom;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class PlayerSoulEntity extends Monster {
   public PlayerSoulEntity(EntityType<? extends PlayerSoulEntity> type, Level level) {
      super(type, level);
      this.m_21530_();
   }

   public static AttributeSupplier.Builder createAttributes() {
      return Monster.m_33035_().m_22268_(Attributes.f_22276_, 40.0).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22277_, 64.0).m_22268_(Attributes.f_22278_, 1.0);
   }

   public static String playerName(EntityType<?> type) {
      ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
      // An unregistered type yields an empty path and so an empty name.
      String path = id == null ? "" : id.m_135815_();
      String name;
      switch(path) {
      case "soul_fox":
         name = "pixelrunner0412";
         break;
      case "soul_myth":
         name = "StoneWisp1998";
         break;
      case "soul_alien":
         name = "DustyOrbit";
         break;
      case "soul_park":
         name = "lina_0817";
         break;
      case "soul_border":
         name = "Edgewalker331";
         break;
      // Any other type path is shown as the name itself.
      default:
         name = path;
      }

      return name;
   }

   public Component m_7755_() {
      // A custom name takes priority over the table name.
      return this.m_8077_() ? super.m_7755_() : Component.m_237113_(playerName(this.m_6095_()));
   }

   public void snapTo(Entity target) {
      double dx = target.m_20185_() - this.m_20185_();
      double dz = target.m_20189_() - this.m_20189_();
      double dy = target.m_20188_() - this.m_20188_();
      // Subtracting 90 converts the math angle to this yaw: a target straight toward +z gives
      // atan2 = 90 degrees, so yaw 0.
      float yaw = (float)Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
      // Pitch is the negated elevation, so a target above gives a negative pitch.
      float pitch = (float)(-Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
      this.m_146922_(yaw);
      // The previous rotation is set to the same value so the turn is not interpolated over a
      // tick.
      this.f_19859_ = yaw;
      this.m_5616_(yaw);
      this.m_5618_(yaw);
      this.m_146926_(pitch);
      this.f_19860_ = pitch;
   }

   public boolean m_6469_(DamageSource source, float amount) {
      // Every damage attempt reports failure.
      return false;
   }

   public boolean m_6785_(double distance) {
      return false;
   }

   public boolean m_8028_() {
      return false;
   }
}
