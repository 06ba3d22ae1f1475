// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public record InventoryView(HumanEntity getPlayer, Inventory getTopInventory) {

    public Inventory getBottomInventory() { return getPlayer.getInventory(); }
    public InventoryType getType() { return getTopInventory.getType(); }
    public String getTitle() { return getTopInventory.title; }
    public Inventory getInventory(int rawSlot) { return rawSlot < getTopInventory.getSize() ? getTopInventory : getBottomInventory(); }
    /**
     * Bottom slots are offset only by the top size, while Bukkit also reorders the player's hotbar
     * slots.
     */
    public int convertSlot(int rawSlot) { return rawSlot < getTopInventory.getSize() ? rawSlot : rawSlot - getTopInventory.getSize(); }
    public ItemStack getItem(int rawSlot) { return getInventory(rawSlot).getItem(convertSlot(rawSlot)); }
}
