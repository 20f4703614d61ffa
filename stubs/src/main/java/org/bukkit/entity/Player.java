// Bukkit stand-in, see README.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {

    public Inventory open_inventory;
    private final String name;
    private final List<String> permissions;
    public String list_name;
    private String display_name;
    private int x;

    public Player(String name, List<String> permissions, int x) {
        super("[" + name + "] ");
        this.name = display_name = list_name = name;
        this.permissions = permissions;
        this.x = x;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        // Always the offline-mode UUID, even where Bukkit would give the account's.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getDisplayName() {
        return display_name;
    }

    public void setDisplayName(String name) {
        display_name = name;
    }

    public void setPlayerListName(String name) {
        list_name = name;
    }

    public boolean hasPermission(String permission) {
        // Only exact listed names count; Bukkit also grants default and operator permissions.
        return permissions.contains(permission);
    }

    public Scoreboard getScoreboard() {
        return Bukkit.getServer().scoreboard;
    }

    public void openInventory(Inventory inventory) {
        open_inventory = inventory;
        sendMessage("opens " + inventory.getName());
        ItemStack[] items = inventory.items;
        for(int slot = 0; slot < items.length; slot++)
            if(items[slot] != null)
                sendMessage("  " + slot + " " + items[slot]);
    }

    public void closeInventory() {
        open_inventory = null;
        sendMessage("closes the inventory");
    }

    /**
     * Copies only x; Bukkit moves to the full location.
     */
    public void teleport(Player target) {
        x = target.x;
        sendMessage("teleported to " + target.getName() + " at x=" + x);
    }
}
