// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;

public abstract class HumanEntity extends Entity implements CommandSender {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Inventory crafting = new Inventory(InventoryType.CRAFTING, 5, "Crafting");
    private InventoryView view;

    protected HumanEntity(UUID uuid, String name, Location location) {
        super(uuid, location);
        this.name = name;
    }

    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }

    /** With nothing else open, their own inventory under its crafting grid */
    public InventoryView getOpenInventory() { return view != null ? view : new InventoryView(this, crafting); }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(this, inventory);
        // Unlike Bukkit, opening an inventory here also prints who sees it to the server's output
        // stream.
        Bukkit.getServer().out.println(name + " sees " + inventory);
        return view;
    }

    public void closeInventory() { view = null; }
}
