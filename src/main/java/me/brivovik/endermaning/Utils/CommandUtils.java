/*
 * Static handlers for the /endermaning subcommands, each taking the sender and the raw argument
 * array, where args[1] holds the value. Setting handlers check the argument count, lower-case the
 * value, write one key through plugin.getConfig(), re-apply copyHeader, save config.yml and
 * broadcast the change. An unknown value only returns a usage message and leaves the config as it
 * was. Add and remove also update the shared GeneralUtils.endermen list, hand out or take away the
 * teleporter through TeleporterUtils, and hide or show the players in GeneralUtils.hidden. The
 * teleporter and pumpkin handlers re-apply their effect to every online player at once.
 */
package me.brivovik.endermaning.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import static me.brivovik.endermaning.Main.plugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Utility class for the command executor
 */
public class CommandUtils {

    /**
     * Help command
     * @param sender CommandSender object
     */
    public static void callHelp(CommandSender sender){
        // The book has to go into an inventory, so senders such as the console only get an error,
        // and the cast further down is then valid.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Sorry, only a player can run the help command for endermaning!");
            return;
        }

        ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
        // The item is a written book, so its meta can be cast to BookMeta to set the title, author
        // and pages.
        BookMeta meta = (BookMeta) book.getItemMeta();

        meta.setTitle(ChatColor.LIGHT_PURPLE + "Help book for [Endermaning]");
        meta.setAuthor("Blockcrafter77, developer of Endermaning");

        List<String> lore = new ArrayList<>();
        // The lore is only text; nothing in this method removes the book after reading.
        lore.add("Automatically disposed when reading!");

        meta.setLore(lore);

        List<String> pages = new ArrayList<>();

        // Each add becomes one page, and the line breaks and spaces place the text on that page.
        pages.add(ChatColor.GOLD + "\n \n   [Endermaning by  \n  Blockcrafter77]  ");

        pages.add(ChatColor.DARK_PURPLE + "\n \n     If you are not \n    comfortable with  \n commands and want to\n use the GUI, just do\n     /endermaning    ");

        pages.add(ChatColor.DARK_PURPLE + "\n /endermaning [add/remove] [(Player name)]: Adds or removes players whom have Enderman status. \n /endermaning [reload]: Reloads the plugin after manual changes to config.yml, so that restart is not needed.");

        pages.add(ChatColor.DARK_PURPLE + "\n /endermaning [list]: Lists all Endermen hybrids. \n \n /endermaning [teleporter] [random/infinite]: Change the Endermen hybrid teleporting mechanism.");

        pages.add(ChatColor.DARK_PURPLE + "\n \n /endermaning [hidepumpkinplayers] [true/false]: Change if players with Enderman status can see players with pumpkin heads on.");

        pages.add(ChatColor.DARK_PURPLE + "\n \n /endermaning [silkhands] [true/false]: Change if Players with Enderman status will get a silk touched version of the block if block is broken with hand.");

        pages.add(ChatColor.DARK_PURPLE + "\n \n /endermaning [hostileendermen] [true/false]: Change if Enderman will attack players with Enderman status.");

        pages.add(ChatColor.DARK_PURPLE + "\n \n /endermaning [waterrainhurt] [true/false]: Change if players with Enderman status get hurt in the rain and water.");

        pages.add(ChatColor.DARK_PURPLE + "\n \n /endermaning [cooldown] [(natural number)]: Change the cooldown time for teleportation! At least 1 second of cooldown is needed,");

        pages.add(ChatColor.GOLD + "\n \n    End of help book.  \n  This book has been\n      automatically  \n        disposed.    ");

        meta.setPages(pages);

        book.setItemMeta(meta);

        Player p = (Player) sender;

