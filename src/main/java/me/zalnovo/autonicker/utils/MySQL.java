/*
 * Keeps one JDBC connection, opened either from the MySQL settings in the config or on a SQLite
 * file in the plug-in's data folder. Opening creates both tables if they are absent. After that,
 * nickActive and setNickActive read and upsert the auto-nick flag stored per UUID, and neither
 * works until a connection is open.
 */
package me.zalnovo.autonicker.utils;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import me.zalnovo.autonicker.Main;

import org.bukkit.configuration.file.YamlConfiguration;

public class MySQL {

    public Connection conn;
    private YamlConfiguration cfg;

    public MySQL(YamlConfiguration cfg) {
        this.cfg = cfg;
    }

    public boolean openConnection(boolean verbose) {
        String url = "jdbc:mysql://" + cfg.getString("MySQL.host") + ":" + cfg.getInt("MySQL.port") + "/" + cfg.getString("MySQL.database");
        return open(url, cfg.getString("MySQL.user"), cfg.getString("MySQL.password"));
    }

    public boolean openSQLite() {
        // This path never reads cfg, so a MySQL built with a null config can still open SQLite.
        return open("jdbc:sqlite:" + new File(Main.getInstance().getDataFolder(), "database.db"), null, null);
    }

    private boolean open(String url, String user, String password) {
        try {
            conn = DriverManager.getConnection(url, user, password);
            // IF NOT EXISTS makes reopening an existing database harmless. Both statements run on
            // every open.
            conn.createStatement().execute("CREATE TABLE IF NOT EXISTS `autonick_database` (`name` VARCHAR(16))");
            conn.createStatement().execute("CREATE TABLE IF NOT EXISTS `autonick_active` (`uuid` VARCHAR(36) PRIMARY KEY, `active` INT)");
            return true;
        } catch(Exception e) {
            Main.getInstance().getServer().getConsoleSender().sendMessage("[AutoNicker] Could not open the database: " + e.getMessage());
            return false;
        }
    }

    public void closeConnection() {
        try {
            if(conn != null)
                conn.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean nickActive(UUID uuid) {
        try(PreparedStatement ps = conn.prepareStatement("SELECT `active` FROM `autonick_active` WHERE `uuid` = ?")) {
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery(); // closed with ps
            // A UUID with no row counts as inactive, and only a stored 1 counts as active.
            return rs.next() && rs.getInt("active") == 1;
        } catch(Exception e) {
            // Any error, including no open connection, prints a trace and reads as inactive.
            e.printStackTrace();
            return false;
        }
    }

    public void setNickActive(UUID uuid, boolean active) {
        // uuid is the primary key, so REPLACE overwrites an earlier row and each UUID keeps at
        // most one row.
        try(PreparedStatement ps = conn.prepareStatement("REPLACE INTO `autonick_active` (`uuid`, `active`) VALUES (?, ?)")) {
            ps.setString(1, uuid.toString());
            ps.setInt(2, active ? 1 : 0);
            ps.executeUpdate();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
