/*
 * Sets up and tears down the nick plugin and holds the state the commands and the listener share.
 * On enable it first stores the instance that getInstance returns. It then copies any missing
 * default files into the data folder and loads the config. Next it opens a MySQL or SQLite
 * connection, chosen by MySQL.enabled, registers the three commands and the listener, and reads
 * the nickname and blacklist files. The static sessions map, keyed by player UUID, is filled by
 * the nick command and the join handler and emptied on quit. On disable every session is reset and
 * the connection closed.
 */
package me.zalnovo.autonicker;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;

import me.zalnovo.autonicker.utils.MySQL;
import me.zalnovo.autonicker.utils.UTF8YamlConfiguration;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Static so the commands and the listener can reach it without a plugin reference; one
     * NickSession per player UUID.
     */
    public static Map<UUID, NickSession> sessions;
    /**
     * Lines of blacklist.txt, checked by the nick command with an exact, case-sensitive
     * List.contains.
     */
    public static List<String> blacklisted;

    private static Main instance;
    private String prefix;
    private File cfgFile;
    public YamlConfiguration cfg;
    private MySQL sql;
    private List<String> nicks;
    private Random rand;

    public void onEnable() {
        instance = this;
        sessions = new HashMap<UUID, NickSession>();
        manageFiles();

        sql = new MySQL(cfg);
        // A failed connection returns here, so the commands and listener are not registered and
        // the name lists are not loaded.
        if(cfg.getBoolean("MySQL.enabled")) {
            if(!sql.openConnection(true))
                return;
        } else if(!sql.openSQLite())
            return;

        register();

        // Created just before loadNicks, which appends to them rather than creating them.
        nicks = new ArrayList<>();
        blacklisted = new ArrayList<>();
        rand = new Random();
        loadNicks();
    }

    @EventHandler
    public void onDisable() {
        removeNicks();
        sql.closeConnection();
    }

    /**
     * Only nicked holders get the ReloadNickRemove message, but every session is reset with true.
     */
    private void removeNicks() {
        for(NickSession session : sessions.values()) {
            if(session.isNicked())
                session.holder.sendMessage(getMessage("ReloadNickRemove"));
             session.reset(true);
        }
    }

    private void manageFiles() {
        // saveResource with replace=true runs only when the file is absent, so an edited copy
        // already on disk is kept.
        cfgFile = new File(getDataFolder().getPath(), "config.yml");
        if(!cfgFile.exists())
            saveResource("config.yml", true);

        if(!new File(getDataFolder().getPath(), "nicknames.txt").exists())
            saveResource("nicknames.txt", true);

        if(!new File(getDataFolder().getPath(), "blacklist.txt").exists())
            saveResource("blacklist.txt", true);

        cfg = new UTF8YamlConfiguration(cfgFile);
        // Built once at load time with a trailing space; getMessage puts it in front of every chat
        // message.
        prefix = getString("ChatMessages.Prefix") + " ";
    }

    private void register() {
        getCommand("nick").setExecutor(new NickCommand());
        getCommand("unnick").setExecutor(new UnnickCommand());
        getCommand("nickgui").setExecutor(new NickGUICommand());

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new NickHandler(), this);
    }

    /**
     * Picks a uniformly random line from nicks and draws again while that line equals an online
     * player's name. Example: nicks [Alpha, Beta] with Alpha online keeps redrawing until Beta
     * comes up.
     */
    public String getRandomNick() {
        int index = rand.nextInt(nicks.size());
        String name = nicks.get(index);
        List<String> names = new ArrayList<>();
        for(Player t : Bukkit.getOnlinePlayers())
            names.add(t.getName());
        while(names.contains(name)) {
            index = rand.nextInt(nicks.size());
            name = nicks.get(index);
        }
        return name;
    }

    /**
     * Each line is added as is, blank lines included; the blacklist is read the same way right
     * after.
     */
    public void loadNicks() {
        try {
            File file = new File(getDataFolder().getPath(), "nicknames.txt");
            Scanner s = new Scanner(file);
            while(s.hasNextLine()) {
                String name = s.nextLine();
                nicks.add(name);
            }
            s.close();
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[AutoNicker] " + nicks.size() + " " + "Nicknames loaded " + "successfully from File");
            File blacklistFile = new File(getDataFolder().getPath(), "blacklist.txt");
            s = new Scanner(blacklistFile);
            while(s.hasNextLine()) {
                String name = s.nextLine();
                blacklisted.add(name);
            }
            s.close();
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[AutoNicker] " + blacklisted.size() + " Blacklisted Names loaded successfully from File");
        	
            List<String> names = new ArrayList<>();
            // The query has its own try, so a database error is printed and the count message
            // below still runs with zero.
            try {
                PreparedStatement ps = sql.conn.prepareStatement("SELECT * FROM `autonick_database`");
                ResultSet rs = ps.executeQuery();
                while(rs.next()) {
                	// These names are only counted for the console message and are not stored.
                	names.add(rs.getString("name"));
                }
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[AutoNicker] " + names.size() + " Nicknames and Skins loaded successfully from Database");          
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public MySQL getSQL() {
            return sql;
    }

    public String getMessage(String path) {
        // Reads ChatMessages.<path>, for example ChatMessages.NoPermission for "NoPermission", and
        // puts the prefix in front.
        return prefix + ChatColor.translateAlternateColorCodes('&', getString("ChatMessages." + path));
    }

    public String getString(String path) {
        // Turns '&' colour codes in the config value into Bukkit's section-sign codes.
        return ChatColor.translateAlternateColorCodes('&', cfg.getString(path));
    }

    public static Main getInstance() {
        return instance;
    }
}
