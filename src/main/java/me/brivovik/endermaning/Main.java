/*
 * Sets up the plugin when the server enables it. It stores this instance in the static plugin
 * field, starts metrics, runs the version and update checks, and writes the config defaults to
 * disk. It then registers the event listeners and binds the executor and tab completer for the
 * endermaning command. When players are already online, as after a plugin reload, it starts the
 * water check, gives each hybrid a teleporter, applies pumpkin hiding and records the world height
 * limits.
 */
package me.brivovik.endermaning;

import java.io.IOException;
import java.util.Objects;

import org.bstats.bukkit.Metrics;
import me.brivovik.endermaning.Utils.GeneralUtils;
import me.brivovik.endermaning.Utils.TeleporterUtils;
import me.brivovik.endermaning.commands.Command;
import me.brivovik.endermaning.listeners.GuiListener;
import me.brivovik.endermaning.listeners.HidePumpkinPlayers;
import me.brivovik.endermaning.listeners.NoPearlDamage;
import me.brivovik.endermaning.listeners.OnJoinLeave;
import me.brivovik.endermaning.listeners.RemoveHelpBook;
import me.brivovik.endermaning.listeners.RestrictTeleporter;
import me.brivovik.endermaning.listeners.SilkHands;
import me.brivovik.endermaning.listeners.StopHostileEndermen;
import me.brivovik.endermaning.listeners.Teleporter;
import me.brivovik.endermaning.tab.TabComplete;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class, containing onEnable
 */
public class Main extends JavaPlugin {

    /**
     * Instance of plugin for later use
     */
    public static Main plugin;

    public void onEnable(){
        // Assigned before any other step so that code reading the static plugin field, such as the
        // command helpers, gets this instance.
        plugin = this;

        int pluginId = 11128;
        // The id is passed to the metrics library as given, and the returned object is not kept.
        new Metrics(this, pluginId);
        GeneralUtils.getVersion();
        try {
            GeneralUtils.updateCheck();
        } catch (IOException e) {
            // A failed update check is only printed, and enabling continues.
            e.printStackTrace();
        }

        getConfig().options().copyHeader(true);
        // Merges the default values into the loaded config, so the save below writes any missing
        // keys into config.yml.
        getConfig().options().copyDefaults(true);
        saveConfig();

        //Listeners
        Bukkit.getPluginManager().registerEvents(new GuiListener(), this);
        Bukkit.getPluginManager().registerEvents(new HidePumpkinPlayers(), this);
        Bukkit.getPluginManager().registerEvents(new NoPearlDamage(), this);
        Bukkit.getPluginManager().registerEvents(new OnJoinLeave(), this);
        Bukkit.getPluginManager().registerEvents(new RemoveHelpBook(), this);
        Bukkit.getPluginManager().registerEvents(new RestrictTeleporter(), this);
        Bukkit.getPluginManager().registerEvents(new SilkHands(), this);
        Bukkit.getPluginManager().registerEvents(new StopHostileEndermen(), this);
        Bukkit.getPluginManager().registerEvents(new Teleporter(), this);

        //Command
        Objects.requireNonNull(this.getCommand("endermaning")).setExecutor(new Command());
        // getCommand returns null when the command is not declared for the plugin, so
        // requireNonNull makes enabling fail early instead of later.
        Objects.requireNonNull(this.getCommand("endermaning")).setTabCompleter(new TabComplete());

        //For plugin reloads
        if (Bukkit.getOnlinePlayers().size() > 0){

            //Start checking for water
            if (!GeneralUtils.CHECKING_WATER){
                // The CHECKING_WATER flag is set right after the first start, so a second reload
                // does not start another water check.
                GeneralUtils.checkWater();
                GeneralUtils.CHECKING_WATER = true;
            }

            for (Player p : Bukkit.getOnlinePlayers()){
                // Only players that getEndermen accepts get the teleporter check.
                if (GeneralUtils.getEndermen(p)){
                    TeleporterUtils.checkIfHasTeleporter(p);
                }

                if (plugin.getConfig().getBoolean("hidePumpkinPlayers")){
                    GeneralUtils.hidePumpkinPlayers(p);
                }
            }

            //Get world heights
            for (Player p : Bukkit.getOnlinePlayers()){
                // Heights are read from the first online player's world only, because of the
                // break, and are kept in shared static fields.
                GeneralUtils.WORLD_MAX_HEIGHT = p.getWorld().getMaxHeight();
                GeneralUtils.WORLD_MIN_HEIGHT = p.getWorld().getMinHeight();
                break;
            }
        }
    }
}
