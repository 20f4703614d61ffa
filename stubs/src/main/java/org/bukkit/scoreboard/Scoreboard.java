// Bukkit stand-in, see README.
package org.bukkit.scoreboard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Scoreboard {

    final Map<String, Team> teams = new ConcurrentHashMap<>();

    public Team getTeam(String name) {
        return teams.get(name);
    }

    /**
     * Overwrites a taken name; Bukkit throws IllegalArgumentException.
     */
    public Team registerNewTeam(String name) {
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    public Team getEntryTeam(String entry) {
        for(Team team : teams.values())
            if(team.hasEntry(entry))
                return team;
        return null;
    }
}
