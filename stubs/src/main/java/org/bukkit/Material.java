// Bukkit stand-in, see README.
package org.bukkit;

public enum Material {
    /**
     * Bukkit lists every material; only five here.
     */
    STAINED_GLASS_PANE, INK_SACK, NAME_TAG, BARRIER, SKULL_ITEM
}
