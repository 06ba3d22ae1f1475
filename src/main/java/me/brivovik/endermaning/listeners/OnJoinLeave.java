/*
 * Sets up each joining player: a hybrid gets its teleporter checked, the shared water check starts
 * once, world height limits are recorded and pumpkin hiding is applied both ways. On quit the id
 * leaves both in-memory sets, so they cover only online players.
 */
package me.brivovik.endermaning.listeners;

import java.util.UUID;

import static me.brivovik.endermaning.Main.plugin;

import me.brivovik.endermaning.Utils.GeneralUtils;
import me.brivovik.endermaning.Utils.TeleporterUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Sets up players as they join and forgets them as they quit
 */
public class OnJoinLeave implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if (GeneralUtils.getEndermen(p)) {
            TeleporterUtils.checkIfHasTeleporter(p);
        }

        //Start checking for water
        if (!GeneralUtils.CHECKING_WATER) {
            GeneralUtils.checkWater();
            // The flag is static, so the first join starts a single check that serves everyone and
            // later joins skip it.
            GeneralUtils.CHECKING_WATER = true;
        }

        // These static fields are overwritten on every join with that player's world.
        GeneralUtils.WORLD_MAX_HEIGHT = p.getWorld().getMaxHeight();
        GeneralUtils.WORLD_MIN_HEIGHT = p.getWorld().getMinHeight();

        if (plugin.getConfig().getBoolean("hidePumpkinPlayers")) {
            GeneralUtils.hidePumpkinPlayers(p);

            if (GeneralUtils.endermen.contains(p.getUniqueId())) {
                // A joining hybrid stops seeing each pumpkin wearer already listed in hidden.
                for (UUID u : GeneralUtils.hidden) {
                    p.hidePlayer(plugin, Bukkit.getPlayer(u));
                }
            }
        }

        if (p.isOp() && GeneralUtils.update) {
            p.sendMessage("[Endermaning] " + ChatColor.BLUE + "A new version is available at https://plugins.example/endermaning!");
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        GeneralUtils.endermen.remove(e.getPlayer().getUniqueId());
        GeneralUtils.hidden.remove(e.getPlayer().getUniqueId());
    }
}
