/*
 * Base for commands only players may run. A non-player gets a message and true is returned, so no
 * usage line follows. A player is handed to command, with args passed before label, and its result
 * becomes onCommand's.
 */
package me.zalnovo.autonicker.utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class PlayerCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)) {
            sender.sendMessage("This command is only for players.");
            return true;
        }
        return command((Player) sender, cmd, args, label);
    }

    public abstract boolean command(Player player, Command cmd, String[] args, String label);
}
