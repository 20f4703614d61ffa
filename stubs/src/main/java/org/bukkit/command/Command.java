// Bukkit stand-in, see README.
package org.bukkit.command;

public class Command {

    private final String name;
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        // With no executor this prints the usage; Bukkit falls back to the plugin's onCommand.
        if(executor == null || !executor.onCommand(sender, this, label, args))
            sender.sendMessage("/" + name);
    }
}
