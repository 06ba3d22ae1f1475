// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    public static Server getServer() { return server; }
    public static void setServer(Server server) { Bukkit.server = server; }
    public static String getName() { return "Paper"; }
    public static String getVersion() { return server.getVersion(); }
    public static boolean getOnlineMode() { return false; }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Player getPlayer(UUID id) {
        return server.players.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static Player getPlayer(String name) {
        return server.players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * An unknown UUID gives null here, while Bukkit always returns an OfflinePlayer object.
     */
    public static OfflinePlayer getOfflinePlayer(UUID id) { return getPlayer(id); }

    public static int broadcastMessage(String message) {
        server.players.forEach(p -> p.sendMessage(message));
        server.console.sendMessage(message);
        return server.players.size();
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        // Every non-anvil type gets 27 slots here, whereas Bukkit sizes the inventory by the
        // type's default.
        return type == InventoryType.ANVIL ? new AnvilInventory(title) : new Inventory(type, 27, title);
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = server.commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
