// Stand-in for the AnvilGUI library.
package net.wesjd.anvilgui;

import java.util.function.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;

/** An anvil holding itemLeft: taking the result (slot 2) hands the typed text to onComplete */
public class AnvilGUI {

    public static class Builder implements Listener {

        private BiFunction<Player, String, Response> complete;
        private Consumer<Player> leftInputClick;
        private Consumer<Player> rightInputClick;
        private ItemStack itemLeft;
        private String title;
        private Plugin plugin;
        private Player player;
        private AnvilInventory inventory;

        public Builder onComplete(BiFunction<Player, String, Response> complete) {
            this.complete = complete;
            return this;
        }

        public Builder itemLeft(ItemStack item) {
            itemLeft = item;
            return this;
        }

        public Builder onLeftInputClick(Consumer<Player> click) {
            leftInputClick = click;
            return this;
        }

        public Builder onRightInputClick(Consumer<Player> click) {
            rightInputClick = click;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            this.plugin = plugin;
            return this;
        }

        public void open(Player player) {
            this.player = player;
            inventory = (AnvilInventory) Bukkit.createInventory(null, InventoryType.ANVIL, title);
            inventory.setItem(0, itemLeft);
            inventory.setRenameText(itemLeft.getItemMeta().getDisplayName());
            // The listener is never unregistered here, whereas AnvilGUI drops its listener once
            // the anvil closes.
            Bukkit.getPluginManager().registerEvents(this, plugin);
            player.openInventory(inventory);
        }

        @EventHandler
        public void onInventoryClick(InventoryClickEvent e) {
            if (e.getView().getTopInventory() != inventory) {
                return;
            }
            e.setCancelled(true);

            if (e.getRawSlot() == 0) {
                // Left and right input clicks call their consumers without a null check here;
                // AnvilGUI treats those handlers as optional.
                leftInputClick.accept(player);
            } else if (e.getRawSlot() == 1) {
                rightInputClick.accept(player);
            } else if (e.getRawSlot() == 2) {
                String text = complete.apply(player, inventory.getRenameText()).text;
                if (text != null) {
                    itemLeft.getItemMeta().setDisplayName(text);
                    inventory.setRenameText(text);
                } else if (player.getOpenInventory().getTopInventory() == inventory) {
                    player.closeInventory();
                }
            }
        }
    }

    public record Response(String text) {

        public static Response close() { return new Response(null); }
        public static Response text(String text) { return new Response(text); }
    }
}
