// Bukkit stand-in, see README.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

    private String display_name;
    private List<String> lore;

    public String getDisplayName() {
        return display_name;
    }

    public void setDisplayName(String name) {
        display_name = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public String toString() {
        return "'" + display_name + "'" + (lore == null ? "" : " " + lore);
    }
}
