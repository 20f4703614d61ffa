// Bukkit stand-in, see README.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Inventory inventory;
    private final ItemStack item;
    private final Player who;

    public InventoryClickEvent(Inventory inventory, ItemStack item, Player who) {
        this.inventory = inventory;
        this.item = item;
        this.who = who;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getCurrentItem() {
        return item;
    }

    public Player getWhoClicked() {
        return who;
    }

    /**
     * Does nothing here; in Bukkit cancelling stops the clicked item moving.
     */
    public void setCancelled(boolean cancelled) {
        // no item moves here
    }
}
