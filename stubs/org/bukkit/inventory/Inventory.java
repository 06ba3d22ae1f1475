// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.*;
import java.util.stream.*;

import org.bukkit.event.inventory.InventoryType;

public class Inventory implements Iterable<ItemStack> {

    private final InventoryType type;
    final String title;
    private final ItemStack[] items;
    private final int storage;

    public Inventory(InventoryType type, int size, String title) { this(type, size, title, size); }

    Inventory(InventoryType type, int size, String title, int storage) {
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
        this.storage = storage;
    }

    public InventoryType getType() { return type; }
    public int getSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public int firstEmpty() {
        for (int slot = 0; slot < storage; slot++) {
            if (items[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Each stack takes a whole empty slot here; Bukkit first merges into matching stacks up to the
     * stack limit.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = firstEmpty();
            if (slot == -1) {
                left.put(i, add[i]);
            } else {
                items[slot] = add[i];
            }
        }
        return left;
    }

    public void remove(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (item.equals(items[slot])) {
                items[slot] = null;
            }
        }
    }

    @Override
    public Iterator<ItemStack> iterator() {
        return Arrays.asList(items).iterator();
    }

    @Override
    public String toString() {
        return "'" + title + "': " + IntStream.range(0, items.length).filter(slot -> items[slot] != null)
                .mapToObj(slot -> slot + "=" + items[slot]).collect(Collectors.joining(", "));
    }
}
