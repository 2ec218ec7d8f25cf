/*
 * Bootstraps the chat plugin: on enable it loads configuration through ChatPlugin and checks two
 * values from the author file against fixed expected strings. Only when both match and the Vault
 * Chat service is hooked does it register listeners and bind the chatcolor, clearchat and chat
 * command executors. It also holds state that the command classes read and write: the per-player chat
 * color map and the static Chat handle. Static helpers build a chat format string, broadcast a
 * colored line to every online player, and announce a chat clear. setupChat must have run before
 * getChatFormat, which dereferences the static chat field.
 */
package me.liam;

import java.util.Collection;
import java.util.HashMap;

import me.liam.commands.ChatColorCommand;
import me.liam.commands.ChatCommand;
import me.liam.commands.ClearChatCommand;
import me.liam.listeners.chatListener;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Shared with ChatColorCommand and ChatCommand, this maps a player to the '&'-style code
     * chosen in the menu, e.g. "&b" for aqua. Readers treat a null value and an absent key alike,
     * because the reset paths store null instead of removing the entry.
     */
    public static final HashMap<Player, String> chatColors = new HashMap<>();

    /**
     * Vault Chat provider, set by setupChat; it stays null when no provider is registered.
     */
    public static Chat chat;

    @Override
    public void onEnable() {
        // Config must be loaded before the author-file lookups below. If any check fails,
        // onEnable returns early and nothing below is hooked or registered.
        ChatPlugin.loadFiles();
        if (!ChatPlugin.authorFile().getString("plugin-author").equals("&fdev42 &7❘ &fSam")) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[" + this.getName() + "]" + ChatColor.RED + " Could not start, Invalid author.");
            return;
        }else if(!(ChatPlugin.authorFile().getString("plugin-version").equals("1.3"))) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[" + this.getName() + "]" + ChatColor.RED + " Could not start, Invalid version.");
            return;
        }else if(!setupChat()) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[" + this.getName() + "]" + ChatColor.RED + " Could not start, Vault has no chat provider.");
            return;
        }else{
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[" + this.getName() + "]" + ChatColor.GREEN + " has started.");
            registerListeners();
            registerCommands();
        }

    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[" + this.getName() + "]" + ChatColor.RED +" has stopped.");
    }


    /**
     * Looks up the registered Vault Chat service and returns true only when a provider was found
     * and assigned.
     */
    private boolean setupChat() {
        RegisteredServiceProvider<Chat> chatProvider = getServer().getServicesManager().getRegistration(Chat.class);
        if (chatProvider != null) {
            chat = chatProvider.getProvider();
        }

        return (chat != null);
    }

    public void registerListeners() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new chatListener(), this);
        // This is a different ChatColorCommand instance from the executor bound in
        // registerCommands. Its click handler works only on the static map and config, so the two
        // instances share nothing else.
        pm.registerEvents(new ChatColorCommand(), this);
    }

    public void registerCommands() {
        getCommand("chatcolor").setExecutor(new ChatColorCommand());
        getCommand("clearchat").setExecutor(new ClearChatCommand());
        getCommand("chat").setExecutor(new ChatCommand());
    }

    /**
     * Fills the configured format's placeholders. Prefix and suffix each get a leading &e, have
     * underscores turned into spaces, and then have & codes translated, so a prefix of
     * "&cAdmin_Team" becomes yellow, then red, "Admin Team". %rank% takes the same text as
     * %prefix%, and %message% is replaced with an empty string.
     */
    public static String getChatFormat(Player p) {
        String prefix = ChatColor.translateAlternateColorCodes('&', "&e" + chat.getPlayerPrefix(p).replace("_", " "));
        String suffix = ChatColor.translateAlternateColorCodes('&', "&e" + chat.getPlayerSuffix(p).replace("_", " "));

        return ChatPlugin.getConfig().getString("format")
                .replace("%prefix%", prefix)
                .replace("%rank%", prefix)
                .replace("%suffix%", suffix)
                .replace("%player_displayname%", p.getDisplayName())
                .replaceAll("%player_name%", p.getName())
                .replaceAll("%player_uuid%", String.valueOf(p.getUniqueId()))
                .replaceAll("%message%", "");
    }

    /**
     * Sends the text to each online player with & codes translated, and returns the untranslated
     * input. ClearChatCommand calls it repeatedly to push old lines off screen.
     */
    public static String sendMessage(String message) {
        Collection<? extends Player> online = Bukkit.getOnlinePlayers();

        for (Player p : online) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
        return message;
    }

    /**
     * Nothing is sent unless clearchat-reason-required is true. When silent, only players holding
     * the clearchat permission get the silent template; otherwise every online player gets the
     * public one. %reason% is substituted after color translation, so & codes in the reason stay
     * literal. Always returns null.
     */
    public static String clearChatMessage(CommandSender sender, String reason, boolean silent) {
        Collection<? extends Player> online = Bukkit.getOnlinePlayers();
        if (ChatPlugin.getConfig().getBoolean("clearchat-reason-required")) {
            if (silent) {

                for (Player p : online) {
                    if (p.hasPermission("" + ChatPlugin.getString("clearchat-permission"))) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("clearchat-announce-silent")).replace("%reason%", reason).replaceAll("%player%", sender.getName()));
                    }

                }

            } else {

                for (Player p : online) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("clearchat-announce")).replace("%reason%", reason).replaceAll("%player%", sender.getName()));
                }
            }

        }
        return null;
    }

    public String getPluginName() {
        return this.getName();
    }

    public static Collection<? extends Player> getOnline() {
        return Bukkit.getOnlinePlayers();
    }
}
