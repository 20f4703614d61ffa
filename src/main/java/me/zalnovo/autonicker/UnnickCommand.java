/*
 * Handles /unnick for players with autonicker.unnickcommand: a player without a session, or whose
 * session is not nicked, gets NotNicked; otherwise the session is reset with false and the player
 * is told.
 */
package me.zalnovo.autonicker;

import me.zalnovo.autonicker.utils.PlayerCommand;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class UnnickCommand extends PlayerCommand {

    @Override
    public boolean command(Player player, Command cmd, String[] args, String label) {
        if(!player.hasPermission("autonicker.unnickcommand")) {
            player.sendMessage(Main.getInstance().getMessage("NoPermission"));
            return true;
        }
        if(!Main.sessions.containsKey(player.getUniqueId())) {
            player.sendMessage(Main.getInstance().getMessage("NotNicked"));
            return true;
        }
        NickSession session = Main.sessions.get(player.getUniqueId());
        if(!session.isNicked()) {
            player.sendMessage(Main.getInstance().getMessage("NotNicked"));
            return true;
        }
        // The session stays in the map after reset, so a later /nick reuses it.
        session.reset(false);
        player.sendMessage(Main.getInstance().getMessage("Unnicked"));
        return true;
    }
}
