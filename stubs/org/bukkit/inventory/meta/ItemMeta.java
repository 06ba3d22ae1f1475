// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.*;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new HashMap<>();

    public String getDisplayName() { return displayName; }
    public boolean hasDisplayName() { return displayName != null; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore; }
    public void setLore(List<String> lore) { this.lore = lore; }

    /**
     * The restriction flag is ignored, while Bukkit refuses levels above the maximum unless the
     * flag is true.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    public boolean hasEnchant(Enchantment enchantment) { return enchants.containsKey(enchantment); }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(displayName, ((ItemMeta) other).displayName)
                && Objects.equals(lore, ((ItemMeta) other).lore) && enchants.equals(((ItemMeta) other).enchants);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }
}
