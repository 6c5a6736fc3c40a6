/*
 * Turns the programmer_art resource pack on while the client is in the bliss:simulation level and
 * off again when it leaves that level, loses its world or logs out. The client-tick handler
 * compares the current level id with the shared static wasInSimulation flag and calls
 * forceProgrammerArt only on a change, so the pack selection is touched once per entry or exit,
 * not every tick. The logout handler and the no-world branch both clear the flag, so the next
 * entry is seen as a fresh transition.
 */
package net.mcreator.bliss.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class SimulationClientResourcePackHandler {

    /**
     * Shared between both handlers and is the only memory of whether the pack was switched on by
     * this class.
     */
    private static boolean wasInSimulation = false;
    private static final String PROGRAMMER_ART_ID = "programmer_art";

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting only in the END phase keeps the handler from running twice per client tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // With either of these null there is no level to read, so it is handled like leaving the
        // simulation.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            if (wasInSimulation) {
                forceProgrammerArt(mc, false);
            }
            wasInSimulation = false;
            return;
        }

        // A level whose key prints as exactly "bliss:simulation" counts as inside; any other id
        // counts as outside.
        boolean isInSimulation = mc.f_91073_.m_46472_().m_135782_().toString().equals("bliss:simulation");

        if (isInSimulation && !wasInSimulation) {
            wasInSimulation = true;
            forceProgrammerArt(mc, true);
        }
        else if (!isInSimulation && wasInSimulation) {
            wasInSimulation = false;
            forceProgrammerArt(mc, false);
        }
    }

    @SubscribeEvent
    public static void onLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        if (wasInSimulation) {
            forceProgrammerArt(Minecraft.m_91087_(), false);
        }
        wasInSimulation = false;
    }

    private static void forceProgrammerArt(Minecraft mc, boolean enable) {
        PackRepository repository = mc.m_91099_();
        boolean changed = false;

        // Edits go to this private copy and reach the repository only through the set call below.
        List<String> selectedIds = new ArrayList<>(repository.m_10523_());

        if (enable) {
            if (!selectedIds.contains(PROGRAMMER_ART_ID)) {
                // The id is added only when the repository can find a pack for it; otherwise
                // nothing changes.
                Pack pack = repository.m_10507_(PROGRAMMER_ART_ID);
                if (pack != null) {
                    selectedIds.add(PROGRAMMER_ART_ID);
                    changed = true;
                }
            }
        } else {
            if (selectedIds.contains(PROGRAMMER_ART_ID)) {
                selectedIds.remove(PROGRAMMER_ART_ID);
                changed = true;
            }
        }

        // Skipping unchanged cases avoids resetting the selection and running the client call
        // below on every no-op entry or exit.
        if (changed) {
            repository.m_10509_(selectedIds);
            mc.m_91391_();
        }
    }
}
