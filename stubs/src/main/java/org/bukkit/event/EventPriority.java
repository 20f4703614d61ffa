// Bukkit stand-in, see README.
package org.bukkit.event;

/**
 * Only two of Bukkit's six levels.
 */
public enum EventPriority {
    NORMAL, HIGHEST
}
