// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;

public class ItemStack {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    /**
     * This returns the stored meta itself, so edits apply at once, while Bukkit returns a copy
     * that only setItemMeta stores.
     */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = type == Material.WRITTEN_BOOK ? new BookMeta() : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
        }
        return meta;
    }

    public void addEnchantment(Enchantment enchantment, int level) { getItemMeta().addEnchant(enchantment, level, false); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    /** The same item, whatever the amount */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && getItemMeta().equals(other.getItemMeta());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount);
    }

    @Override
    public String toString() {
        return type + (amount != 1 ? " x" + amount : "") + (meta != null && meta.hasDisplayName() ? " '" + ChatColor.stripColor(meta.getDisplayName()) + "'" : "");
    }
}
