// Bukkit stand-in, see README.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return getServer().data_folder;
    }

    public Command getCommand(String name) {
        return getServer().commands.get(name);
    }

    /**
     * Keeps an existing file silently and has no check for a missing resource, where Bukkit warns
     * and throws IllegalArgumentException.
     */
    public void saveResource(String path, boolean replace) {
        File out = new File(getDataFolder(), path);
        out.getParentFile().mkdirs();
        if(out.exists() && !replace)
            return;
        try(InputStream in = getClass().getResourceAsStream("/" + path)) {
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch(IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
