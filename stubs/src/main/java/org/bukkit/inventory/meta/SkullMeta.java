// Bukkit stand-in, see README.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    private String owner;

    /**
     * Bukkit's returns a boolean.
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String toString() {
        return super.toString() + " owner " + owner;
    }
}
