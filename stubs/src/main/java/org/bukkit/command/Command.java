/* Stand-in for the Bukkit API's Command: what an executor is handed. */
package org.bukkit.command;

public class Command {
}
