/*
 * Handles /chat subcommands by argument count. With one argument it serves reload, which is
 * permission-checked and reloads the config and author file through ChatPlugin. It also serves
 * author or creator, printing the author file's message lines or a private notice depending on
 * config, and it tells the reset aliases that a player name is needed. With two arguments it
 * clears a named online player's entry in Main.chatColors. Every path returns true, so Bukkit
 * never prints the command's usage text.
 */
package me.liam.commands;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import me.liam.ChatPlugin;
import me.liam.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;

public class ChatCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /chat <reload|author|resetchat> [player]"));
            return true;
        } else {
            String subCommand = args[0];
            // Four aliases all count as reset, e.g. /chat resetcolor <player>.
            boolean isReset = subCommand.equalsIgnoreCase("reset") || subCommand.equalsIgnoreCase("resetchat") || subCommand.equalsIgnoreCase("resetchatcolor") || subCommand.equalsIgnoreCase("resetcolor");
            if (args.length == 1) {
                if (isReset) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-player-required")));
                    return true;
                } else if (subCommand.equalsIgnoreCase("reload")) {
                    if (!sender.hasPermission(ChatPlugin.getString("config-reload-permission"))) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("no-permission")));
                        return true;
                    } else {
                        // Config is reloaded before the author file. An exception in reloadConfig
                        // skips reloadAuthor; both exception types are printed and the sender is
                        // told that the reload failed.
                        try {
                            ChatPlugin.reloadConfig(sender);
                        	ChatPlugin.reloadAuthor();
                        } catch (IOException e) {
                            e.printStackTrace();
                            sender.sendMessage(ChatColor.RED + "Could not reload: " + e.getMessage());
                        } catch (InvalidConfigurationException e) {
                            e.printStackTrace();
                            sender.sendMessage(ChatColor.RED + "Could not reload: " + e.getMessage());
                        }
                    }
                }

                // This is not chained to the branches above, but reload and the reset aliases
                // never equal author or creator, so at most one branch acts. Unknown subcommands
                // fall through with no reply.
                if ((subCommand.equalsIgnoreCase("author") || subCommand.equalsIgnoreCase("creator"))) {
                    if(ChatPlugin.getConfig().getBoolean("plugin-author-public")) {
						for (String message : ChatPlugin.authorFile().getStringList("author-message")) {
							// Each author-message line gets %author%, %ver% and %prefix% from the
							// author file before & translation.
							String authorMessage = message
									.replaceAll("%author%", ChatPlugin.authorFile().getString("plugin-author"))
									.replaceAll("%ver%", ChatPlugin.authorFile().getString("plugin-version"))
									.replaceAll("%prefix%", ChatPlugin.authorFile().getString("prefix"));
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', authorMessage));
						}
						return true;
                	}else{
                		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("plugin-author-private")));
                		return true;
					}
				}
                return true;
            } else if (args.length == 2) {
                if (isReset) {
                    if (!sender.hasPermission(ChatPlugin.getString("chatcolor-remove-permission"))) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("no-permission")));
                        return true;
                    }

                    // Bukkit.getPlayer matches only online players, so an offline name ends in
                    // player-not-found.
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("player-not-found")));
                        return true;
                    }

                    // %target% and %player% both become the target's name, one replaced before
                    // color translation and one after.
                    if (Main.chatColors.get(target) == null) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-not-equippied-other").replaceAll("%target%", target.getName())).replaceAll("%player%", target.getName()));
                        return true;
                    }

                    Main.chatColors.put(target, null);
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-remove-other").replaceAll("%target%", target.getName())).replaceAll("%player%", target.getName()));
                }

                return true;
            } else {
                return true;
            }
        }
    }

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		// Returning null at the second argument lets Bukkit suggest online player names; every
		// other position gets an empty suggestion list.
		return args.length == 2 ? null : Collections.emptyList();
	}
}
