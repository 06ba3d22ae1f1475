package me.brivovik.endermaning.listeners;

import me.brivovik.endermaning.Utils.GeneralUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Hides or shows a player to hybrids as they put a carved pumpkin on or take it off
 */
public class HidePumpkinPlayers implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        //Checked a tick later, once the helmet slot has changed
        if (e.getClickedInventory() == e.getWhoClicked().getInventory()) {
            GeneralUtils.hidePumpkinPlayers((Player) e.getWhoClicked());
        }
    }
}
