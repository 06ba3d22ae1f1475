// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

    private int heldItemSlot;

    /**
     * Forty slots here; Bukkit's player inventory has 41, including the off-hand.
     */
    public PlayerInventory() { super(InventoryType.PLAYER, 40, "Inventory", 36); }
    public ItemStack getHelmet() { return getItem(39); }
    public void setHelmet(ItemStack helmet) { setItem(39, helmet); }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) { setItem(heldItemSlot, item); }
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }
}
