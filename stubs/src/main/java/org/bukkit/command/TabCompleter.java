/* Stand-in for the Bukkit API's TabCompleter: null asks the server for the online players' names. */
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
