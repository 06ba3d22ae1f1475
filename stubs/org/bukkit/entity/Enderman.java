// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Enderman extends Entity {

    public Enderman(Location location) { super(UUID.randomUUID(), location); }
}
