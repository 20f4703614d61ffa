// Minecraft server stand-in, see README: runs the plug-in on typed lines.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, Command> commands = new HashMap<>();
    public final List<Thread> tasks = new ArrayList<>();
    public final Scoreboard scoreboard = new Scoreboard();
    public File data_folder;
    private final PluginManager manager = new PluginManager();
    private final CommandSender console = new CommandSender("");

    public PluginManager getPluginManager() {
        return manager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public static void main(String[] args) throws Exception {
        run(new File("."), new Scanner(System.in));
    }

    public static void run(File folder, Scanner in) throws Exception {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        Server server = Bukkit.server = new Server();
        server.data_folder = new File(folder, "plugins/" + yml.get("name"));
        for(Object name : ((Map<?, ?>) yml.get("commands")).keySet())
            server.commands.put((String) name, new Command((String) name));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        while(in.hasNextLine()) {
            String[] words = in.nextLine().trim().split(" +");
            if(words[0].equals("stop"))
                break;
            try {
                server.type(words);
            } catch(Exception e) {
                e.printStackTrace();
            }
            // Waits for every async task after each line, which Bukkit never does, so async work
            // finishes in line order.
            for(Thread t : server.tasks)
                t.join();
            server.tasks.clear();
        }
        plugin.onDisable();
    }

    private void type(String[] words) throws Exception {
        Player p = players.get(words.length > 1 ? words[1] : "");
        String rest = String.join(" ", Arrays.copyOfRange(words, Math.min(2, words.length), words.length));
        switch(words[0]) {
        case "join":
            p = new Player(words[1], Arrays.asList(rest.split(" ")), players.size());
            players.put(words[1], p);
            PlayerJoinEvent join = new PlayerJoinEvent(p, "\u00a7e" + words[1] + " joined the game");
            manager.callEvent(join);
            if(join.join_message != null)
                Bukkit.broadcastMessage(join.join_message);
            break;
        case "cmd":
            Command cmd = commands.get(words[2]);
            if(cmd == null)
                p.sendMessage("Unknown command.");
            else
                cmd.execute(p, words[2], Arrays.copyOfRange(words, 3, words.length));
            break;
        case "chat":
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, rest);
            manager.callEvent(chat);
            // Always prints "<display name> message"; Bukkit uses the event's format and
            // recipients.
            if(!chat.cancelled)
                Bukkit.broadcastMessage("<" + p.getDisplayName() + "> " + rest);
            break;
        case "click":
            manager.callEvent(new InventoryClickEvent(p.open_inventory, p.open_inventory.items[Integer.parseInt(rest)], p));
            break;
        case "tab":
            Map<String, String> tab = new TreeMap<>();
            for(Player t : players.values()) {
                // Every player shares one server scoreboard; Bukkit lets a player be given
                // another.
                Team team = p.getScoreboard().getEntryTeam(t.getName());
                if(team == null)
                    tab.put(" " + t.getName(), t.list_name);
                else
                    tab.put(team.name + " " + t.getName(), team.prefix + t.list_name + team.suffix);
            }
            for(String line : tab.values())
                p.sendMessage("tab: " + line);
            break;
        case "quit":
            // No quit message is broadcast, unlike Bukkit.
            manager.callEvent(new PlayerQuitEvent(p));
            players.remove(words[1]);
            break;
        default:
            console.sendMessage("Unknown line.");
        }
    }
}
