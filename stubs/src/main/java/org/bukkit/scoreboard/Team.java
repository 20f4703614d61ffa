// Bukkit stand-in, see README.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {

    private final Scoreboard board;
    public final String name;
    public String prefix = "", suffix = "";
    private final Set<String> entries = new HashSet<>();

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Bukkit first removes the entry from any other team; this stub does not.
     */
    public void addEntry(String entry) {
        entries.add(entry);
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    public void unregister() {
        board.teams.remove(name);
    }
}
