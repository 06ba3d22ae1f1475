/*
 * Static state and helpers for a Bukkit plugin that treats some players as endermen. getEndermen
 * fills the shared endermen list from the config, and the repeating water check and the delayed
 * pumpkin-hiding task both read that list. timer runs a per-player countdown in a map owned by the
 * caller. updateCheck compares a number fetched over the network with the plugin's own version and
 * sets the update flag.
 */
package me.brivovik.endermaning.Utils;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.UUID;

import static me.brivovik.endermaning.Main.plugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;

public class GeneralUtils {

    /**
     * UUIDs of players that getEndermen found under the config's enderman section; nothing here
     * removes entries.
     */
    public static ArrayList<UUID> endermen = new ArrayList<>();
    /**
     * Players currently hidden from endermen because they wear a carved pumpkin, kept so hiding
     * and showing happen only once per change.
     */
    public static ArrayList<UUID> hidden = new ArrayList<>();
    public static boolean CHECKING_WATER = false;
    public static boolean post1_15 = false;
    public static boolean update = false;

    public static int WORLD_MAX_HEIGHT = 255;
    public static int WORLD_MIN_HEIGHT = 0;

    /**
     * Clears the given list and refills it with "z x" strings, z from 1 to 50 for each x from -30
     * to 30, so 61 times 50 = 3050 entries, from "1 -30" up to "50 30"; the same list object is
     * returned.
     */
    public static ArrayList<String> createPermutations(ArrayList<String> permutations){

        permutations.clear();
        int x = -30; //Start
        for (int z = 1; z < 51; z++) {

            permutations.add(z+ " " + x);
            // At z = 50 with x below 30, z is reset to 0 and the loop's increment makes it 1 again
            // for the next x.
            if (x != 30 && z == 50){
                z = 0;
                x++;
            } else if (z == 50){
                break;
            }
        }

        return permutations;
    }

    /**
     * Every 20 ticks (one second) the task lowers u's value by one and reschedules itself; a value
     * of 3 becomes 2, then 1, and the entry is removed after three seconds. Removing u from the
     * map elsewhere stops the chain at the next run.
     */
    public static void timer(HashMap<UUID, Integer> used, UUID u){

        new BukkitRunnable() {
            @Override
            public void run() {
                if (!used.containsKey(u)){
                    return;
                }

                int x = used.get(u);
                x--;
                used.remove(u);

                if (x != 0){
                    used.put(u, x);
                    timer(used, u);
                }

            }
        }.runTaskLater(plugin, 20L);

    }

