// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;

public class Entity {

    private final UUID uuid;
    private Location location;

    public Entity(UUID uuid, Location location) {
        this.uuid = uuid;
        this.location = location;
    }

    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }

    /**
     * Always succeeds here; Bukkit's teleport can fail.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }
}
