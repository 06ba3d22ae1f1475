// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import org.bukkit.entity.OfflinePlayer;

public class SkullMeta extends ItemMeta {

    private OfflinePlayer owner;

    public OfflinePlayer getOwningPlayer() { return owner; }

    public boolean setOwningPlayer(OfflinePlayer owner) {
        this.owner = owner;
        return true;
    }
}
