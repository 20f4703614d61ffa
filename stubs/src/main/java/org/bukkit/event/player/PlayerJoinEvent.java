// Bukkit stand-in, see README.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent {

    private final Player player;
    public String join_message;

    public PlayerJoinEvent(Player player, String join_message) {
        this.player = player;
        this.join_message = join_message;
    }

    public Player getPlayer() {
        return player;
    }

    public void setJoinMessage(String join_message) {
        this.join_message = join_message;
    }
}
