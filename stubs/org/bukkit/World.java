// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {

    private final Map<String, Material> blocks = new HashMap<>();
    private final Map<String, Biome> biomes = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private boolean storm;

    /**
     * Fixed at 0 and 256 here; Bukkit gives each world's own limits.
     */
    public int getMinHeight() { return 0; }
    public int getMaxHeight() { return 256; }
    public Material getType(int x, int y, int z) { return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR); }
    public void setType(int x, int y, int z, Material type) { blocks.put(x + "," + y + "," + z, type); }
    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Block getHighestBlockAt(int x, int z) {
        int y = getMaxHeight() - 1;
        while (y > getMinHeight() && getType(x, y, z).isAir()) { y--; }
        return getBlockAt(x, y, z);
    }

    /**
     * Ignores y here, unlike Bukkit's three-dimensional biomes.
     */
    public Biome getBiome(int x, int y, int z) { return biomes.getOrDefault(x + "," + z, Biome.PLAINS); }
    public void setBiome(int x, int y, int z, Biome biome) { biomes.put(x + "," + z, biome); }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }

    public Item dropItemNaturally(Location location, ItemStack item) {
        Item drop = new Item(location, item);
        entities.add(drop);
        Bukkit.getServer().out.println(item + " dropped at " + location);
        return drop;
    }

    public List<Entity> getEntities() { return new ArrayList<>(entities); }
}
