/*
 * Drives the plugin end to end through ConsoleHost. Each test starts a fresh host in a temporary
 * folder, lays a stone floor at y 63, joins Bob and Dave, and makes Bob a hybrid. Commands, clicks
 * and ticks are then sent as console lines. All output goes into one buffer that run clears before
 * each batch, so each assertion reads only what that batch printed. Config state is checked by
 * reloading config.yml from disk. A static URL handler answers every https request with
 * latestVersion, so the update check needs no network.
 */
package me.brivovik.endermaning;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;

import host.ConsoleHost;

import org.bukkit.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

//The plugin on the stand-in server, driven by the console's verbs; Bob is a hybrid on stone ground, Dave is not
class EndermaningTest {

    //What the update check reads, served with no network
    static String latestVersion = "";

    static {
        // The JVM accepts setURLStreamHandlerFactory only once, so it sits in a static block;
        // returning null for other protocols leaves them to the defaults.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        // Each read returns the current value, so a test can change it before
                        // reloading the plugin.
                        return new ByteArrayInputStream(latestVersion.getBytes());
                    }
                };
            }
        });
    }

    @TempDir
    File folder;
    File configFile;
    /**
     * Shared by every host a test creates, since each PrintStream autoflushes into it.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    ConsoleHost host;
    Player bob;
    Player dave;

    @BeforeEach
    void start() throws Exception {
        host = new ConsoleHost(folder, new PrintStream(out, true));
        configFile = new File(folder, "plugins/Endermaning/config.yml");
        // The floor spans -60 to 60 at y 63, so a player at y 64 stands on stone, and points
        // beyond it, such as z 500, have no ground.
        run("fill -60 63 -60 60 63 60 stone", "join Bob false", "join Dave false", "command console endermaning add Bob");
        bob = Bukkit.getPlayer("Bob");
        dave = Bukkit.getPlayer("Dave");
    }

    String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            host.run(line);
        }
        return out.toString();
    }

    String endermaning(String... args) throws Exception {
        return run(Arrays.stream(args).map(arg -> "command console endermaning " + arg).toArray(String[]::new));
    }

    YamlConfiguration config() {
        return YamlConfiguration.loadConfiguration(configFile);
    }

    static boolean hasTeleporter(Player p, String material) {
        // Matches the inventory's text form, for example CHORUS_FRUIT 'Enderman teleporter'.
        return p.getInventory().toString().contains(material + " 'Enderman teleporter'");
    }

    @Test
    void startsWithDefaultsAndLists() throws Exception {
        // Bob is removed first, so list has nobody to show.
        assertTrue(run("command Dave endermaning remove Bob", "command Dave endermaning list").contains("to Dave: [Endermaning] No players are hybrids!"));
        for (String key : List.of("randomTeleport", "hidePumpkinPlayers", "silkHands", "hostileEndermen", "waterRainHurt", "pearlDamage", "endermenCooldown")) {
            assertTrue(config().isSet(key), key);
        }
        assertTrue(Files.readString(configFile.toPath()).startsWith("# Endermaning configuration"));
        // bStats must have written its own config under plugins.
        assertTrue(new File(folder, "plugins/bStats/config.yml").exists());
    }

    @Test
    void commandsSaveAndBroadcast() throws Exception {
        for (String toggle : List.of("hidePumpkinPlayers", "silkHands", "hostileEndermen", "waterRainHurt", "pearlDamage")) {
            // The console's change is announced to Dave, and Dave's uppercase TRUE must still
            // parse.
            assertTrue(run("command console endermaning " + toggle.toLowerCase() + " false").contains("to Dave: [Endermaning]"));
            assertFalse(config().getBoolean(toggle));
            run("command Dave endermaning " + toggle.toLowerCase() + " TRUE");
            assertTrue(config().getBoolean(toggle));
        }
        run("command Dave endermaning cooldown 9");
        assertEquals(9, config().getInt("endermenCooldown"));

        // Bob's hybrid status is stored as enderman.<uuid> set to true, next to his chorus-fruit
        // teleporter from random mode.
        assertTrue(config().getBoolean("enderman." + bob.getUniqueId()));
        assertTrue(hasTeleporter(bob, "CHORUS_FRUIT"));
        assertTrue(endermaning("list").contains("to console: Bob"));
        endermaning("remove Bob");
        assertFalse(config().contains("enderman." + bob.getUniqueId()) || hasTeleporter(bob, "CHORUS_FRUIT"));
    }

    @Test
    void wrongInputIsRefusedAndChangesNothing() throws Exception {
        String before = Files.readString(configFile.toPath());
        String told = run("command Dave endermaning cooldown 0", "command Dave endermaning cooldown abc", "command Dave endermaning silkhands maybe",
                "command Dave endermaning add", "command Dave endermaning add Nobody", "command Dave endermaning frobnicate");
        assertTrue(told.contains("Cooldown has to at least 1 second!"));
        assertTrue(told.contains("Nobody is offline!"));
        // Splitting gives one piece more than the number of matches when text follows the last
        // one, so 5 pieces means four of the six lines got Incorrect usage.
        assertEquals(5, told.split("Incorrect usage").length);
        // An unchanged file shows that no refused line saved anything.
        assertEquals(before, Files.readString(configFile.toPath()));
    }

    @Test
    void helpAndTabCompletion() throws Exception {
        assertTrue(endermaning("help").contains("to console: [Endermaning] Sorry, only a player"));
        assertEquals(List.of("silkhands"), host.tab(dave, "endermaning si"));
        assertEquals(List.of("random", "infinite"), host.tab(dave, "endermaning teleporter "));
        // add offers only non-hybrids and remove only hybrids.
        assertEquals(List.of("Dave"), host.tab(dave, "endermaning add "));
        assertEquals(List.of("Bob"), host.tab(dave, "endermaning remove "));
    }

    @Test
    void randomTeleporterMovesAheadOntoGroundThenCoolsDown() throws Exception {
        // At z 500 Bob is past the floor, so there is nowhere to land.
        assertTrue(run("tp Bob 0.5 64 500.5 0", "use Bob").contains("to Bob: [Endermaning] No safe place"));
        run("tp Bob 0.5 64 0.5 0", "use Bob");
        // Yaw 0 faces +z, so landing beyond z 1 at y 64 means he moved ahead onto the floor.
        assertTrue(bob.getLocation().getZ() > 1 && bob.getLocation().getY() == 64, bob.getLocation().toString());
        // An immediate second use falls inside the cooldown, so x stays at 0.5.
        assertTrue(run("tp Bob 0.5 64 0.5 90", "use Bob").contains("on cooldown for 5 more seconds!"));
        assertEquals(0.5, bob.getLocation().getX());
        run("tick 100", "use Bob");
        // After 100 ticks, which is 5 seconds at 20 per second, the cooldown is over; yaw 90 faces
        // -x, so he lands at negative x.
        assertTrue(bob.getLocation().getX() < 0 && bob.getLocation().getY() == 64, bob.getLocation().toString());
        // The host uses up a chorus fruit unless the right-click is cancelled, so a fruit that
        // remains shows the plugin cancelled it.
        assertTrue(hasTeleporter(bob, "CHORUS_FRUIT"));
    }

    @Test
    void teleporterStaysWithItsHybrid() throws Exception {
        assertTrue(run("drop Bob").contains("Bob keeps CHORUS_FRUIT"));
        bob.openInventory(Bukkit.createInventory(null, 27, "Chest"));
        run("click Bob 27");
        // Built directly with hotbar button 0, which click cannot produce. Chest slot 0 is empty,
        // so only the teleporter in hotbar slot 0 can cause the cancel.
        InventoryClickEvent numberKey = new InventoryClickEvent(bob.getOpenInventory(), 0, 0);
        Bukkit.getPluginManager().callEvent(numberKey);
        assertTrue(numberKey.isCancelled());
        assertTrue(hasTeleporter(bob, "CHORUS_FRUIT"));

        // Filling all 36 storage slots leaves no room, so Dave's new teleporter must drop at his
        // feet.
        for (int slot = 0; slot < 36; slot++) {
            dave.getInventory().setItem(slot, new ItemStack(Material.STONE));
        }
        assertTrue(endermaning("add Dave").contains("CHORUS_FRUIT 'Enderman teleporter' dropped at"));
    }

    @Test
    void menusChangeWhatTheCommandsChange() throws Exception {
        run("command Dave endermaning remove Bob", "command Dave endermaning");
        // In each toggle's submenu, slot 0 turns it on and slot 23 turns it off; both return to
        // the main menu titled Endermaning, and each change reaches Bob.
        Map<Integer, String> toggles = Map.of(1, "pearlDamage", 2, "waterRainHurt", 11, "hidePumpkinPlayers", 13, "silkHands", 15, "hostileEndermen");
        for (Map.Entry<Integer, String> toggle : toggles.entrySet()) {
            assertTrue(run("click Dave " + toggle.getKey(), "click Dave 0").contains("to Bob: [Endermaning]"));
            assertTrue(config().getBoolean(toggle.getValue()));
            run("click Dave " + toggle.getKey(), "click Dave 23");
            assertFalse(config().getBoolean(toggle.getValue()));
            assertEquals("Endermaning", dave.getOpenInventory().getTitle());
        }

        // This path through the menus makes Bob a hybrid again, which the list click then shows;
        // the next path removes him.
        run("click Dave 4", "click Dave 2", "click Dave 0");
        assertTrue(run("click Dave 3").contains("to Dave: Bob"));
        run("click Dave 4", "click Dave 6", "click Dave 0");
        assertFalse(config().contains("enderman." + bob.getUniqueId()));

        run("click Dave 5", "click Dave 14");
        assertFalse(config().getBoolean("randomTeleport"));
        run("click Dave 5", "click Dave 9");
        assertTrue(config().getBoolean("randomTeleport"));

        // Slot 6 opens an anvil for the cooldown. Text that is not a number is refused, and 7 is
        // then saved.
        assertTrue(run("click Dave 6", "type Dave abc").contains("to Dave: You need to set cooldown to a natural number!"));
        run("type Dave 7");
        assertEquals(7, config().getInt("endermenCooldown"));

        // After a reload, these clicks lead to the help book, ending with no menu open and the
        // book as Dave's only item.
        assertTrue(run("click Dave 12").contains("Plugin reloaded!"));
        run("click Dave 14", "click Dave 1", "click Dave 4", "click Dave 7");
        assertEquals(InventoryType.CRAFTING, dave.getOpenInventory().getType());
        assertEquals("'Inventory': 0=WRITTEN_BOOK", dave.getInventory().toString());
    }

    @Test
    void addMenuPagesThroughEveryListedPlayer() throws Exception {
        // With 110 extra non-hybrids the add list needs several pages, and slot 52 moves to the
        // next one; every joiner must appear on some page.
        for (int i = 1; i < 111; i++) {
            run("join P" + i + " false");
        }
        String pages = run("command Dave endermaning", "click Dave 4", "click Dave 2", "click Dave 52", "click Dave 52");
        for (int i = 1; i < 111; i++) {
            assertTrue(pages.contains("PLAYER_HEAD 'P" + i + "'"), "P" + i);
        }
        assertTrue(run("click Dave 52").contains("0=PLAYER_HEAD 'P52'"));
    }

    @Test
    void hybridsComeBackAfterQuitRestartAndReload() throws Exception {
        // Quitting drops Bob from the in-memory set, so list shows nobody while he is offline.
        assertTrue(run("quit Bob", "command console endermaning list").contains("No players are hybrids!"));
        // A new host over the same folder acts as a restart: when Bob rejoins, his saved status
        // and teleporter return.
        host = new ConsoleHost(folder, new PrintStream(out, true));
        bob = host.join("Bob", false);
        assertTrue(hasTeleporter(bob, "CHORUS_FRUIT"));
        host.load();
        // Two pieces means Bob is listed exactly once after a reload.
        assertEquals(2, endermaning("list").split("to console: Bob").length);
    }

    @Test
    void waterAndRainHurtHybridsInTheOpen() throws Exception {
        // Both players stand at block 0 64 0, now water; after 20 ticks only Bob, the hybrid, has
        // lost a point.
        run("fill 0 64 0 0 64 0 water", "tick 20");
        assertEquals(19, bob.getHealth());
        assertEquals(20, dave.getHealth());
        run("command console endermaning waterrainhurt false", "tick 20");
        assertEquals(19, bob.getHealth());

        // Rain hurts in the open, but not in a desert biome or under a plank roof at y 70.
        run("command console endermaning waterrainhurt true", "fill 0 64 0 0 64 0 air", "storm true", "tick 20");
        assertEquals(18, bob.getHealth());
        run("biome 0 0 desert", "tick 20");
        assertEquals(18, bob.getHealth());
        run("biome 0 0 plains", "fill 0 70 0 0 70 0 oak_planks", "tick 20");
        assertEquals(18, bob.getHealth());
    }

    @Test
    void operatorsAreToldOfANewerVersion() throws Exception {
        latestVersion = "10001";
        host.load();
        // With 10001 served, the operator Alice is told on joining and Eve, who is not an
        // operator, is not; after a reload with 10000, the operator Carol is not told either.
        assertTrue(run("join Alice true", "join Eve false").contains("to Alice: [Endermaning] A new version"));
        latestVersion = "10000";
        run("load", "join Carol true");
        // Reset before asserting, since the static value would otherwise carry into later tests.
        latestVersion = "";
        assertTrue(Bukkit.getPlayer("Carol").messages.isEmpty() && Bukkit.getPlayer("Eve").messages.isEmpty());
    }

    @Test
    void carvedPumpkinsHideTheirWearersFromHybrids() throws Exception {
        // Carol shift-clicks the pumpkin onto her head. A tick lets the delayed hiding run, and
        // Eve joins and becomes a hybrid only afterwards.
        run("join Carol false", "give Carol carved_pumpkin 1", "click Carol 5", "tick 1", "join Eve false", "command console endermaning add Eve");
        Player carol = Bukkit.getPlayer("Carol");
        Player eve = Bukkit.getPlayer("Eve");
        assertFalse(bob.canSee(carol) || eve.canSee(carol));
        assertTrue(dave.canSee(carol));
        endermaning("remove Eve");
        assertTrue(eve.canSee(carol));

        // Turning the option off reveals wearers at once, and turning it on hides them again after
        // a tick.
        endermaning("hidepumpkinplayers false");
        assertTrue(bob.canSee(carol));
        run("command console endermaning hidepumpkinplayers true", "tick 1");
        assertFalse(bob.canSee(carol));
        // Taking the pumpkin off reveals her after a tick.
        run("click Carol 44", "tick 1");
        assertTrue(bob.canSee(carol));
    }

    @Test
    void infiniteTeleporterThrowsPearlsThatHurtHybridsOnlyWithPearlDamage() throws Exception {
        endermaning("teleporter infinite");
        assertFalse(hasTeleporter(bob, "CHORUS_FRUIT"));
        // Bob's throw keeps his pearl and costs him nothing, while Dave's ordinary pearl takes 5
        // health from Dave.
        assertTrue(run("use Bob", "give Dave ender_pearl 1", "use Dave").contains("Bob throws an ender pearl"));
        assertTrue(hasTeleporter(bob, "ENDER_PEARL"));
        assertEquals(20, bob.getHealth());
        assertEquals(15, dave.getHealth());
        // With pearlDamage on and the cooldown passed, Bob's throw costs him the same 5.
        run("command console endermaning pearldamage true", "tick 100", "use Bob");
        assertEquals(15, bob.getHealth());
    }

    @Test
    void bareHandedHybridsBreakWithSilkTouch() throws Exception {
        run("fill 0 63 0 3 63 0 grass_block");
        // Slot 0 holds Bob's teleporter and slot 1 is empty, so only the dig with slot 1 is
        // bare-handed and keeps the grass block whole.
        assertTrue(run("hold Bob 1", "dig Bob 0 63 0").contains("GRASS_BLOCK dropped"));
        assertTrue(run("hold Bob 0", "dig Bob 1 63 0").contains("DIRT dropped"));
        assertTrue(run("dig Dave 2 63 0").contains("DIRT dropped"));
        assertTrue(run("command console endermaning silkhands false", "hold Bob 1", "dig Bob 3 63 0").contains("DIRT dropped"));
        // Cancels every break; with ignoreCancelled the plugin then skips the event and the host
        // spawns nothing.
        Bukkit.getPluginManager().registerEvents(new Protection(), null);
        assertFalse(run("command console endermaning silkhands true", "dig Bob 5 63 0").contains("dropped"));
    }

    public static class Protection implements Listener {
        @EventHandler
        public void onBlockBreak(BlockBreakEvent e) {
            e.setCancelled(true);
        }
    }

    @Test
    void endermenLeaveHybridsAloneUnlessHostile() throws Exception {
        assertTrue(run("enderman Bob").contains("The enderman leaves Bob alone"));
        assertTrue(run("enderman Dave").contains("An enderman attacks Dave"));
        assertTrue(run("command console endermaning hostileendermen true", "enderman Bob").contains("An enderman attacks Bob"));
    }

    @Test
    void helpBookIsGoneOnceOpened() throws Exception {
        // help puts the book in slot 0 and the given book lands in slot 1. Using the help book
        // removes it, while using the plain one does not.
        run("command Dave endermaning help", "give Dave written_book 1", "use Dave");
        assertNull(dave.getInventory().getItem(0));
        run("hold Dave 1", "use Dave");
        assertEquals(Material.WRITTEN_BOOK, dave.getInventory().getItem(1).getType());
    }
}
