/*
 * Deletes the plugin's help book when a player right-clicks with it, in the air or at a block. The
 * book is recognised only by its light-purple title, so other written books and other actions are
 * ignored.
 */
package me.brivovik.endermaning.listeners;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * The help book is disposed once it is opened
 */
public class RemoveHelpBook implements Listener {

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        ItemStack item = e.getItem();

        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK
                || item == null || item.getType() != Material.WRITTEN_BOOK) {
            return;
        }

        if ((ChatColor.LIGHT_PURPLE + "Help book for [Endermaning]").equals(((BookMeta) item.getItemMeta()).getTitle())) {
            // Inventory.remove takes every stack equal to the held book, so duplicate copies
            // disappear too.
            e.getPlayer().getInventory().remove(item);
        }
    }
}
