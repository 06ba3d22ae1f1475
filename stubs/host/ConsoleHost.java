// Stand-in for the Minecraft server's console.
package host;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/** Loads the plugin from plugin.yml, then runs lines: a public method's name and its arguments */
public class ConsoleHost {

    static {
        //bStats runs unrelocated here
        System.setProperty("bstats.relocatecheck", "false");
    }

    public final Server server;
    private final File folder;

    public ConsoleHost(File folder, PrintStream out) throws Exception {
        this.folder = folder;
        server = new Server(out);
        Bukkit.setServer(server);
        load();
    }

    /** Loads the plugin anew in a class loader of its own, as a server does */
    public void load() throws Exception {
        server.getPluginManager().clearPlugins();
        server.cancelTasks();
        URL yml = ConsoleHost.class.getClassLoader().getResource("plugin.yml");
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) { description = new PluginDescriptionFile(in); }
        String pluginPackage = description.getMain().substring(0, description.getMain().lastIndexOf('.'));
        ClassLoader loader = new URLClassLoader(new URL[]{new URL(yml, ".")}, ConsoleHost.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith(pluginPackage)) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    private <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    public Player join(String name, boolean op) {
        Player p = new Player(name, new Location(server.world, 0.5, 64, 0.5));
        p.setOp(op);
        server.players.add(p);
        call(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(Player p) {
        call(new PlayerQuitEvent(p));
        server.players.remove(p);
    }

    public void command(CommandSender sender, String line) { Bukkit.dispatchCommand(sender, line); }

    public List<String> tab(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        List<String> options = server.commands.get(words[0]).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        server.out.println(options);
        return options;
    }

    /** A shift-click: to the other inventory, or a carved pumpkin onto the head and back */
    public void click(Player p, int rawSlot) {
        InventoryView view = p.getOpenInventory();
        InventoryClickEvent e = call(new InventoryClickEvent(view, rawSlot, -1));
        ItemStack item = e.getCurrentItem();
        if (e.isCancelled() || item == null) { return; }
        Inventory from = e.getClickedInventory();
        PlayerInventory own = p.getInventory();
        int slot = view.convertSlot(rawSlot);
        Inventory to = from != own ? own : view.getType() != InventoryType.CRAFTING ? view.getTopInventory() : null;

        if (to != null && to.firstEmpty() != -1) {
            from.setItem(slot, null);
            to.addItem(item);
        } else if (to == null && slot == 39 && own.firstEmpty() != -1) {
            own.setHelmet(null);
            own.addItem(item);
        } else if (to == null && item.getType() == Material.CARVED_PUMPKIN && own.getHelmet() == null) {
            own.setItem(slot, null);
            own.setHelmet(item);
        }
    }

    public void type(Player p, String text) {
        ((AnvilInventory) p.getOpenInventory().getTopInventory()).setRenameText(text);
        click(p, 2);
    }

    /** A right-click: a held pearl is thrown, a chorus fruit eaten */
    public void use(Player p) {
        ItemStack item = p.getInventory().getItemInMainHand();
        if (call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, item.getType().isAir() ? null : item)).isCancelled()) {
            return;
        }
        if (item.getType() == Material.ENDER_PEARL) { p.launchProjectile(EnderPearl.class); }
        // The fruit is used up the moment it is right-clicked, with no eating time and no
        // teleport. In the game, eating a chorus fruit takes a moment and then teleports the
        // eater.
        if (item.getType() == Material.ENDER_PEARL || item.getType() == Material.CHORUS_FRUIT) {
            item.setAmount(item.getAmount() - 1);
            p.getInventory().setItemInMainHand(item.getAmount() > 0 ? item : null);
            server.out.println(p.getName() + " used up a " + item.getType());
        }
    }

    public void hold(Player p, int slot) { p.getInventory().setHeldItemSlot(slot); }

    public void drop(Player p) {
        ItemStack item = p.getInventory().getItemInMainHand();
        if (item.getType().isAir() || call(new PlayerDropItemEvent(p, new Item(p.getLocation(), item))).isCancelled()) {
            server.out.println(p.getName() + " keeps " + item);
            return;
        }
        p.getInventory().setItemInMainHand(null);
        server.world.dropItemNaturally(p.getLocation(), item);
    }

    public void give(Player p, Material type, int amount) { p.getInventory().addItem(new ItemStack(type, amount)); }

    public void dig(Player p, int x, int y, int z) {
        Block block = server.world.getBlockAt(x, y, z);
        Collection<ItemStack> drops = block.getDrops(p.getInventory().getItemInMainHand());
        BlockBreakEvent e = call(new BlockBreakEvent(block, p));
        if (e.isCancelled()) { return; }
        block.setType(Material.AIR);
        if (e.isDropItems()) {
            drops.forEach(drop -> server.world.dropItemNaturally(block.getLocation(), drop));
        }
    }

    public void enderman(Player p) {
        boolean cancelled = call(new EntityTargetEvent(new Enderman(p.getLocation()), p)).isCancelled();
        server.out.println(cancelled ? "The enderman leaves " + p.getName() + " alone" : "An enderman attacks " + p.getName());
    }

    public void tp(Player p, double x, double y, double z, double yaw) { p.teleport(new Location(server.world, x, y, z, (float) yaw, 0)); }

    public void look(Player p) {
        server.out.println(p.getName() + " at " + p.getLocation() + ", health " + p.getHealth() + ", has " + p.getInventory());
    }

    public void tick(int ticks) { server.tick(ticks); }

    public void fill(int x1, int y1, int z1, int x2, int y2, int z2, Material type) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    server.world.setType(x, y, z, type);
                }
            }
        }
    }

    public void biome(int x, int z, Biome biome) { server.world.setBiome(x, 0, z, biome); }
    public void storm(boolean on) { server.world.setStorm(on); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run(String line) throws Exception {
        String[] words = line.trim().split(" +");
        for (Method verb : ConsoleHost.class.getMethods()) {
            Class<?>[] types = verb.getParameterTypes();
            if (!verb.getName().equals(words[0]) || types.length >= words.length) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String word = words[i + 1];
                args[i] = types[i] == String.class ? (i == types.length - 1 ? line.stripLeading().split(" +", i + 2)[i + 1] : word)
                        : types[i] == int.class ? Integer.valueOf(word) : types[i] == double.class ? Double.valueOf(word)
                        : types[i] == boolean.class ? Boolean.valueOf(word)
                        : types[i].isEnum() ? Enum.valueOf((Class) types[i], word.toUpperCase())
                        : word.equals("console") ? server.console : Bukkit.getPlayer(word);
            }
            verb.invoke(this, args);
            return;
        }
        server.out.println("No verb " + words[0] + " with these arguments");
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File(args.length > 0 ? args[0] : "server"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) {
                    host.run(line);
                }
            } catch (Exception e) {
                System.out.println(e.getCause() != null ? e.getCause() : e);
            }
        }
        System.exit(0);
    }
}
