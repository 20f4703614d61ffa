package me.zalnovo.autonicker.api;

import me.zalnovo.autonicker.Main;
import me.zalnovo.autonicker.NickSession;

import org.bukkit.entity.Player;

public class NickAPI {

    /*
     Method used to retrieve already existing sessions or create
     new ones
     */

    public static NickSession getSession(Player player){

        // Keyed by UUID, so each player has one session: the first call creates it, and later
        // calls reuse it.
        if(!Main.sessions.containsKey(player.getUniqueId()))
            Main.sessions.put(player.getUniqueId(), new NickSession(player));

        return Main.sessions.get(player.getUniqueId());
    }
}
