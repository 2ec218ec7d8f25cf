/*
 * Holds the plugin's two files, config.yml and author.yml. loadFiles saves both from the plugin
 * jar into the data folder when they are not there yet and loads them; the reloads read them again
 * from the data folder.
 */
package me.liam;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatPlugin {

    private static File configFile;
    private static File authorYml;
    private static FileConfiguration config;
    private static FileConfiguration author;

    public static void loadFiles() {
        Main plugin = JavaPlugin.getPlugin(Main.class);
        configFile = new File(plugin.getDataFolder(), "config.yml");
        authorYml = new File(plugin.getDataFolder(), "author.yml");
        if (!configFile.exists()) {
            plugin.saveResource("config.yml", false);
        }
        if (!authorYml.exists()) {
            plugin.saveResource("author.yml", false);
        }
        config = YamlConfiguration.loadConfiguration(configFile);
        author = YamlConfiguration.loadConfiguration(authorYml);
    }

    public static FileConfiguration getConfig() {
        return config;
    }

    public static FileConfiguration authorFile() {
        return author;
    }

    public static String getString(String path) {
        return config.getString(path);
    }

    public static void reloadConfig(CommandSender sender) throws IOException, InvalidConfigurationException {
        config.load(configFile);
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getString("config-reloaded")));
    }

    public static void reloadAuthor() throws IOException, InvalidConfigurationException {
        author.load(authorYml);
    }
}
