// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only six of Bukkit's colours.
     */
    DARK_PURPLE('5'), GOLD('6'), BLUE('9'), AQUA('b'), RED('c'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String stripColor(String input) { return input.replaceAll("\u00a7.", ""); }
}
