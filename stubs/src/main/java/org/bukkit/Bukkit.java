// Bukkit stand-in, see README.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static void broadcastMessage(String message) {
        server.getConsoleSender().sendMessage(message);
        for(Player p : getOnlinePlayers())
            p.sendMessage(message);
    }

    /**
     * Holder is dropped; Bukkit keeps it for getHolder.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
