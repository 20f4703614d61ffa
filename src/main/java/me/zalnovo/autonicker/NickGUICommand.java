/*
 * Handles /nickgui: players with autonicker.nickguicommand get the main nick menu that
 * NickHandler.openGUI builds.
 */
package me.zalnovo.autonicker;

import me.zalnovo.autonicker.utils.PlayerCommand;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class NickGUICommand extends PlayerCommand {

    @Override
    public boolean command(Player player, Command cmd, String[] args, String label) {
        if(!player.hasPermission("autonicker.nickguicommand")) {
            player.sendMessage(Main.getInstance().getMessage("NoPermission"));
            return true;
        }

        NickHandler.openGUI(player);
        return true;
    }
}
