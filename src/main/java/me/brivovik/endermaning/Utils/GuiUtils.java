/*
 * Builds the inventory menus used to configure Endermaning and opens them for a player. Each
 * public open method first calls its private builder, which creates a fresh inventory, stores it
 * in the matching static field and fills its slots. The toggle menus share the 27-slot layout from
 * trueOrFalse. The add and remove menus page through online players with headAdder, which
 * remembers each viewer's page by UUID. setCooldown opens an anvil text prompt instead, writes the
 * number to the plugin config, then returns to the central menu.
 */
package me.brivovik.endermaning.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import me.brivovik.endermaning.Main;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class GuiUtils {

    /**
     * Each menu field stays null until its menu is first opened, and is replaced by a new
     * inventory on every open; all viewers share the one reference.
     */
    public static Inventory central = null;
    public static Inventory enderPearlDamage = null;
    public static Inventory waterRainHurt = null;
    public static Inventory addRemoveEndermen = null;
    public static Inventory addEndermen = null;
    public static Inventory removeEndermen = null;
    public static Inventory teleporterType = null;
    public static Inventory hidePumpkinPlayers = null;
    public static Inventory silkHands = null;
    public static Inventory hostileEndermen = null;

    /**
     * Current page of the add menu per viewer UUID; a missing entry is read as page 1.
     */
    private static HashMap<UUID, Integer> addEndermenPage = new HashMap<>();
    /**
     * Same as above for the remove menu, kept separately so each list has its own page.
     */
    private static HashMap<UUID, Integer> removeEndermenPage = new HashMap<>();

    /**
     * Fills a 27-slot toggle menu whose Enable and Disable halves are split by a middle column of
     * Back, icon and Close; lore is passed straight to the icon.
     */
    public static void trueOrFalse(Inventory inv, String feature, Material iconMaterial, String iconName, String... lore) {
        // Slots x, x+9 and x+18 are columns 0–3 of the three rows, and x+5, x+14 and x+23 are
        // columns 5–8; e.g. x=3 sets Enable at 3, 12, 21 and Disable at 8, 17, 26.
        for(int x = 0; x < 4; x++) {
            inv.setItem(x, createGuiItem(Material.GREEN_STAINED_GLASS, "Enable", "Enables " + feature + "!"));
            inv.setItem(x+9, createGuiItem(Material.GREEN_STAINED_GLASS, "Enable", "Enables " + feature + "!"));
            inv.setItem(x+18, createGuiItem(Material.GREEN_STAINED_GLASS, "Enable", "Enables " + feature + "!"));
            inv.setItem(x+5, createGuiItem(Material.RED_STAINED_GLASS, "Disable", "Disables " + feature + "!"));
            inv.setItem(x+14, createGuiItem(Material.RED_STAINED_GLASS, "Disable", "Disables " + feature + "!"));
            inv.setItem(x+23, createGuiItem(Material.RED_STAINED_GLASS, "Disable", "Disables " + feature + "!"));
        }
        // Column 4 (slots 4, 13, 22) is the only column the loop leaves empty.
        inv.setItem(4, createGuiItem(Material.ARROW, "Back", "Returns to main menu"));
        inv.setItem(13, createGuiItem(iconMaterial, iconName, lore));
        inv.setItem(22, createGuiItem(Material.BARRIER, "Close", "Close the GUI"));
    }

    /**
     * Builds a single item with the given display name and lore; with no lore arguments the lore
     * becomes an empty list.
     */
    protected static ItemStack createGuiItem(final Material material, final String name, final String... lore) {
        final ItemStack item = new ItemStack(material, 1);
        final ItemMeta meta = item.getItemMeta();

        // Pickaxe icons for the Silk hands option carry Silk Touch I, which also gives them the
        // enchantment glint; false keeps the normal level limit, which level 1 is within.
        if (material == Material.NETHERITE_PICKAXE || material == Material.DIAMOND_PICKAXE) {
            meta.addEnchant(Enchantment.SILK_TOUCH, 1, false); //Enchantment is lvl 1
        }

        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Fills a 54-slot menu with player heads for one page of listed, updates the viewer's stored
     * page from button, and places Back, Close and the page buttons in slots 51–53.
     */
    private static void headAdder(Inventory inv, ArrayList<UUID> listed, HashMap<UUID, Integer> playerPages, HumanEntity player, String button) {
        int listedOnline = listed.size(); //Listed players online - > get heads
        int pages;

        // Page 1 holds 52 heads and every later page is counted at 51; e.g. 100 listed gives
        // 48/51+1 = 1, plus 1 for the remainder 48, so 2 pages, while 104 gives 52/51+1 = 2, plus
        // 1 for remainder 1, so 3.
        if(listedOnline <= 52) {
            pages = 1;
        }else {
            pages = (((listedOnline - 52) / 51) + 1);

            if((listedOnline - 52) % 51 > 0) {
                pages += 1;
            }

        }

        // A viewer with no stored page starts on page 1.
        int currentPage = playerPages.getOrDefault(player.getUniqueId(), 1);

        // "next" only advances while a later page exists, "previous" steps back one, and any other
        // value keeps the stored page, so a fresh open shows the page last viewed; the remove
        // before put has the same effect as put alone.
        if(button.equals("next")) {
            if (pages > currentPage) {
                currentPage = currentPage + 1;
                playerPages.remove(player.getUniqueId());
                playerPages.put(player.getUniqueId(), currentPage);
            }
        }else if(button.equals("previous")) {
            currentPage = currentPage - 1;
            playerPages.remove(player.getUniqueId());
            playerPages.put(player.getUniqueId(), currentPage);
        }

        // These are set before any heads, so addItem, which fills the first empty slots, places
        // heads only in slots 0–51.
        inv.setItem(53, createGuiItem(Material.ARROW, "Back", "Returns to main menu"));
        inv.setItem(52, createGuiItem(Material.BARRIER, "Close", "Close the GUI"));

        int counter = 0;
        // The first page reads listed from its start; it is also the branch used when there is
        // just one page.
        if(currentPage == 1) {
            for (UUID headUUID : listed) {
                Player head = Bukkit.getPlayer(headUUID);

                // The counter is raised before the check, so 52 heads are added and the 53rd entry
                // stops the loop.
                counter++;
                if (counter == 53) {
                    break;
                }

                ItemStack addHead = new ItemStack(Material.PLAYER_HEAD);
                SkullMeta addHeadMeta = (SkullMeta) addHead.getItemMeta();

                addHeadMeta.setOwningPlayer(Bukkit.getOfflinePlayer(headUUID));
                addHeadMeta.setDisplayName(head.getDisplayName());
                addHead.setItemMeta(addHeadMeta);

                inv.addItem(addHead);
            }

            // With more than one page, Next page replaces Close in slot 52.
            if (pages == 1) { //Already set
            } else {
                inv.setItem(52, createGuiItem(Material.GREEN_CONCRETE_POWDER, "Next page", "Go forward one page"));
            }
        }else if (currentPage == pages) {
            for (int i = (currentPage - 2) * 51 + 52; i < ((currentPage - 2) * 51) + 104; i++) {
                if (i == listedOnline) {
                    break;
                }

                Player head = Bukkit.getPlayer(listed.get(i));
                ItemStack addHead = new ItemStack(Material.PLAYER_HEAD);
                SkullMeta addHeadMeta = (SkullMeta) addHead.getItemMeta();

                addHeadMeta.setOwningPlayer(Bukkit.getOfflinePlayer(head.getUniqueId()));
                addHeadMeta.setDisplayName(head.getDisplayName());
                addHead.setItemMeta(addHeadMeta);

                inv.addItem(addHead);
            }


            // Set after the heads are added, so it overwrites Close rather than taking a head's
            // slot.
            inv.setItem(52, createGuiItem(Material.RED_CONCRETE_POWDER, "Previous page", "Go back one page"));
        } else {
            inv.setItem(51, createGuiItem(Material.RED_CONCRETE_POWDER, "Previous page", "Go back one page"));
            inv.setItem(52, createGuiItem(Material.GREEN_CONCRETE_POWDER, "Next page", "Go forward one page"));

            for (int i = (currentPage - 2) * 51 + 52; i < ((currentPage - 1) * 51) + 52; i++) {
                if (i == listedOnline) {
                    break;
                }

                Player head = Bukkit.getPlayer(listed.get(i));
                ItemStack addHead = new ItemStack(Material.PLAYER_HEAD);
                SkullMeta addHeadMeta = (SkullMeta) addHead.getItemMeta();

                addHeadMeta.setOwningPlayer(Bukkit.getOfflinePlayer(head.getUniqueId()));
                addHeadMeta.setDisplayName(head.getDisplayName());
                addHead.setItemMeta(addHeadMeta);

                inv.addItem(addHead);
            }
        }
    }

    /**
     * Builds the 18-slot main menu: settings in slots 1–7 of the first row and 11–15 of the
     * second, with Close at slot 7.
     */
    private static void setCentral() {
        central = Bukkit.createInventory(null, 18, "Endermaning");
        central.setItem(1, createGuiItem(Material.ENDER_PEARL, ChatColor.AQUA + "Ender pearl damage", "Toggle if ender pearls should deal damage to Endermen players!"));
        central.setItem(2, createGuiItem(Material.WATER_BUCKET, ChatColor.AQUA + "Water and rain hurt", "Toggle if water and rain hurt Endermen players."));
        central.setItem(3, createGuiItem(Material.BOOK, ChatColor.AQUA + "List Endermen"));
        central.setItem(4, createGuiItem(Material.NAME_TAG, ChatColor.AQUA + "Add/remove Endermen", "Add or remove Endermen"));
        central.setItem(5, createGuiItem(Material.ENDER_EYE, ChatColor.AQUA + "Telporter type", "Choose the teleporter type: either random or infinite!"));
        central.setItem(6, createGuiItem(Material.CLOCK, ChatColor.AQUA + "Cooldown", "Set teleportation cooldown time!"));
        central.setItem(7, createGuiItem(Material.BARRIER, ChatColor.AQUA + "Close", "Close the GUI"));

        central.setItem(11, createGuiItem(Material.CARVED_PUMPKIN, ChatColor.AQUA + "Hide pumpkin players", "Toggle hiding players that wear", "a carved pumpkin from Enderman players!"));
        central.setItem(12, createGuiItem(Material.OAK_SIGN, ChatColor.AQUA + "Reload Endermaning", "Use after changing config.yml manually", "without the need of server restart!"));

        // When the flag is false the Silk hands icon is a diamond pickaxe, otherwise a netherite
        // pickaxe; both get Silk Touch from createGuiItem.
        if(!GeneralUtils.post1_15) {
            central.setItem(13, createGuiItem(Material.DIAMOND_PICKAXE, ChatColor.AQUA + "Silk hands", "Toggle if Enderman players have their", "hands enchanted with silk touch!"));
        }else {
            central.setItem(13, createGuiItem(Material.NETHERITE_PICKAXE, ChatColor.AQUA + "Silk hands", "Toggle if Enderman players have their", "hands enchanted with silk touch!"));
        }

        central.setItem(14, createGuiItem(Material.NETHER_STAR, ChatColor.AQUA + "Help", "Gives information on Endermaning!"));
        central.setItem(15, createGuiItem(Material.ENDERMAN_SPAWN_EGG, ChatColor.AQUA + "Hostile Endermen", "Toggle if Endermen are passive", "or neutral/hostile to Enderman players!"));
    }

    /**
     * Toggle menu for rain and water damage, using the shared trueOrFalse layout.
     */
    private static void setWaterRainHurt() {
        waterRainHurt = Bukkit.createInventory(null, 27, "Water and rain hurt");
        trueOrFalse(waterRainHurt, "getting hurt by rain and water", Material.WATER_BUCKET, "Water and rain hurt", "Toggle if water and rain hurt Endermen players.");
    }

    /**
     * Toggle menu for ender pearl damage, using the shared trueOrFalse layout.
     */
    private static void setEnderPearlDamage() {
        enderPearlDamage = Bukkit.createInventory(null, 27, "Ender pearl damage");
        trueOrFalse(enderPearlDamage, "ender pearls doing damage", Material.ENDER_PEARL, ChatColor.AQUA + "Ender pearl damage", "Toggle if ender pearls should deal damage to Endermen players!");
    }

    /**
     * 18-slot menu with Add and Remove in the first row and Back and Close below them.
     */
    private static void setAddRemoveEndermen() {
        addRemoveEndermen = Bukkit.createInventory(null, 18, "Add/remove Endermen");
        addRemoveEndermen.setItem(2, createGuiItem(Material.GREEN_CONCRETE, "Add Endermen", "Add an Endermen player"));
        addRemoveEndermen.setItem(6, createGuiItem(Material.RED_CONCRETE, "Remove Endermen", "Remove an Endermen player"));
        addRemoveEndermen.setItem(12, createGuiItem(Material.ARROW, "Back", "Returns to main menu"));
        addRemoveEndermen.setItem(14, createGuiItem(Material.BARRIER, "Close", "Close the GUI"));
    }

    /**
     * Lists online players whose UUIDs are not in GeneralUtils.endermen, in the order
     * getOnlinePlayers returns them, and pages them in a 54-slot menu; six rows are needed for
     * headAdder's use of slots 51–53.
     */
    private static void setAddEndermen(HumanEntity player, String button) {
        addEndermen = Bukkit.createInventory(null, 54, "Add Endermen");

        ArrayList<UUID> nonEndermenOnline = new ArrayList<>();
        for(Player p: Bukkit.getOnlinePlayers()) {
            if(!GeneralUtils.endermen.contains(p.getUniqueId())) {
                nonEndermenOnline.add(p.getUniqueId());
            }
        }

        headAdder(addEndermen, nonEndermenOnline, addEndermenPage, player, button);
    }

    /**
     * Mirror of setAddEndermen: lists only online players already in GeneralUtils.endermen and
     * tracks pages in removeEndermenPage.
     */
    private static void setRemoveEndermen(HumanEntity player, String button) {
        removeEndermen = Bukkit.createInventory(null, 54, "Remove Endermen");

        ArrayList<UUID> listed = new ArrayList<>();
        for(Player p: Bukkit.getOnlinePlayers()) {
            if(GeneralUtils.endermen.contains(p.getUniqueId())) {
                listed.add(p.getUniqueId());
            }
        }

        headAdder(removeEndermen, listed, removeEndermenPage, player, button);
    }

    /**
     * Uses the same grid as trueOrFalse, but the left columns choose Random mode (chorus fruit)
     * and the right columns Infinite mode (ender pearls).
     */
    private static void setTeleporterType() {
        teleporterType = Bukkit.createInventory(null, 27, "Teleporter type");
        for(int x = 0; x < 4; x++) {
            teleporterType.setItem(x, createGuiItem(Material.CHORUS_FRUIT, "Random mode", "Teleport randomly in the direction you face.", "with a customisable cooldown"));
            teleporterType.setItem(x+9, createGuiItem(Material.CHORUS_FRUIT, "Random mode", "Teleport randomly in the direction you face.", "with a customisable cooldown"));
            teleporterType.setItem(x+18, createGuiItem(Material.CHORUS_FRUIT, "Random mode", "Teleport randomly in the direction you face.", "with a customisable cooldown"));
            teleporterType.setItem(x+5, createGuiItem(Material.ENDER_PEARL, "Infinite mode", "Endermen are given an infinite number of pearls", "with a customisable cooldown"));
            teleporterType.setItem(x+14, createGuiItem(Material.ENDER_PEARL, "Infinite mode", "Endermen are given an infinite number of pearls", "with a customisable cooldown"));
            teleporterType.setItem(x+23, createGuiItem(Material.ENDER_PEARL, "Infinite mode", "Endermen are given an infinite number of pearls", "with a customisable cooldown"));
        }

        teleporterType.setItem(4, createGuiItem(Material.ARROW, "Back", "Returns to main menu"));
        teleporterType.setItem(13, createGuiItem(Material.ENDER_EYE, ChatColor.AQUA + "Telporter type", "Choose the teleporter type: either random or infinite!"));
        teleporterType.setItem(22, createGuiItem(Material.BARRIER, "Close", "Close the GUI"));
    }

    /**
     * Opens an anvil prompt for the teleport cooldown; only the completion callback changes the
     * config.
     */
    public static void setCooldown(HumanEntity player) {
        new AnvilGUI
                .Builder()
                .onComplete((completion, text) -> {
                    // Response.text keeps the anvil open and resets the input to "number" so the
                    // player can retry.
                    if(!GeneralUtils.ifWholeNumber(text)) {
                        player.sendMessage(ChatColor.RED + "You need to set cooldown to a natural number!");
                        return AnvilGUI.Response.text("number");
                    }

                    // Stores the parsed value under endermenCooldown and writes the config to
                    // disk; copyHeader(true) keeps the config file header when saving.
                    Main.plugin.getConfig().set("endermenCooldown", Integer.parseInt(text));
                    Main.plugin.getConfig().options().copyHeader(true);
                    Main.plugin.saveConfig();

                    player.sendMessage(ChatColor.LIGHT_PURPLE + "Teleportation cooldown set to " + text + " !");

                    // The central menu is opened before the close response is returned to the
                    // anvil.
                    openCentral(player);

                    return AnvilGUI.Response.close();
                }).itemLeft(createGuiItem(Material.PAPER, "Cooldown", "Click the right slot when done!"))
                .onLeftInputClick(completion -> completion.closeInventory())
                .onRightInputClick(GuiUtils::openCentral)
                .title("Teleport cooldown")
                .plugin(Main.plugin)
                .open((Player) player);
    }

    /**
     * Same layout as trueOrFalse, written out by hand because its Enable and Disable lore spans
     * two lines.
     */
    private static void setHidePumpkinPlayers() {
        hidePumpkinPlayers = Bukkit.createInventory(null, 27, "Hide pumkpin players");
        for(int x = 0; x < 4; x++) {
            hidePumpkinPlayers.setItem(x, createGuiItem(Material.GREEN_STAINED_GLASS, "Enable", "Enables invisibility from Endermen", "when wearing carved pumpkin"));
            hidePumpkinPlayers.setItem(x+9, createGuiItem(Material.GREEN_STAINED_GLASS, "Enable", "Enables invisibility from Endermen", "when wearing carved pumpkin"));
            hidePumpkinPlayers.setItem(x+18, createGuiItem(Material.GREEN_STAINED_GLASS, "Enable", "Enables invisibility from Endermen", "when wearing carved pumpkin"));
            hidePumpkinPlayers.setItem(x+5, createGuiItem(Material.RED_STAINED_GLASS, "Disable", "Disables invisibility from Endermen", "when wearing carved pumpkin"));
            hidePumpkinPlayers.setItem(x+14, createGuiItem(Material.RED_STAINED_GLASS, "Disable", "Disables invisibility from Endermen", "when wearing carved pumpkin"));
            hidePumpkinPlayers.setItem(x+23, createGuiItem(Material.RED_STAINED_GLASS, "Disable", "Disables invisibility from Endermen", "when wearing carved pumpkin"));
        }
        hidePumpkinPlayers.setItem(4, createGuiItem(Material.ARROW, "Back", "Returns to main menu"));
        hidePumpkinPlayers.setItem(13, createGuiItem(Material.CARVED_PUMPKIN, ChatColor.AQUA + "Hide pumpkin players", "Toggle hiding players that wear", "a carved pumpkin from Enderman players!"));
        hidePumpkinPlayers.setItem(22, createGuiItem(Material.BARRIER, "Close", "Close the GUI"));
    }

    /**
     * Icon follows the same flag as the central menu, so both show the same pickaxe.
     */
    private static void setSilkHands() {
        silkHands = Bukkit.createInventory(null, 27, "Silk hands");
        trueOrFalse(silkHands, "Enderman player hands having silk touch", GeneralUtils.post1_15 ? Material.NETHERITE_PICKAXE : Material.DIAMOND_PICKAXE, "Silk hands",
                "Toggle if Enderman players have their", "hands enchanted with silk touch!");
    }

    /**
     * Toggle menu for whether Endermen mobs are hostile to Enderman players, using the shared
     * trueOrFalse layout.
     */
    private static void setHostileEndermen() {
        hostileEndermen = Bukkit.createInventory(null, 27, "Hostile Endermen");
        trueOrFalse(hostileEndermen, "if Endermen are hostile to Endermen players", Material.ENDERMAN_SPAWN_EGG, ChatColor.AQUA + "Hostile Endermen",
                "Toggle if Endermen are passive", "or neutral/hostile to Enderman players!");
    }

    /**
     * Every open method rebuilds its menu before showing it, so each open reflects the current
     * config flags and online players.
     */
    public static void openCentral(HumanEntity player) {
        setCentral();
        player.openInventory(central);
    }

    public static void openEnderPearlDamage(HumanEntity player) {
        setEnderPearlDamage();
        player.openInventory(enderPearlDamage);
    }

    public static void openWaterRainHurt(HumanEntity player) {
        setWaterRainHurt();
        player.openInventory(waterRainHurt);
    }

    public static void openAddRemoveEndermen(HumanEntity player) {
        setAddRemoveEndermen();
        player.openInventory(addRemoveEndermen);
    }

    /**
     * button is passed through to headAdder to move the viewer's page before the menu is shown.
     */
    public static void openAddEndermen(HumanEntity player, String button) {
        setAddEndermen(player, button);
        player.openInventory(addEndermen);
    }

    /**
     * Same as openAddEndermen, but for the list of current Endermen.
     */
    public static void openRemoveEndermen(HumanEntity player, String button) {
        setRemoveEndermen(player, button);
        player.openInventory(removeEndermen);
    }

    public static void openTeleporterType(HumanEntity player) {
        setTeleporterType();
        player.openInventory(teleporterType);
    }

    public static void openHidePumpkinPlayers(HumanEntity player) {
        setHidePumpkinPlayers();
        player.openInventory(hidePumpkinPlayers);
    }

    public static void openSilkHands(HumanEntity player) {
        setSilkHands();
        player.openInventory(silkHands);
    }

    public static void openHostileEndermen(HumanEntity player) {
        setHostileEndermen();
        player.openInventory(hostileEndermen);
    }

}
