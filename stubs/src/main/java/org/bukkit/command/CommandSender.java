// Bukkit stand-in, see README.
package org.bukkit.command;

public class CommandSender {

    private final String prefix;

    public CommandSender(String prefix) {
        this.prefix = prefix;
    }

    public void sendMessage(String message) {
        // Colour codes are stripped before printing.
        System.out.println(prefix + message.replaceAll("\u00a7.", ""));
    }
}
