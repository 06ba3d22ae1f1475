/*
 * Routes /endermaning to a CommandUtils handler chosen by its first argument, which is looked up
 * lower-cased in SUBCOMMANDS. With no arguments, a player gets the main menu from GuiUtils and any
 * other sender gets the help text. The LinkedHashMap keeps the order in which the keys were put
 * in. That order is used in the usage message and in TabComplete's first-argument suggestions.
 */
package me.brivovik.endermaning.commands;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import me.brivovik.endermaning.Utils.CommandUtils;
import me.brivovik.endermaning.Utils.GuiUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /endermaning
 */
public class Command implements CommandExecutor {

    /**
     * Each subcommand's CommandUtils call, given the sender and all arguments
     */
    public static final Map<String, BiConsumer<CommandSender, String[]>> SUBCOMMANDS = new LinkedHashMap<>();

    static {
        SUBCOMMANDS.put("help", (sender, args) -> CommandUtils.callHelp(sender));
        SUBCOMMANDS.put("reload", (sender, args) -> CommandUtils.callReload(sender));
        // Handlers given as method references receive the whole args array, so the subcommand name
        // is still at index 0.
        SUBCOMMANDS.put("add", CommandUtils::callAdd);
        SUBCOMMANDS.put("remove", CommandUtils::callRemove);
        SUBCOMMANDS.put("list", (sender, args) -> CommandUtils.callList(sender));
        SUBCOMMANDS.put("teleporter", CommandUtils::callTeleporter);
        SUBCOMMANDS.put("hidepumpkinplayers", CommandUtils::callHidePumpkinPlayers);
        SUBCOMMANDS.put("silkhands", CommandUtils::callSilkHands);
        SUBCOMMANDS.put("hostileendermen", CommandUtils::callHostileEndermen);
        SUBCOMMANDS.put("waterrainhurt", CommandUtils::callWaterRainHurt);
        SUBCOMMANDS.put("cooldown", CommandUtils::callCooldown);
        SUBCOMMANDS.put("pearldamage", CommandUtils::callPearlDamage);
    }

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
        if (args.length == 0) {
            if (sender instanceof Player) {
                GuiUtils.openCentral((Player) sender);
            } else {
                CommandUtils.callHelp(sender);
            }
        } else if (SUBCOMMANDS.containsKey(args[0].toLowerCase())) {
            // Lower-casing lets RELOAD or Reload reach the reload key, while the handler still
            // gets the arguments as typed.
            SUBCOMMANDS.get(args[0].toLowerCase()).accept(sender, args);
        } else {
            sender.sendMessage(ChatColor.RED + "[Endermaning] Incorrect usage: command is /endermaning [" + String.join("/", SUBCOMMANDS.keySet()) + "]");
        }
        // Returning true even for a bad subcommand stops Bukkit from printing the plugin.yml usage
        // text after the message above.
        return true;
    }
}
