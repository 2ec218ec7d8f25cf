/*
 * Clears chat for everyone by broadcasting a configured number of filler lines, then announces the
 * clear through Main.clearChatMessage with the remaining text as the reason. A -s argument anywhere
 * in the arguments sends the announcement only to holders of the clearchat permission.
 */
package me.liam.commands;

import me.liam.ChatPlugin;
import me.liam.Main;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ClearChatCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("" + ChatPlugin.getString("clearchat-permission"))) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("no-permission")));
            return true;
        }

        if (args.length == 0 && ChatPlugin.getConfig().getBoolean("clearchat-reason-required")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("clearchat-reason")));
            return true;
        }

        // All arguments are joined with spaces, and every "-s" argument is stripped to form the
        // reason, so "spam -s" gives "spam " and "anti-spam" stays whole.
        String arguments = StringUtils.join(args, ' ', 0, args.length);
        String reason = arguments.replaceAll("(?<!\\S)-s(?!\\S)", "");
        int clearChat = (int) ChatPlugin.getConfig().get("clearchat-amount");

        // Amounts above 5000 are refused before any line is sent; zero or a negative amount sends
        // no filler lines.
        if (clearChat > 5000) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("clearchat-amount-precaution")));
            return true;

        }

        // Push older messages out of view with empty lines
        while (clearChat > 0) {
            clearChat--;
            Main.sendMessage("&e"); // Send the ChatColor code for yellow
        }

        if (!reason.equals(arguments)) {
            Main.clearChatMessage(sender, reason, true);
        } else {
            Main.clearChatMessage(sender, reason, false);
        }
        return true;
    }
}
