package net.mcreator.bliss.procedures;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Holds the player, level and entity until it fires and unregisters itself.
 */
class RefractorBlackScreenTimer {
	private int ticks;
	final Player player;
	final ServerLevel level;
	final Entity entity;
	RefractorBlackScreenTimer(Player player, ServerLevel level, Entity entity) {
		this.player = player;
		this.level = level;
		this.entity = entity;
		this.ticks = 0;
	}

	public void start() {
		// Must be called before any counting happens, because nothing ticks until it is
		// registered.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent
	public void onTick(TickEvent.ServerTickEvent event) {
		// Counts one ServerTickEvent call per tick, at the end phase only.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		ticks++;
		if (ticks >= 60) {
            // 3 seconds have passed. Turn the screen back on!
            player.getPersistentData().m_128379_("black_screen_active", false);
           
            // Deal 6 damage (3 hearts) to the player
            player.m_6469_(level.m_269111_().m_269264_(), 6.0F);
           
            // Remove the entity on the server side
            if (!entity.m_9236_().m_5776_()) {
                entity.m_146870_();
            }
           
            // Unregister this listener so it only runs once
            MinecraftForge.EVENT_BUS.unregister(this);
        }
	}
}
