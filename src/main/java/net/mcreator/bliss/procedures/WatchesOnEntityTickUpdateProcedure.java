/*
 * Moves a stalking mob through phases stored in its persistent data. Each tick it first syncs
 * through WatchesMerge, and while that reports following it hands off to the follow procedure
 * instead. Otherwise, on the server and with a player within 100 blocks, it faces that player.
 * Phase 1 waits for a direct look. The triggered phase then counts ticks to vanish and reappear
 * behind the player, and shadow mode slides the mob toward the player until another look starts
 * following.
 */
package net.mcreator.bliss.procedures;

import net.mcreator.bliss.custom.WatchesMerge;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WatchesOnEntityTickUpdateProcedure {

	public static void execute(Entity entity) {

	    if (entity == null) {
	        return;
	    }
	    
	    WatchesMerge.sync(entity);

	    if (WatchesMerge.following(entity)) {

	        // DELEGAR AL PROCEDURE ESPECIAL
	        WatchesFollowOnEntityTickUpdateProcedure.execute(entity);
	        return;
	    }

	    if (entity.m_6084_() && entity instanceof Mob stalker) {
	    	
	    	Level world = stalker.m_9236_();
	        if (!(world instanceof ServerLevel serverLevel)) {
	            return;
	        }

	        // Buscar al jugador más cercano (usamos serverLevel)
	        Player player = serverLevel.m_45930_(stalker, 100.0D);
	        if (player == null) {
	            return;
	        }

	        // Absent keys read as false and 0.0, so a new mob starts in phase 1.
	        boolean yaMeVio = stalker.getPersistentData().m_128471_("stalker_triggered");
	        boolean modoSombra = stalker.getPersistentData().m_128471_("stalker_shadow_mode");
	        double timerMirada = stalker.getPersistentData().m_128459_("stalker_timer");

	        // Rotación base siempre mirando al jugador
	        stalker.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_146892_());
	        stalker.m_5618_(stalker.m_6080_());
	        stalker.m_146922_(stalker.m_6080_());

	        // ─── MODO SOMBRA (Fase 2) ───
	        if (modoSombra) {
	            // Both vectors are normalized, so their dot product is the cosine of the angle
	            // between the player's view and the direction to the mob's eyes. Above 0.95 means
	            // within about 18 degrees.
	            Vec3 playerLook = player.m_20252_(1.0f).m_82541_();
	            Vec3 toEntity = new Vec3(
	                stalker.m_20185_() - player.m_20185_(),
	                (stalker.m_20186_() + stalker.m_20192_()) - (player.m_20186_() + player.m_20192_()),
	                stalker.m_20189_() - player.m_20189_()
	            ).m_82541_();

	            double dot = playerLook.m_82526_(toEntity);
	            
	            // Once following starts, the check above delegates on the next tick.
	            if (dot > 0.95 && player.m_142582_(stalker)) {
	                WatchesMerge.startFollowing(stalker);
	                
	                return;
	            }
	            // Movimiento manual hacia el jugador
	            double distanciaActual = stalker.m_20270_(player);
	            if (distanciaActual > 1.8D) {
	                // toEntity points from the player to the mob, so scaling it by -0.25 gives a
	                // step toward the player of up to 0.25 blocks per tick. Vertical speed is kept
	                // so gravity still acts, and inside 1.8 blocks the horizontal motion is
	                // zeroed.
	                Vec3 path = toEntity.m_82490_(-0.25D);
	                stalker.m_20334_(path.f_82479_, stalker.m_20184_().f_82480_, path.f_82481_);
	            } else {
	                stalker.m_20334_(0, stalker.m_20184_().f_82480_, 0);
	            }
	            stalker.m_6842_(false);
	            return;
	        }

	        // ─── YA ME VIO (Transición a Fase 2) ───
	        if (yaMeVio) {
	            timerMirada += 1.0;
	            stalker.getPersistentData().m_128347_("stalker_timer", timerMirada);
	            stalker.m_21573_().m_26573_();

	            // Desvanecer visualmente usando el atributo de Invisibilidad vanilla
	            if (timerMirada == 58.0) {
	                // Volverlo invisible del lado del servidor
	                stalker.m_6842_(true);
	            }

	            // Teletransportar detrás del jugador en el tick 59
	            if (timerMirada == 59.0) {
	                // The target is 1.5 blocks behind the player, opposite their look direction,
	                // at foot height. A player at x=10 looking along +X puts the mob at x=8.5.
	                Vec3 lookDir = player.m_20154_().m_82541_();
	                double targetX = player.m_20185_() - (lookDir.f_82479_ * 1.5D);
	                double targetZ = player.m_20189_() - (lookDir.f_82481_ * 1.5D);
	                stalker.m_6034_(targetX, player.m_20186_(), targetZ);
	            }

	            // Activar Fase 2 en el tick 60
	            if (timerMirada >= 60.0) {
	                // The counter only rises in steps of 1.0 from 0, so the exact checks for 58
	                // and 59 fire once. Shadow mode is tested first, so once it is set the counter
	                // stops.
	                stalker.getPersistentData().m_128379_("stalker_shadow_mode", true);
	            }
	            return;
	        }

	        // ─── FASE 1 (Esperando mirada) ───
	        Vec3 pLook = player.m_20252_(1.0f).m_82541_();
	        Vec3 aStalker = new Vec3(
	            stalker.m_20185_() - player.m_20185_(),
	            (stalker.m_20186_() + stalker.m_20192_()) - (player.m_20186_() + player.m_20192_()),
	            stalker.m_20189_() - player.m_20189_()
	        ).m_82541_();

	        // Phase 1 uses a tighter cone than shadow mode: 0.98 is about 11.5 degrees.
	        if (pLook.m_82526_(aStalker) > 0.98 && player.m_142582_(stalker)) {
	            stalker.getPersistentData().m_128379_("stalker_triggered", true);
	        }
	    }
	}
}
