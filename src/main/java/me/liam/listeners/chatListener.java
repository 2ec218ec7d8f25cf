/*
 * Formats chat, join and quit text from plugin configuration. The chat handler puts the player's
 * text into the configured template and prefixes it with Main.getChatFormat. It writes the whole
 * line into the event format, adding a colour from Main.chatColors only for players holding the
 * configured permission. The join and quit handlers either blank the message or fill %player% into
 * a configured template.
 */
package me.liam.listeners;

import me.liam.ChatPlugin;
import me.liam.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class chatListener implements Listener
{
    @EventHandler
    public void chat(AsyncPlayerChatEvent event)
    {
        String input = ChatPlugin.getConfig().getString("message-format").replace("{message}", event.getMessage());
        // '%' is stripped so the text can't act as a specifier in the event's format string
        String message = input.replaceAll("%", "");
        Player player = event.getPlayer();
        String format = Main.getChatFormat(player);

        if (player.hasPermission("" + ChatPlugin.getConfig().getString("chatcolor-use-permission")))
        {
            // With no stored colour for this player, the text falls back to white.
            if(Main.chatColors.get(player) != null)
            {
                // The whole string is translated, so '&' codes the player typed also take effect.
                event.setFormat(ChatColor.translateAlternateColorCodes('&', format + Main.chatColors.get(player) + "" + message));
            }
            else
            {
                event.setFormat(ChatColor.translateAlternateColorCodes('&', format + ChatColor.WHITE + "" + message));
            }
        }
        else
        {
            // Only the prefix is translated, so '&' codes the player types stay as literal text.
            event.setFormat(ChatColor.translateAlternateColorCodes('&', format) + ChatColor.WHITE + "" + message);
        }
    }

    @EventHandler
    public void playerJoin(PlayerJoinEvent event)
    {
        Player player = event.getPlayer();
        if (!ChatPlugin.getConfig().getBoolean("join-message-enabled"))
        {
            event.setJoinMessage("");
        } else {
            // %player% is replaced with the player's name before '&' codes are translated.
            event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("join-message").replaceAll("%player%", player.getName())));
        }
    }

    @EventHandler
    public void playerQuit(PlayerQuitEvent event)
    {
        Player player = event.getPlayer();
        if (!ChatPlugin.getConfig().getBoolean("leave-message-enabled"))
        {
            event.setQuitMessage("");
        } else {
            event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("leave-message").replaceAll("%player%", player.getName())));
        }
    }
}
