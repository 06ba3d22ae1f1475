// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {

    private final HumanEntity player;
    private final Inventory top;

    public InventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public HumanEntity getPlayer() { return player; }
    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return player.getInventory(); }
    public InventoryType getType() { return top.getType(); }
    public String getTitle() { return top.title; }
    public Inventory getInventory(int rawSlot) { return rawSlot < top.getSize() ? top : getBottomInventory(); }
    public int convertSlot(int rawSlot) { return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize(); }
    public ItemStack getItem(int rawSlot) { return getInventory(rawSlot).getItem(convertSlot(rawSlot)); }
}
