/*
 * Wraps one ItemStack and edits its meta one field per call, fetching, changing and writing it
 * back each time. build returns that same stack, so later calls still change it.
 */
package me.zalnovo.autonicker.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder {

    private final ItemStack item;

    public ItemBuilder(Material material, int amount, int data) {
        item = new ItemStack(material, amount, (short) data);
    }

    public ItemBuilder addName(String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addOwner(String owner) {
        // The cast throws ClassCastException unless the item's meta is skull meta.
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder addLore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        meta.setLore(lore);
        item.setItemMeta(meta);
        return this;
    }

    public ItemStack build() {
        return item;
    }
}
