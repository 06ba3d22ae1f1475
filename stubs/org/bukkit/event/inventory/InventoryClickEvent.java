// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {

    private final InventoryView view;
    private final int rawSlot;
    private final int hotbarButton;

    /**
     * Keeps no click type or action here, unlike Bukkit's event.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot, int hotbarButton) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.hotbarButton = hotbarButton;
    }

    public InventoryView getView() { return view; }
    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public int getRawSlot() { return rawSlot; }
    public Inventory getClickedInventory() { return view.getInventory(rawSlot); }
    public ItemStack getCurrentItem() { return view.getItem(rawSlot); }
    public int getHotbarButton() { return hotbarButton; }
}
