// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;

public class Player extends HumanEntity implements OfflinePlayer {

    public final List<String> messages = new ArrayList<>();
    private final Set<UUID> hiddenPlayers = new HashSet<>();
    private boolean op;
    private double health = 20;

    //The UUID an offline-mode server gives the name
    public Player(String name, Location location) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name, location);
    }

    public String getDisplayName() { return getName(); }
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public double getHealth() { return health; }

    /**
     * No damage event fires and no death follows here, unlike Bukkit; health only drops, floored
     * at zero.
     */
    public void damage(double amount) {
        health = Math.max(0, health - amount);
        Bukkit.getServer().out.println(getName() + " is hurt, health " + health);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().out.println("to " + getName() + ": " + ChatColor.stripColor(message));
    }

    @Override
    public boolean teleport(Location location) {
        Bukkit.getServer().out.println(getName() + " is at " + location);
        return super.teleport(location);
    }

    public void hidePlayer(Plugin plugin, Player player) {
        if (hiddenPlayers.add(player.getUniqueId())) {
            Bukkit.getServer().out.println(getName() + " no longer sees " + player.getName());
        }
    }

    public void showPlayer(Plugin plugin, Player player) {
        if (hiddenPlayers.remove(player.getUniqueId())) {
            Bukkit.getServer().out.println(getName() + " sees " + player.getName() + " again");
        }
    }

    public boolean canSee(Player player) { return !hiddenPlayers.contains(player.getUniqueId()); }

    /** The pearl lands ten blocks ahead, teleports the thrower and hurts them */
    public <T extends Entity> T launchProjectile(Class<? extends T> projectile) {
        EnderPearl pearl = new EnderPearl(this);
        Location from = getLocation();
        double yaw = Math.toRadians(from.getYaw());
        Bukkit.getServer().out.println(getName() + " throws an ender pearl");
        teleport(new Location(from.getWorld(), from.getX() - Math.sin(yaw) * 10, from.getY(), from.getZ() + Math.cos(yaw) * 10, from.getYaw(), from.getPitch()));

        EntityDamageByEntityEvent landing = new EntityDamageByEntityEvent(pearl, this, 5);
        Bukkit.getPluginManager().callEvent(landing);
        if (!landing.isCancelled()) { damage(landing.getDamage()); }
        // Any requested class gets this ender pearl, so other projectile types fail the cast,
        // unlike Bukkit.
        return projectile.cast(pearl);
    }
}
