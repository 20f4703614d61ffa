/*
 * Holds one player's nickname state: the real name captured at construction, the current nick, and
 * two style flags. setName pushes a name into the display and player-list names, and setTabStyle
 * hangs a scoreboard team on the real name. reset undoes both.
 */
package me.zalnovo.autonicker;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

public class NickSession {

    public Player holder;
    public String real_name;
    public String current_nick;
    public boolean enable_tab;
    public boolean enable_chat;
    private String team_name;

    public NickSession(Player holder) {
        this.holder = holder;
        real_name = holder.getName();
        current_nick = real_name;
    }

    public boolean isNicked() {
        // The comparison is exact and case sensitive. A nick equal to the real name counts as not
        // nicked, while "Al" for "al" counts as nicked.
        return !current_nick.equals(real_name);
    }

    public void setName(String name, boolean skin) {
        current_nick = name;
        holder.setDisplayName(name);
        holder.setPlayerListName(name);
    }

    public void reset(boolean disabling) {
        setName(real_name, false);
        clearTabStyle();
        enable_tab = false;
        enable_chat = false;
    }

    public void setTabStyle(String prefix, String suffix, int priority) {
        // Drops any team this session made before, since registerNewTeam refuses a team name that
        // is already in use.
        clearTabStyle();
        // Pads the priority to three digits so string order follows number order from 0 to 999.
        // Priority 5 and "al" give "005al", and a 16-letter name is cut so only its first 13
        // letters follow the digits.
        team_name = String.format("%03d%s", priority, real_name);
        team_name = team_name.substring(0, Math.min(16, team_name.length()));
        Team team = holder.getScoreboard().registerNewTeam(team_name);
        team.setPrefix(prefix);
        team.setSuffix(suffix);
        // The entry is the real name, because scoreboard entries match the account name and not
        // the nick.
        team.addEntry(real_name);
    }

    public void clearTabStyle() {
        Team team = team_name == null ? null : holder.getScoreboard().getTeam(team_name);
        if(team != null)
            team.unregister();
        team_name = null;
    }
}
