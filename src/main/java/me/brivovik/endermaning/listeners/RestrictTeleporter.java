/*
 * Keeps teleporters with their owner: dropping one is cancelled, and so is clicking one, or
 * pressing a number key whose hotbar slot holds one, in any view other than the player's own
 * inventory.
 */
package me.brivovik.endermaning.listeners;

import me.brivovik.endermaning.Utils.TeleporterUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The teleporter stays with its hybrid
 */
public class RestrictTeleporter implements Listener {

    private static boolean isTeleporter(ItemStack item) {
        return TeleporterUtils.checkIfTeleporter(item, "random") || TeleporterUtils.checkIfTeleporter(item, "pearl");
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        if (isTeleporter(e.getItemDrop().getItemStack())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        //Only the player's own inventory is open when the view is of type CRAFTING
        if (e.getView().getType() != InventoryType.CRAFTING && (isTeleporter(e.getCurrentItem())
                || e.getHotbarButton() >= 0 && isTeleporter(e.getWhoClicked().getInventory().getItem(e.getHotbarButton())))) {
            e.setCancelled(true);
        }
    }
}
