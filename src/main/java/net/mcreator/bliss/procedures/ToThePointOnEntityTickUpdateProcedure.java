/*
 * Per-tick behaviour for a mob with a player within 32 blocks. While that player holds an
 * end_simulation item within 12 blocks, the mob just walks to them. Otherwise it attacks another
 * nearby living entity or, with follow_player set, trails the player. Items within 3 blocks of the
 * mob go into that player's inventory, and nothing runs in the GoodEndingContent.NAMELESS
 * dimension.
 */
package net.mcreator.bliss.procedures;

import java.util.List;

import net.mcreator.bliss.custom.GoodEndingContent;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class ToThePointOnEntityTickUpdateProcedure {
	public static void execute(Entity entity) {
		if (entity != null && entity.m_9236_().m_46472_() == GoodEndingContent.NAMELESS) return;
		if (entity == null) return;
		if (!entity.m_6084_() || entity == null || !(entity.m_9236_() instanceof ServerLevel level))
			return;

		Player p = level.m_45930_(entity, 32d);
		CompoundTag nbt = entity.getPersistentData();

		if (p != null && entity instanceof Mob m) {
			double distanceToP = entity.m_20270_(p);
			// Matching by substring counts any item whose name contains end_simulation, in either
			// hand.
			boolean holdingEndItem = p.m_21205_().m_41720_().toString().contains("end_simulation") || p.m_21206_().m_41720_().toString().contains("end_simulation");

			if (holdingEndItem && distanceToP < 12.0) {
				m.m_21573_().m_5624_(p, 1.5);
				m.m_21563_().m_24960_(p, 90.0F, 90.0F);

				double msgTimer = nbt.m_128459_("end_msg_timer");
				// The timer counts 0 to 20 and then wraps, a 21-tick cycle; the return below also
				// skips combat and item collection.
				if (msgTimer >= 20) {
					nbt.m_128347_("end_msg_timer", 0.0);
				} else {
					nbt.m_128347_("end_msg_timer", msgTimer + 1.0);
				}
				return;
			}

			// COMBATE DESPIADADO (Busca cualquier LivingEntity en 16 bloques)
			LivingEntity target = null;
			List<LivingEntity> posiblesObjetivos = level.m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(16.0));
			
			// The first match in list order wins, not the nearest, and entities whose type name
			// contains to_the_point are passed over.
			for (LivingEntity ent : posiblesObjetivos) {
				// No atacarse a sí mismo, al jugador ni a su propio tipo
				if (ent != entity && ent != p && !ent.m_6095_().toString().contains("to_the_point")) {
					target = ent;
					break;
				}
			}

			if (target != null && target.m_6084_()) {
				if (!nbt.m_128471_("is_fighting")) {
					nbt.m_128379_("is_fighting", true);
				}
				m.m_21573_().m_5624_(target, 1.4);
				if (entity.m_20270_(target) < 2.2) {
					// In range, the mob both runs its attack call and deals a direct 20-point hit
					// on every tick.
					m.m_7327_(target);
					target.m_6469_(level.m_269111_().m_269333_(m), 20.0f);
				}
			} else {
				nbt.m_128379_("is_fighting", false);
				if (nbt.m_128471_("follow_player")) {
					if (distanceToP > 2.5) m.m_21573_().m_5624_(p, 1.2);
					else m.m_21573_().m_26573_();
				}
				// Tarea de recoger madera, aún sin comportamiento
				if (nbt.m_128471_("get_wood_task")) {
				}
			}

			// RECOLECCIÓN ABSOLUTA
			List<ItemEntity> items = level.m_45976_(ItemEntity.class, entity.m_20191_().m_82400_(3.0));
			for (ItemEntity item : items) {
				if (item.m_6084_() && p instanceof ServerPlayer sp) {
					// Only an emptied stack's entity is removed, so the part of a stack that does
					// not fit stays on the ground.
					sp.m_150109_().m_36054_(item.m_32055_());
					if (item.m_32055_().m_41619_()) item.m_146870_();
				}
			}
		}
	}
}
