package me.brivovik.endermaning.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import static me.brivovik.endermaning.Main.plugin;

import me.brivovik.endermaning.Utils.GeneralUtils;
import me.brivovik.endermaning.Utils.TeleporterUtils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Hybrids teleport by right-clicking with their teleporter
 */
public class Teleporter implements Listener {

    //Seconds of cooldown left for each player
    private final HashMap<UUID, Integer> used = new HashMap<>();
    /**
     * Each entry holds two integers split by a space: the distance ahead, then the distance to the
     * side.
     */
    private final ArrayList<String> permutations = GeneralUtils.createPermutations(new ArrayList<>());

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        boolean random = TeleporterUtils.checkIfTeleporter(e.getItem(), "random");

        // && binds tighter than ||, so this returns unless it is a right-click with either
        // teleporter by a hybrid.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK
                || !random && !TeleporterUtils.checkIfTeleporter(e.getItem(), "pearl")
                || !GeneralUtils.endermen.contains(p.getUniqueId())) {
            return;
        }

        //The chorus fruit is not eaten, the teleporter pearl not used up
        e.setCancelled(true);

        // A player stays in used until the cooldown runs out; the message shows the seconds left.
        if (used.containsKey(p.getUniqueId())) {
            p.sendMessage(ChatColor.RED + "[Endermaning] Your teleporter is on cooldown for " + used.get(p.getUniqueId()) + " more seconds!");
            return;
        }

        if (random) {
            if (!randomTeleport(p)) {
                p.sendMessage(ChatColor.RED + "[Endermaning] No safe place to teleport to was found ahead of you!");
                return;
            }
        } else {
            p.launchProjectile(EnderPearl.class);
        }

        // The cooldown starts only after a teleport or a throw, so a failed random search costs
        // none.
        used.put(p.getUniqueId(), plugin.getConfig().getInt("endermenCooldown"));
        GeneralUtils.timer(used, p.getUniqueId());
    }

    /**
     * Teleports to a random solid block ahead of where the player faces, with air for feet and head
     * @return false when no such block is found
     */
    private boolean randomTeleport(Player p) {
        Location from = p.getLocation();
        World w = p.getWorld();
        // Minecraft yaw 0 faces +Z and yaw 90 faces -X. Yaw 0 therefore gives ahead (0, 1) and yaw
        // 90 gives (-1, 0). The side axis is ahead turned a quarter, e.g. (-1, 0) at yaw 0.
        double yaw = Math.toRadians(from.getYaw());
        double aheadX = -Math.sin(yaw);
        double aheadZ = Math.cos(yaw);

        // Each use gets a fresh random order; the first fitting column wins.
        Collections.shuffle(permutations);
        for (String permutation : permutations) {
            String[] zx = permutation.split(" ");
            int ahead = Integer.parseInt(zx[0]);
            int side = Integer.parseInt(zx[1]);
            int x = (int) Math.floor(from.getX() + aheadX * ahead - aheadZ * side);
            int z = (int) Math.floor(from.getZ() + aheadZ * ahead + aheadX * side);

            // Starting three below the top keeps y + 2 inside the world, and scanning downward
            // finds the highest ground in the column.
            for (int y = GeneralUtils.WORLD_MAX_HEIGHT - 3; y >= GeneralUtils.WORLD_MIN_HEIGHT; y--) {
                if (w.getBlockAt(x, y, z).getType().isSolid() && w.getBlockAt(x, y + 1, z).getType().isAir()
                        && w.getBlockAt(x, y + 2, z).getType().isAir()) {
                    // Adding 0.5 centres the player on the block, and y + 1 puts the feet on top
                    // of it; the facing is kept.
                    p.teleport(new Location(w, x + 0.5, y + 1, z + 0.5, from.getYaw(), from.getPitch()));
                    return true;
                }
            }
        }
        return false;
    }
}
