/*
 * Handles clicks in the plugin's chest menus, which it recognises by the view title. TOGGLES maps
 * each true/false menu title to the subcommand it sets, and MENUS lists the other titles. Any
 * click in such a view is cancelled. The clicked item's material then picks the action: opening
 * another GuiUtils menu or running a subcommand. Settings go through change, which dispatches the
 * same /endermaning command a player could type and then reopens the main menu.
 */
package me.brivovik.endermaning.listeners;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.brivovik.endermaning.Utils.CommandUtils;
import me.brivovik.endermaning.Utils.GuiUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Clicks in the Endermaning menus
 */
public class GuiListener implements Listener {

    /**
     * Subcommand that each true/false menu sets, by title
     */
    private static final Map<String, String> TOGGLES = Map.of("Ender pearl damage", "pearldamage", "Water and rain hurt", "waterrainhurt",
            "Hide pumkpin players", "hidepumpkinplayers", "Silk hands", "silkhands", "Hostile Endermen", "hostileendermen");
    /**
     * Titles of the menus whose buttons are not a true/false choice; a view whose title is in
     * neither collection is left alone.
     */
    private static final List<String> MENUS = Arrays.asList("Endermaning", "Add/remove Endermen", "Add Endermen", "Remove Endermen", "Teleporter type");

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        String title = e.getView().getTitle();
        if (!MENUS.contains(title) && !TOGGLES.containsKey(title)) {
            return;
        }
        // Cancelled before the checks below, so even clicks on empty slots, or in the player's own
        // inventory under a menu, move nothing.
        e.setCancelled(true);

        ItemStack item = e.getCurrentItem();
        // Only items in the menu's top inventory act as buttons; empty slots and the player's
        // inventory below do nothing further.
        if (item == null || e.getClickedInventory() != e.getView().getTopInventory()) {
            return;
        }
        HumanEntity player = e.getWhoClicked();

        //Each menu's buttons differ by material, but for the ender pearl
        switch (item.getType()) {
            case ARROW:
                GuiUtils.openCentral(player);
                break;
            case BARRIER:
                player.closeInventory();
                break;
            case GREEN_STAINED_GLASS:
            case RED_STAINED_GLASS:
                // Green sends true and red sends false; for example, green in the Silk hands menu
                // dispatches endermaning silkhands true.
                change(player, TOGGLES.get(title), String.valueOf(item.getType() == Material.GREEN_STAINED_GLASS));
                break;
            case CHORUS_FRUIT:
                change(player, "teleporter", "random");
                break;
            case ENDER_PEARL:
                // The ender pearl is the only material with two meanings: in the teleporter menu
                // it picks the infinite type, and elsewhere it opens the pearl damage menu.
                if (title.equals("Teleporter type")) {
                    change(player, "teleporter", "infinite");
                } else {
                    GuiUtils.openEnderPearlDamage(player);
                }
                break;
            case GREEN_CONCRETE:
                GuiUtils.openAddEndermen(player, "none");
                break;
            case RED_CONCRETE:
                GuiUtils.openRemoveEndermen(player, "none");
                break;
            case PLAYER_HEAD:
                // The head's owning player name becomes the argument; the Add Endermen title adds,
                // and any other title, here the remove list, removes.
                change(player, title.equals("Add Endermen") ? "add" : "remove", ((SkullMeta) item.getItemMeta()).getOwningPlayer().getName());
                break;
            case GREEN_CONCRETE_POWDER:
            case RED_CONCRETE_POWDER:
                // Green powder pages forward and red powder pages back within the same add or
                // remove list.
                String button = item.getType() == Material.GREEN_CONCRETE_POWDER ? "next" : "previous";
                if (title.equals("Add Endermen")) {
                    GuiUtils.openAddEndermen(player, button);
                } else {
                    GuiUtils.openRemoveEndermen(player, button);
                }
                break;
            case WATER_BUCKET:
                GuiUtils.openWaterRainHurt(player);
                break;
            case BOOK:
                CommandUtils.callList(player);
                break;
            case NAME_TAG:
                GuiUtils.openAddRemoveEndermen(player);
                break;
            case ENDER_EYE:
                GuiUtils.openTeleporterType(player);
                break;
            case CLOCK:
                GuiUtils.setCooldown(player);
                break;
            case CARVED_PUMPKIN:
                GuiUtils.openHidePumpkinPlayers(player);
                break;
            case OAK_SIGN:
                CommandUtils.callReload(player);
                break;
            case DIAMOND_PICKAXE:
            case NETHERITE_PICKAXE:
                GuiUtils.openSilkHands(player);
                break;
            case NETHER_STAR:
                CommandUtils.callHelp(player);
                break;
            case ENDERMAN_SPAWN_EGG:
                GuiUtils.openHostileEndermen(player);
                break;
        }
    }

    /**
     * Runs the same subcommand as /endermaning, then returns to the main menu
     */
    private static void change(HumanEntity player, String... args) {
        // The clicker is the sender, so the command runs with their messages and checks, just as
        // if they had typed it.
        Bukkit.dispatchCommand(player, "endermaning " + String.join(" ", args));
        GuiUtils.openCentral(player);
    }
}
