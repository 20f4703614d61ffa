// Bukkit stand-in, see README.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Returns nothing, unlike Bukkit's BukkitTask.
     */
    public void runTaskAsynchronously(JavaPlugin plugin) {
        Thread thread = new Thread(this);
        plugin.getServer().tasks.add(thread);
        thread.start();
    }
}
