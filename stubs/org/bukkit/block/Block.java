// Stand-in for the Bukkit API.
package org.bukkit.block;

import java.util.*;

import org.bukkit.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

/**
 * getDrops gives one item and maps only grass and stone, not the game's full loot rules that
 * Bukkit uses.
 */
public record Block(World getWorld, int getX, int getY, int getZ) {

    public Material getType() { return getWorld.getType(getX, getY, getZ); }
    public void setType(Material type) { getWorld.setType(getX, getY, getZ, type); }
    public Location getLocation() { return new Location(getWorld, getX, getY, getZ); }

    public Collection<ItemStack> getDrops(ItemStack tool) {
        Material type = getType();
        return List.of(new ItemStack(tool.getItemMeta().hasEnchant(Enchantment.SILK_TOUCH) ? type
                : type == Material.GRASS_BLOCK ? Material.DIRT : type == Material.STONE ? Material.COBBLESTONE : type));
    }
}
