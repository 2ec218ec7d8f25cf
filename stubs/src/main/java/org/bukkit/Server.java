/*
 * Stand-in for a Minecraft server running the Bukkit API, with Vault's Chat filled by a permissions
 * plugin. It is no game server (no world, no network): it loads one plugin jar as a server does
 * (plugin.yml, a class loader over the jar, a data folder under plugins/), enables it, then lets a
 * user act as the console and as players, one input line at a time (see README.md), and prints each
 * line that they receive as "NAME> text".
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class with a constructor, main loop and line handling, where Bukkit's Server is an interface
 * that the server software implements.
 */
public class Server {
    final Map<String, Player> online = new LinkedHashMap<>();
    final PluginManager pluginManager = new PluginManager();
    final CommandSender console;
    private final ServicesManager servicesManager = new ServicesManager();
    private final Chat chat = new Chat();
    private final File pluginsFolder;
    private final PrintStream out;
    private JavaPlugin plugin;

    public Server(File pluginsFolder, final PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        this.console = new CommandSender() {
            public String getName() {
                return "CONSOLE";
            }

            public boolean hasPermission(String node) {
                return true;
            }

            public void sendMessage(String message) {
                out.println("console> " + message);
            }
        };
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.load(new File(args[0]).toURI().toURL());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public void load(URL jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar}, Server.class.getClassLoader());
        FileConfiguration description = new FileConfiguration();
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description.load(reader);
        }
        plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getString("name")));
        Bukkit.server = this;
        // Registers Vault's Chat on every load, before onEnable, whatever other plugins are
        // present, where on a Bukkit server a provider exists only once Vault has registered one.
        servicesManager.register(Chat.class, chat);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public void handle(String line) {
        String[] words = line.split(" ", 3);
        String name = words.length > 1 ? words[1] : "";
        String text = words.length > 2 ? words[2] : "";
        Player player = online.get(name.toLowerCase());
        if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
        } else if (words[0].equals("join") && player == null && !name.isEmpty()) {
            player = new Player(name, out);
            online.put(name.toLowerCase(), player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
            pluginManager.callEvent(event);
            broadcast(event.getJoinMessage());
        } else if (words[0].equals("prefix")) {
            chat.setPlayerPrefix(name, text);
        } else if (words[0].equals("suffix")) {
            chat.setPlayerSuffix(name, text);
        } else if (words[0].equals("tab") && name.equals("console")) {
            out.println("suggestions: " + tabComplete(console, text));
        } else if (player == null) {
            out.println("Unknown line, or the player is not online: " + line);
        } else if (words[0].equals("tab")) {
            out.println("suggestions: " + tabComplete(player, text));
        } else if (words[0].equals("quit")) {
            PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + name + " left the game");
            pluginManager.callEvent(event);
            online.remove(name.toLowerCase());
            broadcast(event.getQuitMessage());
        } else if (words[0].equals("op")) {
            player.setOp(true);
        } else if (words[0].equals("say") && text.startsWith("/")) {
            dispatch(player, text.substring(1));
        } else if (words[0].equals("say")) {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            pluginManager.callEvent(event);
            broadcast(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
        } else if (words[0].equals("click") && player.getOpenInventory() == null) {
            out.println(name + " has no menu open");
        } else if (words[0].equals("click")) {
            // The event's cancelled flag is never read, so cancelling changes nothing here, unlike
            // Bukkit, where a cancelled click does not move the item.
            pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(text)));
        } else {
            out.println("Unknown line: " + line);
        }
    }

    private void broadcast(String message) {
        if (message != null && !message.isEmpty()) {
            for (Player player : online.values()) {
                player.sendMessage(message);
            }
            console.sendMessage(message);
        }
    }

    /** A false answer shows the command's usage. */
    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
    }

    /** A null answer gives the matching online players. */
    private List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null || args.length == 0) {
            return new ArrayList<>();
        }
        List<String> suggestions = null;
        if (command.getExecutor() instanceof TabCompleter) {
            suggestions = ((TabCompleter) command.getExecutor()).onTabComplete(sender, command, words[0], args);
        }
        // Falls back to every online player whose name starts with the last argument, without the
        // canSee check that Bukkit's default completion makes.
        if (suggestions == null) {
            suggestions = new ArrayList<>();
            for (Player player : online.values()) {
                if (player.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
                    suggestions.add(player.getName());
                }
            }
        }
        return suggestions;
    }
}
