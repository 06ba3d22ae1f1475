/*
 * Builds and recognises the hybrids' teleporter items, and keeps each hybrid's inventory holding
 * exactly one, in the mode chosen by the randomTeleport config key. An item counts as a teleporter
 * when it matches a freshly built template through isSimilar, so its material, name and lore must
 * all match. checkIfHasTeleporter uses that test both to sweep out extra copies and to find the
 * one it keeps.
 */
package me.brivovik.endermaning.Utils;

import static me.brivovik.endermaning.Main.plugin;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Utility class for the hybrids' teleporter
 */
public class TeleporterUtils {

    /**
     * Teleporter item
     * @param type "random" for the random teleporter, "pearl" for the infinite one
     */
    private static ItemStack createTeleporter(String type) {
        // Any other string, including "pearl", selects the ender-pearl form.
        if (type.equals("random")) {
            return GuiUtils.createGuiItem(Material.CHORUS_FRUIT, ChatColor.LIGHT_PURPLE + "Enderman teleporter", "Random mode");
        }
        return GuiUtils.createGuiItem(Material.ENDER_PEARL, ChatColor.LIGHT_PURPLE + "Enderman teleporter", "Infinite mode");
    }

    public static boolean checkIfTeleporter(ItemStack item, String type) {
        // isSimilar ignores stack size, so a stack of several matching items still counts; a null
        // item gives false.
        return createTeleporter(type).isSimilar(item);
    }

    /**
     * Leaves a hybrid exactly one teleporter of the mode set in config
     * @param p Player object
     */
    public static void checkIfHasTeleporter(Player p) {
        // Only hybrids' inventories are touched; for anyone else this returns at once.
        if (!GeneralUtils.endermen.contains(p.getUniqueId())) {
            return;
        }

        String type = plugin.getConfig().getBoolean("randomTeleport") ? "random" : "pearl";
        String otherType = type.equals("random") ? "pearl" : "random";
        PlayerInventory inventory = p.getInventory();
        boolean hasTeleporter = false;

        // The first teleporter of the configured mode is kept, and later ones and every one of the
        // other mode are cleared. For example, with random mode on and chorus fruit in slots 3 and
        // 8, only slot 3 remains.
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            boolean ofType = checkIfTeleporter(item, type);
            if (checkIfTeleporter(item, otherType) || (hasTeleporter && ofType)) {
                inventory.setItem(slot, null);
            } else if (ofType) {
                hasTeleporter = true;
            }
        }

        if (hasTeleporter) {
            return;
        }

        // A full inventory gives -1, and addItem would not place the item, so it is dropped at the
        // player's feet instead.
        if (inventory.firstEmpty() == -1) {
            p.getWorld().dropItemNaturally(p.getLocation(), createTeleporter(type));
        } else {
            inventory.addItem(createTeleporter(type));
        }
    }
}
