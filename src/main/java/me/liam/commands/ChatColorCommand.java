/*
 * Opens a menu of chat color panes for a player and handles clicks in it. onCommand builds the
 * inventory, sized from the configured row count and titled with the configured name, then places
 * the reset item at a configured slot and six color panes in slots 0 to 5. inventoryClick
 * recognizes the menu only by comparing the clicked inventory's title with that same configured
 * name. It then cancels the click, closes the menu and writes the choice into Main.chatColors,
 * which ChatCommand also reads and clears. The one class serves as both command executor and event
 * listener.
 */
package me.liam.commands;

import me.liam.ChatPlugin;
import me.liam.ItemBuilder;
import me.liam.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class ChatColorCommand implements CommandExecutor, Listener {

    /**
     * The menu items are built once and shared by every menu that is opened. The byte argument is
     * the material data variant passed to ItemBuilder.
     */
    public static final ItemStack reset = new ItemBuilder(Material.INK_SACK, 1, (byte) 1).displayName(ChatColor.RED.toString() + ChatColor.BOLD + "RESET").lore(ChatColor.GRAY + "Click to disable your chat color.").build();
    public static final ItemStack aqua = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 3).displayName(ChatColor.AQUA.toString() + ChatColor.BOLD + "AQUA").lore(ChatColor.GRAY + "Click to toggle.").build();
    public static final ItemStack red = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14).displayName(ChatColor.RED.toString() + ChatColor.BOLD + "RED").lore(ChatColor.GRAY + "Click to toggle.").build();
    public static final ItemStack yellow = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 4).displayName(ChatColor.YELLOW.toString() + ChatColor.BOLD + "YELLOW").lore(ChatColor.GRAY + "Click to toggle.").build();
    public static final ItemStack purple = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 10).displayName(ChatColor.DARK_PURPLE.toString() + ChatColor.BOLD + "PURPLE").lore(ChatColor.GRAY + "Click to toggle.").build();
    public static final ItemStack gold = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 1).displayName(ChatColor.GOLD.toString() + ChatColor.BOLD + "GOLD").lore(ChatColor.GRAY + "Click to toggle.").build();
    public static final ItemStack darkaqua = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 9).displayName(ChatColor.DARK_AQUA.toString() + ChatColor.BOLD + "DARK_AQUA").lore(ChatColor.GRAY + "Click to toggle.").build();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("console-cannot-execute")));
            return true;
        }
        Player player = (Player) sender;
        if (!player.hasPermission("" + ChatPlugin.getString("chatcolor-use-permission"))) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + ChatPlugin.getString("no-permission")));
            return true;
        }

        // The config values are cast straight to int, so chatcolor-menu-rows must be stored as a
        // whole number. Rows times 9 gives the slot count, e.g. 3 rows gives 27 slots.
        Inventory chatColorMenu = Bukkit.createInventory(null, (int) ChatPlugin.getConfig().get("chatcolor-menu-rows") * 9, ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-menu-name")));
        player.openInventory(chatColorMenu);
        // Items are placed after openInventory, through the open view. chatcolor-reset-position is
        // one-based, so a value of 9 puts reset in slot 8. A value of 1 to 6 has the reset item
        // overwritten by the color pane set afterwards.
        player.getOpenInventory().setItem((int)ChatPlugin.getConfig().get("chatcolor-reset-position") - 1, reset);
        player.getOpenInventory().setItem(0, aqua);
        player.getOpenInventory().setItem(1, red);
        player.getOpenInventory().setItem(2, yellow);
        player.getOpenInventory().setItem(3, purple);
        player.getOpenInventory().setItem(4, gold);
        player.getOpenInventory().setItem(5, darkaqua);
        return true;
    }

    @EventHandler
    public void inventoryClick(InventoryClickEvent event) {
        // Every inventory click on the server reaches this handler; only the title comparison
        // below limits it to the color menu.
        Player player = (Player) event.getWhoClicked();
        String invName = event.getInventory().getName();

        if(invName.equals(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-menu-name")))) {
            // Cancelling keeps the pane from being taken. Raw slot -999 is a click outside the
            // window: the menu then stays open and no slot below matches.
            event.setCancelled(true);
            int rawSlot = event.getRawSlot();
            if (rawSlot != InventoryView.OUTSIDE) {
                player.getOpenInventory().close();
            }

            // Reset is tested before the color slots. If the configured reset position falls in
            // slots 0 to 5, a click there resets instead of picking a color.
            if (rawSlot == (int) ChatPlugin.getConfig().get("chatcolor-reset-position") - 1) {
                if (Main.chatColors.get(player) == null) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-not-equipped")));
                    return;
                }

                // Stores null rather than removing the key; getters elsewhere treat both as unset.
                Main.chatColors.put(player, null);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-disabled")));
                return;
            }

            // Each color slot stores its & code in the shared map and sends chatcolor-enabled. The
            // %chatcolor% placeholder is replaced before & translation and %chat color% after it,
            // so either spelling works. Clicks in the player's own inventory have raw slots past
            // the menu size, so they match nothing here and only close the menu.
            if (rawSlot == 0) {
                Main.chatColors.put(player, "&b");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-enabled").replaceAll("%chatcolor%", ChatColor.AQUA + "AQUA")).replaceAll("%chat color%", ChatColor.AQUA + "AQUA"));
                return;
            }

            if (rawSlot == 1) {
                Main.chatColors.put(player, "&c");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-enabled").replaceAll("%chatcolor%", ChatColor.RED + "RED")).replaceAll("%chat color%", ChatColor.RED + "RED"));
                return;
            }

            if (rawSlot == 2) {
                Main.chatColors.put(player, "&e");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-enabled").replaceAll("%chatcolor%", ChatColor.YELLOW + "YELLOW")).replaceAll("%chat color%", ChatColor.YELLOW + "YELLOW"));
                return;
            }

            if (rawSlot == 3) {
                Main.chatColors.put(player, "&5");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-enabled").replaceAll("%chatcolor%", ChatColor.DARK_PURPLE + "PURPLE")).replaceAll("%chat color%", ChatColor.DARK_PURPLE + "PURPLE"));
                return;
            }

            if (rawSlot == 4) {
                Main.chatColors.put(player, "&6");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-enabled").replaceAll("%chatcolor%", ChatColor.GOLD + "GOLD")).replaceAll("%chat color%", ChatColor.GOLD + "GOLD"));
                return;
            }

            if (rawSlot == 5) {
                Main.chatColors.put(player, "&3");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', ChatPlugin.getString("chatcolor-enabled").replaceAll("%chatcolor%", ChatColor.DARK_AQUA + "DARK AQUA")).replaceAll("%chat color%", ChatColor.DARK_AQUA + "DARK AQUA"));
                return;
            }


        }
    }
}
