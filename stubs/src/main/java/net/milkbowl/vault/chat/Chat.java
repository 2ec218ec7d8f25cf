/* Stand-in for Vault's Chat service, as a permissions plugin fills it: each player's prefix and suffix, "" when unset. */
package net.milkbowl.vault.chat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Chat {
    private final Map<String, String> prefixes = new HashMap<>();
    private final Map<String, String> suffixes = new HashMap<>();

    public String getPlayerPrefix(Player player) {
        return prefixes.getOrDefault(player.getName().toLowerCase(), "");
    }

    public String getPlayerSuffix(Player player) {
        return suffixes.getOrDefault(player.getName().toLowerCase(), "");
    }

    public void setPlayerPrefix(String player, String prefix) {
        prefixes.put(player.toLowerCase(), prefix);
    }

    public void setPlayerSuffix(String player, String suffix) {
        suffixes.put(player.toLowerCase(), suffix);
    }
}
