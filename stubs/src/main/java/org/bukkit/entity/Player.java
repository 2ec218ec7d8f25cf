/* Stand-in for the Bukkit API's Player: an online player of the stand-in server, who prints what is sent to it. */
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private boolean op;
    private InventoryView openInventory;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** No permissions plugin grants nodes here, so each node has the server's default: ops alone hold it. */
    public boolean hasPermission(String node) {
        return op;
    }

    public void sendMessage(String message) {
        out.println(name + "> " + message);
    }

    public InventoryView openInventory(Inventory inventory) {
        out.println(name + " opens the menu '" + inventory.getName() + "' of " + inventory.getSize() + " slots");
        openInventory = new InventoryView(this, inventory, out);
        return openInventory;
    }

    /** The open menu, or null. */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        out.println(name + "'s menu is closed");
        openInventory = null;
    }
}
