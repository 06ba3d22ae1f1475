// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * The stack is fixed here, as there is no setItemStack as in Bukkit.
 */
public class Item extends Entity {

    private final ItemStack item;

    public Item(Location location, ItemStack item) {
        super(UUID.randomUUID(), location);
        this.item = item;
    }

    public ItemStack getItemStack() { return item; }
}