    public static void checkWater(){

        BukkitScheduler scheduler = plugin.getServer().getScheduler();
        // Runs from tick 0 every 20 ticks; the config flag is read on each run, so changing it
        // takes effect without rescheduling.
        scheduler.scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {

                if(!plugin.getConfig().getBoolean("waterRainHurt")){
                    return;
                }


                for (UUID u : endermen){
                    Player p = Bukkit.getPlayer(u);
                    Block b = p.getWorld().getBlockAt(p.getLocation());
                    boolean damaged = false;

                    // Standing in a water block costs 1 damage whether or not it storms.
                    if (b.getType() == Material.WATER){
                        p.damage(1.0);
                        damaged = true;
                    }

                    World w = p.getWorld();

                    if (!w.hasStorm()){
                        continue;
                    }

                    switch (p.getWorld().getBiome(b.getX(), b.getY(), b.getZ())){
                        case DESERT:
                        case DESERT_HILLS:
                        case DESERT_LAKES:
                        case SNOWY_BEACH:
                        case SNOWY_MOUNTAINS:
                        case SNOWY_TAIGA:
                        case SNOWY_TAIGA_HILLS:
                        case SNOWY_TAIGA_MOUNTAINS:
                        case SNOWY_TUNDRA:
                            // In these biomes no rain damage is dealt.
                            continue;
                        default:
                            // A player already hurt by water this run is not hurt again by rain.
                            if (damaged){
                                continue;
                            }

                            int highest = w.getHighestBlockAt(b.getX(), b.getZ()).getY();

                            // Rain damage applies when the feet Y plus 2 is above the highest
                            // block: feet at 64 with highest 65 gives 66 > 65 and damage, while
                            // highest 66 does not.
                            if (b.getY() + 2 > highest){
                                p.damage(1.0);
                            }
                    }
                }
            }
        }, 0, 20);
    }

    public static boolean getEndermen(Player p){

        // Every true result adds the UUID, even if the list already holds it.
        if (!plugin.getConfig().contains("enderman." + p.getUniqueId())){
            return false;
        }

        endermen.add(p.getUniqueId());
        return true;

    }

    public static void hidePumpkinPlayers(Player p){

        if (!plugin.getConfig().getBoolean("hidePumpkinPlayers")){
            return;
        }

        // The helmet is checked one tick after the call, not at the moment of the call.
        new BukkitRunnable() {
            @Override
            public void run() {
                if (p.getInventory().getHelmet() != null && p.getInventory().getHelmet().getType() == Material.CARVED_PUMPKIN){

                    if (hidden.contains(p.getUniqueId())){
                        return;
                    }

                    for (Player player : Bukkit.getOnlinePlayers()){
                        if (endermen.contains(player.getUniqueId())){
                            player.hidePlayer(plugin, p);
                            // The hidden check keeps p listed once even though the loop may hide p
                            // from several endermen.
                            if (!hidden.contains(p.getUniqueId())){
                                hidden.add(p.getUniqueId());
                            }
                        }
                    }
                } else {

                    if (!hidden.contains(p.getUniqueId())){
                        return;
                    }

                    hidden.remove(p.getUniqueId());

                    for (Player player : Bukkit.getOnlinePlayers()){
                        if (endermen.contains(player.getUniqueId())){
                            player.showPlayer(plugin, p);
                        }
                    }
                }
            }
        }.runTaskLater(plugin, 1);
    }

    public static void getVersion(){
        // True unless the server version text contains "1.14" or "1.15".
        post1_15 = !(plugin.getServer().getVersion().contains("1.14") || plugin.getServer().getVersion().contains("1.15"));
    }

    /**
     * True only for text that parses as an int of at least 1; "0", "-2", "abc" and values beyond
     * int range give false.
     */
    public static boolean ifWholeNumber (String s) {
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return Integer.parseInt(s) >= 1;
    }

    public static void updateCheck() throws IOException {

        URL url = new URL("https://updates.example/plugin/version.txt");

        Scanner sc = new Scanner(url.openStream());
        StringBuffer sb = new StringBuffer();
        while (sc.hasNext()){
            sb.append(sc.next());
        }
        sc.close();

        String result = sb.toString();
        result = result.replaceAll("<[^>]*>", "");

        String[] pluginVersionStringA = plugin.getDescription().getVersion().split("\\.");

        // Pad minor and patch parts to two digits so the joined version compares numerically
        if (pluginVersionStringA[1].length() == 1){
            pluginVersionStringA[1] = "0" + pluginVersionStringA[1];
        }

        if (pluginVersionStringA[2].length() == 1){
            pluginVersionStringA[2] = "0" + pluginVersionStringA[2];
        }

        // Version "1.2.10" becomes "1", "02", "10" and so 10210, matching the remote number's
        // layout.
        int currentVersion = Integer.parseInt(pluginVersionStringA[0] + pluginVersionStringA[1] + pluginVersionStringA[2]);

        try{
            Integer.parseInt(result);
        } catch (NumberFormatException ignored){
            // A response that is not an int ends the check with no message and update unchanged.
            return;
        }

        int newVersion = Integer.parseInt(result);

        if (newVersion-currentVersion <= 0){
            System.out.println("[Endermaning] " + ChatColor.BLUE + "On latest version!");
        } else {
            System.out.println("[Endermaning] " + ChatColor.BLUE + "A new version is available at https://plugins.example/endermaning!");
            update = true;
        }

    }

}
