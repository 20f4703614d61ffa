// Bukkit stand-in, see README.
package org.bukkit;

public enum ChatColor {
    GREEN;

    public String toString() {
        return "\u00a7a";
    }

    /**
     * Unlike Bukkit, the code letter keeps its case.
     */
    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll("\\Q" + alt + "\\E(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}
