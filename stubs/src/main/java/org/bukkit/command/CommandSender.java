/* Stand-in for the Bukkit API's CommandSender: the console or a player. */
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String node);

    void sendMessage(String message);
}
