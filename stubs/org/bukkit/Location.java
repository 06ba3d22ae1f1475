// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * This record is immutable, unlike Bukkit's Location, which has setters.
 */
public record Location(World getWorld, double getX, double getY, double getZ, float getYaw, float getPitch) {

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public int getBlockX() { return (int) Math.floor(getX); }
    public int getBlockY() { return (int) Math.floor(getY); }
    public int getBlockZ() { return (int) Math.floor(getZ); }

    @Override
    public String toString() {
        return String.format("%.1f %.1f %.1f facing %.0f", getX, getY, getZ, getYaw);
    }
}
