/*
 * Suggests completions for /endermaning. The first argument completes from the names in
 * Command.SUBCOMMANDS, and the second from values that fit the chosen subcommand. Each list is
 * then narrowed to entries that start with the last typed argument, ignoring case.
 */
package me.brivovik.endermaning.tab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.brivovik.endermaning.Utils.GeneralUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Tab completion of /endermaning
 */
public class TabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();

        if (args.length == 1) {
            options.addAll(me.brivovik.endermaning.commands.Command.SUBCOMMANDS.keySet());
        } else if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "add":
                case "remove":
                    //Players who are not hybrids for add, hybrids for remove
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        // The membership test is compared with whether the subcommand is remove:
                        // for remove, only players whose UUID is in GeneralUtils.endermen are
                        // listed; for add, only those who are not.
                        if (GeneralUtils.endermen.contains(p.getUniqueId()) == args[0].equalsIgnoreCase("remove")) {
                            options.add(p.getName());
                        }
                    }
                    break;
                case "teleporter":
                    options.addAll(Arrays.asList("random", "infinite"));
                    break;
                case "hidepumpkinplayers":
                case "silkhands":
                case "hostileendermen":
                case "waterrainhurt":
                case "pearldamage":
                    options.addAll(Arrays.asList("true", "false"));
                    break;
            }
        }

        // With three or more arguments, options stays empty; an empty last argument, as right
        // after a space, matches every option.
        String typed = args[args.length - 1].toLowerCase();
        options.removeIf(option -> !option.toLowerCase().startsWith(typed));
        return options;
    }
}
