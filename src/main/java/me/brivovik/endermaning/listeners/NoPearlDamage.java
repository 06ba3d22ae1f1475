/*
 * Cancels damage that a thrown ender pearl deals to a player in the hybrid set, unless the
 * pearlDamage config key is true; other damagers and non-hybrids are left alone.
 */
package me.brivovik.endermaning.listeners;

import static me.brivovik.endermaning.Main.plugin;

import me.brivovik.endermaning.Utils.GeneralUtils;

import org.bukkit.entity.EnderPearl;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Ender pearls do no damage to hybrids unless pearlDamage is on
 */
public class NoPearlDamage implements Listener {

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof EnderPearl && GeneralUtils.endermen.contains(e.getEntity().getUniqueId())
                && !plugin.getConfig().getBoolean("pearlDamage")) {
            e.setCancelled(true);
        }
    }
}
