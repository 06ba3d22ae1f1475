// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {

    private String renameText;

    public AnvilInventory(String title) { super(InventoryType.ANVIL, 3, title); }
    public String getRenameText() { return renameText; }
    public void setRenameText(String text) { renameText = text; }
}
