// Bukkit stand-in, see README.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

    private final Material type;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.durability = durability;
        meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    public ItemMeta getItemMeta() {
        // Returns the stored meta itself; Bukkit returns a copy, so edits need setItemMeta.
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public String toString() {
        return type + ":" + durability + " " + meta;
    }
}
