// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.logging.*;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private YamlConfiguration config;
    private boolean enabled;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        // A command without a usage entry gets the literal text null as its usage here, whereas
        // Bukkit defaults it to /name.
        description.getCommands().forEach((name, entry) -> server.commands.put(name, new PluginCommand(name, String.valueOf(entry.get("usage")))));
        enabled = true;
    }

    public void onEnable() {
    }

    public Server getServer() { return server; }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return Logger.getLogger(description.getName()); }
    public boolean isEnabled() { return enabled; }
    public PluginCommand getCommand(String name) { return server.commands.get(name); }

    public YamlConfiguration getConfig() {
        if (config == null) { reloadConfig(); }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) { getLogger().log(Level.SEVERE, "Could not save config.yml", e); }
    }
}
