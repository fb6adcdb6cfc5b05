// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        // Prints to stdout with color codes stripped.
        System.out.println(name + ": " + message.replaceAll("\u00A7.", ""));
    }
}
