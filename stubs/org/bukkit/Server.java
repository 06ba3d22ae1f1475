// Stand-in for the Bukkit API.
package org.bukkit;

import java.io.PrintStream;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

/**
 * Unlike Bukkit, where Server is an interface, this class is also the scheduler. Tasks run only
 * when tick is called, and any delay below one tick is raised to one.
 */
public class Server implements BukkitScheduler {

    public final PrintStream out;
    public final CommandSender console;
    public final World world = new World();
    public final List<Player> players = new ArrayList<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Task> tasks = new ArrayList<>();
    private long now;

    private record Task(Runnable runnable, long due, long period) implements BukkitTask {
    }

    public Server(PrintStream out) {
        this.out = out;
        console = message -> out.println("to console: " + ChatColor.stripColor(message));
    }

    public String getVersion() { return "git-Paper-1 (MC: 1.17.1)"; }
    public BukkitScheduler getScheduler() { return this; }
    public PluginManager getPluginManager() { return pluginManager; }
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players); }

    private Task add(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, now + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(task, 0, 0); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(task, delay, 0); }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        add(task, delay, period);
        return tasks.size();
    }

    /** Lets time pass, 20 ticks a second */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            now++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due > now) {
                    continue;
                }
                tasks.remove(task);
                if (task.period > 0) {
                    add(task.runnable, task.period, task.period);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void cancelTasks() { tasks.clear(); }
}