        // firstEmpty returns -1 when every slot is taken, so the book is dropped at the player's
        // feet instead of being lost.
        if (p.getInventory().firstEmpty() == -1){
            p.getWorld().dropItemNaturally(p.getLocation(), book);
            p.sendMessage("[Endermaning] A help book has been dropped on the ground!");
        }
        else{
            p.getInventory().addItem(book);
        }
    }

    /**
     * Reload command
     * @param sender CommandSender object
     */
    public static void callReload(CommandSender sender){
        // reloadConfig reads config.yml from disk again, dropping values only held in memory.
        // Saving afterwards writes the file back with its header.
        plugin.reloadConfig();
        plugin.getConfig().options().copyHeader(true);
        plugin.saveConfig();
        sender.sendMessage(ChatColor.GOLD + "[Endermaning]: Plugin reloaded!");
    }

    /**
     * Add command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callAdd(CommandSender sender, String[] args){
        // args[0] is the subcommand, so fewer than two entries means no player name was given.
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [add] [(Player name)]");
        } else {
            String name = args[1];
            // getPlayer finds online players only, so a known but offline name gives null and the
            // message below.
            Player p = Bukkit.getPlayer(name);

            if (p == null) {
                sender.sendMessage(ChatColor.RED + "[Endermaning] " + name + " is offline! Try again when " + name + " is online.");
            } else {

                // Stores the flag under enderman.<uuid>, e.g. enderman.<uuid of the player> =
                // true, so the status is kept in config.yml.
                plugin.getConfig().set("enderman." + p.getUniqueId(), true);
                plugin.getConfig().options().copyHeader(true);
                plugin.saveConfig();

                // The contains check keeps the list free of duplicates when the same player is
                // added twice.
                if (!GeneralUtils.endermen.contains(p.getUniqueId())) {
                    GeneralUtils.endermen.add(p.getUniqueId());
                }
                // Measured before the teleporter check, which may fill the last free slot, so the
                // message matches where the teleporter went.
                boolean full = p.getInventory().firstEmpty() == -1;
                TeleporterUtils.checkIfHasTeleporter(p);

                if (full){
                    p.sendMessage(ChatColor.GOLD + "[Endermaning] You are now an Enderman hybrid! You teleporter has been dropped on the ground.");
                }
                else{
                    p.sendMessage(ChatColor.GOLD + "[Endermaning] You are now an Enderman hybrid! A teleporter has been deposited into your inventory.");
                }

                Bukkit.broadcastMessage(ChatColor.GOLD + " [Endermaning] " + p.getDisplayName() + " is now an Enderman hybrid!");

                // With hiding on, the new hybrid at once stops seeing every player already in the
                // hidden set, as the other hybrids do.
                if (plugin.getConfig().getBoolean("hidePumpkinPlayers")) {
                    for (UUID u : GeneralUtils.hidden){
                        p.hidePlayer(plugin, Bukkit.getPlayer(u));
                    }
                }
            }
        }
    }

    /**
     * Remove command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callRemove(CommandSender sender, String[] args){
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [remove] [(Player name)]");
        } else {
            String name = args[1];
            Player p = Bukkit.getPlayer(name);

            if (p != null) {

                // Setting the key to null deletes it from the config, which undoes what callAdd
                // stored.
                plugin.getConfig().set("enderman." + p.getUniqueId(), null);
                plugin.getConfig().options().copyHeader(true);
                plugin.saveConfig();

                GeneralUtils.endermen.remove(p.getUniqueId());

                String teleporterType;
                // The type string has to match the teleporter given out in the current mode:
                // random when randomTeleport is true, pearl otherwise.
                if (plugin.getConfig().getBoolean("randomTeleport")) {
                    teleporterType = "random";
                } else {
                    teleporterType = "pearl";
                }

                // The loop stops after the first teleporter it finds.
                for (ItemStack item : p.getInventory()) {
                    if (TeleporterUtils.checkIfTeleporter(item, teleporterType)) {
                        p.getInventory().remove(item);
                        break;
                    }
                }
            } else {
                sender.sendMessage(ChatColor.RED + "[Endermaning] " + name + " is offline! Try again when " + name + " is online.");
                // Returns so the messages and show calls below run only for an online player who
                // was removed.
                return;
            }

            p.sendMessage(ChatColor.GOLD + "[Endermaning] You no longer an Enderman hybrid! The teleporter has been removed from your inventory.");
            Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] " + p.getDisplayName() + " is no longer an Enderman hybrid!");

            // Undoes the hiding done in callAdd, so the former hybrid sees the players in the
            // hidden set again.
            if (plugin.getConfig().getBoolean("hidePumpkinPlayers")) {
                for (UUID u : GeneralUtils.hidden){
                    p.showPlayer(plugin, Bukkit.getPlayer(u));
                }
            }
        }
    }

    /**
     * List command
     * @param sender CommandSender object
     */
    public static void callList(CommandSender sender){
        // An empty list gets its own message instead of a bare header.
        if (GeneralUtils.endermen.size() == 0){
            sender.sendMessage(ChatColor.AQUA + "[Endermaning] No players are hybrids!");
        }
        else{
            sender.sendMessage(ChatColor.AQUA + "[Endermaning] All Endermen hybrids are listed below:");
            for (UUID u : GeneralUtils.endermen){
                // Names are looked up by UUID at call time, so the shown name is the player's
                // current display name.
                sender.sendMessage(ChatColor.LIGHT_PURPLE + Objects.requireNonNull(Bukkit.getPlayer(u)).getDisplayName());
            }
        }
    }

    /**
     * Teleporter command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callTeleporter(CommandSender sender, String[] args){
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [teleport] [random/infinite]");
        } else {
            // The value is lower-cased, so inputs such as Random or INFINITE also match.
            switch (args[1].toLowerCase()) {
                case "random":
                    // true selects random mode and false selects infinite pearls. callRemove reads
                    // the same key to decide which teleporter to take away.
                    plugin.getConfig().set("randomTeleport", true);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Teleport mode set random teleport!");

                    for (Player p : Bukkit.getOnlinePlayers()){
                        // Re-runs the teleporter check for every online player after the key has
                        // changed, so it runs under the new mode.
                        TeleporterUtils.checkIfHasTeleporter(p);
                    }
                    break;
                case "infinite":
                    plugin.getConfig().set("randomTeleport", false);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Teleport mode set infinite pearls!");

                    for (Player p : Bukkit.getOnlinePlayers()){
                        TeleporterUtils.checkIfHasTeleporter(p);
                    }
                    break;
                default:
                    sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [teleporter] [random/infinite]");
            }
        }
    }

    /**
     * HidePumpkinPlayers command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callHidePumpkinPlayers(CommandSender sender, String[] args){
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [hidepumpkinplayers] [true/false]");
        } else {
            switch (args[1].toLowerCase()) {
                case "true":
                    // The key is saved before the loop, so hidePumpkinPlayers sees hiding turned
                    // on.
                    plugin.getConfig().set("hidePumpkinPlayers", true);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Players whom wear carved pumpkins are now invisible to Endermen hybrids!");

                    for (Player p : Bukkit.getOnlinePlayers()){
                        // Applied to every online player, so the new setting takes effect without
                        // anyone rejoining.
                        GeneralUtils.hidePumpkinPlayers(p);
                    }
                    break;
                case "false":
                    plugin.getConfig().set("hidePumpkinPlayers", false);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Players whom wear carved pumpkins will be visible to Endermen hybrids regardless!");
                    // Show every pumpkin wearer to every hybrid again
                    for (Player p: Bukkit.getOnlinePlayers()){
                        // An empty helmet slot gives null, so it is checked before getType; only
                        // players wearing a carved pumpkin were hidden.
                        if (p.getInventory().getHelmet() != null && p.getInventory().getHelmet().getType() == Material.CARVED_PUMPKIN){
                            for (Player pl : Bukkit.getOnlinePlayers()){
                                // Only hybrids had pumpkin wearers hidden from them, so other
                                // players are skipped.
                                if (!GeneralUtils.endermen.contains(pl.getUniqueId())){
                                    continue;
                                }
                                pl.showPlayer(plugin, p);
                            }
                        }
                    }
                    // Cleared after showing everyone, so add and remove do not act on entries that
                    // are no longer hidden.
                    GeneralUtils.hidden.clear();
                    break;
                default:
                    sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [hidepumpkinplayers] [true/false]");
            }
        }
    }

    /**
     * SilkHands command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callSilkHands(CommandSender sender, String[] args){
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [silkhands] [true/false]");
        } else {
            switch (args[1].toLowerCase()) {
                case "true":
                    // Only the config value changes here; no online player is updated by this
                    // command.
                    plugin.getConfig().set("silkHands", true);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Enderman hybrids now have silk touch enchanted hands!");
                    break;
                case "false":
                    plugin.getConfig().set("silkHands", false);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Enderman hybrids no longer have silk touch enchanted hands!");
                    break;
                default:
                    sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [silkhands] [true/false]");
            }
        }
    }

    /**
     * HostileEndermen command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callHostileEndermen(CommandSender sender, String[] args){
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [hostileEndermen] [true/false]");
        } else {
            switch (args[1].toLowerCase()) {
                case "true":
                    // As with the other switches, only the hostileEndermen key is written and
                    // announced.
                    plugin.getConfig().set("hostileEndermen", true);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Endermen are no longer passive to Enderman hybrids!");
                    break;
                case "false":
                    plugin.getConfig().set("hostileEndermen", false);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Endermen are now passive to Endermen hybrids!");
                    break;
                default:
                    sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [hostileEndermen] [true/false]");
            }
        }
    }

    /**
     * WaterRainHurt command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callWaterRainHurt(CommandSender sender, String[] args){
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [waterRainHurt] [true/false]");
        } else {
            switch (args[1].toLowerCase()) {
                case "true":
                    // Writes only the waterRainHurt key; the water check itself is not started or
                    // stopped here.
                    plugin.getConfig().set("waterRainHurt", true);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();
                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Endermen hybrids are now hurt by water and rain!");
                    break;
                case "false":
                    plugin.getConfig().set("waterRainHurt", false);
                    plugin.getConfig().options().copyHeader(true);
                    plugin.saveConfig();

                    Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Endermen hybrids are no longer hurt by water and rain!");
                    break;
                default:
                    sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [waterRainHurt] [true/false]");
            }
        }
    }

    /**
     * Cooldown command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callCooldown(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [cooldown] [(time in seconds)]");
        } else {

            try{
                // This first parse only validates. Non-numeric input such as abc, and numbers too
                // large for an int such as 99999999999, throw and get the usage message.
                Integer.parseInt(args[1]);
            } catch (NumberFormatException e){
                sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [cooldown] [(time in seconds)]");
                return;
            }

            int cooldown = Integer.parseInt(args[1]);
            // Zero and negative values are rejected, e.g. 0 or -5; an input of 3 passes and is
            // stored as 3.
            if (cooldown < 1) {
                sender.sendMessage(ChatColor.RED + "[Endermaning] Cooldown has to at least 1 second!");
                return;
            }

            // Stored as a whole number of seconds under endermenCooldown.
            plugin.getConfig().set("endermenCooldown", cooldown);
            plugin.getConfig().options().copyHeader(true);
            plugin.saveConfig();
            Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Teleportation cooldown now set to " + cooldown + " seconds.");
        }
    }

    /**
     * PearlDamage command
     * @param sender CommandSender object
     * @param args String arguments directly taken from the executor
     */
    public static void callPearlDamage(CommandSender sender, String[] args) {

        if (args.length < 2) {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [pearldamage] [true/false]");
            // Returns early instead of wrapping the switch in an else, unlike the handlers above;
            // the result is the same.
            return;
        }

        switch (args[1].toLowerCase()) {
            case "true":
                // Only the pearlDamage key is written and announced; no player is changed here.
                plugin.getConfig().set("pearlDamage", true);
                plugin.getConfig().options().copyHeader(true);
                plugin.saveConfig();
                Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Endermen hybrids are now hurt when teleporting using a pearl!");
                break;
            case "false":
                plugin.getConfig().set("pearlDamage", false);
                plugin.getConfig().options().copyHeader(true);
                plugin.saveConfig();
                Bukkit.broadcastMessage(ChatColor.GOLD + "[Endermaning] Endermen hybrids are no longer hurt when teleporting using a pearl!");
                break;
            default:
                sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [pearldamage] [true/false]");
        }
    }

}
