/*
 * On the server side, runs two commands as the given entity: a teleport into bliss:hell and a
 * jigsaw placement near the target. A 15% roll picks the cliffs variant, with the teleport at Y
 * 230 and the structure at Y 232. Otherwise it uses the normal door, with the teleport at Y 76 and
 * the structure at Y 78.
 */
package net.mcreator.bliss.procedures;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class HellPlayerEntersDimensionProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			Entity _ent = entity;
			if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null) {
				// The source uses the entity's position, rotation and level, and permission level
				// 4, the highest, which allows both tp and place. The @p selector in the commands
				// resolves against this source's position.
				CommandSourceStack source = new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(), _ent.m_9236_() instanceof ServerLevel ? (ServerLevel) _ent.m_9236_() : null, 4, _ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent);
				
				// SORTEO: 15% para entrar por el acantilado
				boolean isCliffs = Math.random() < 0.15;

				if (isCliffs) {
					// ACTIVAMOS EL ACANTILADO
					_ent.m_20194_().m_129892_().m_230957_(source, "execute in bliss:hell run tp @p -41 230 75");
					// The jigsaw uses depth 7, at the same X and Z as the teleport target and 2
					// blocks higher.
					_ent.m_20194_().m_129892_().m_230957_(source, "place jigsaw bliss:cliffs bliss:cliffs_door 7 -41 232 75");
				} else {
					// ACTIVAMOS LA ENTRADA NORMAL
					_ent.m_20194_().m_129892_().m_230957_(source, "execute in bliss:hell run tp @p -41 76 75");
					_ent.m_20194_().m_129892_().m_230957_(source, "place jigsaw bliss:hell bliss:hell_door 7 -41 78 75");
				}
			}
		}
	}
}
