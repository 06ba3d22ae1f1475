/*
 * Cancels an enderman's targeting of a player in the hybrid set unless hostileEndermen is on; the
 * null check covers events in which a target is being cleared.
 */
package me.brivovik.endermaning.listeners;

import static me.brivovik.endermaning.Main.plugin;

import me.brivovik.endermaning.Utils.GeneralUtils;

import org.bukkit.entity.Enderman;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

/**
 * Endermen don't target hybrids unless hostileEndermen is on
 */
public class StopHostileEndermen implements Listener {

    @EventHandler
    public void onEntityTarget(EntityTargetEvent e) {
        if (e.getEntity() instanceof Enderman && e.getTarget() != null && GeneralUtils.endermen.contains(e.getTarget().getUniqueId())
                && !plugin.getConfig().getBoolean("hostileEndermen")) {
            e.setCancelled(true);
        }
    }
}
