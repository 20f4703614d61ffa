/*
 * Handles /nick for players with autonicker.nickcommand. It makes sure the sender has a
 * NickSession in the shared map. With no argument the session gets a random nick from the plugin.
 * With one argument it gets that name after a blacklist check. Either way runSet then applies the
 * display options enabled in the config, and the join handler reuses runSet.
 */
package me.zalnovo.autonicker;

import me.zalnovo.autonicker.utils.PlayerCommand;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class NickCommand extends PlayerCommand {

    @Override
    public boolean command(Player player, Command cmd, String[] args, String label) {
        if(!player.hasPermission("autonicker.nickcommand")) {
            player.sendMessage(Main.getInstance().getMessage("NoPermission"));
            return true;
        }
        // The session is created lazily and left in the map, so later /nick and /unnick calls work
        // on the same object.
        if(!Main.sessions.containsKey(player.getUniqueId()))
            Main.sessions.put(player.getUniqueId(), new NickSession(player));
        NickSession session = Main.sessions.get(player.getUniqueId());

        if(args.length == 0) {
            session.setName(Main.getInstance().getRandomNick(), false);
            runSet(session);
            return true;
        }
        // Only a single-word name is accepted; two or more arguments fall through to the usage
        // message.
        if(args.length == 1) {
            if(checkBlacklist(args[0], player))
                return true;
            session.setName(args[0], false);
            runSet(session);
            return true;
        }

        player.sendMessage(Main.getInstance().getMessage("NickUsage"));
        return true;
    }

    /**
     * Returns true when the name is blocked, after telling the player. Holders of
     * autonicker.bypassblacklist skip the check entirely.
     */
    private boolean checkBlacklist(String name, Player p) {
        if(p.hasPermission("autonicker.bypassblacklist"))
            return false;
        if(Main.blacklisted.contains(name)) {
            p.sendMessage(Main.getInstance().getMessage("NameBlacklisted"));
            return true;
        }
        return false;
    }

    /**
     * Each Settings flag is checked independently. The flags only ever switch enable_tab and
     * enable_chat on. enable_chat is what the chat listener checks before it reformats messages.
     */
    public static void runSet(NickSession session) {
        if(Main.getInstance().cfg.getBoolean("Settings.InformOnCmd")) {
            // %name% is filled with the session's current_nick, which setName has just changed.
            session.holder.sendMessage(Main.getInstance().getMessage("GotNick").replace("%name%", session.current_nick));
        }

        if(Main.getInstance().cfg.getBoolean("Settings.SetTab")) {
            session.enable_tab = true;
            String prefix = Main.getInstance().getString("TabFormat.Prefix");
            String suffix = Main.getInstance().getString("TabFormat.Suffix");
            int priority = Main.getInstance().cfg.getInt("TabFormat.Priority");
            session.setTabStyle(prefix, suffix, priority);
        }

        if(Main.getInstance().cfg.getBoolean("Settings.SetChat")) {
            session.enable_chat = true;
        }
    }
}
