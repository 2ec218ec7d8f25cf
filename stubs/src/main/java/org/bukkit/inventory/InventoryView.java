/* Stand-in for the Bukkit API's InventoryView: a menu that a player has open; the stand-in server prints each item put in. */
package org.bukkit.inventory;

import java.io.PrintStream;

import org.bukkit.entity.Player;

public class InventoryView {
    public static final int OUTSIDE = -999;

    private final Player player;
    private final Inventory top;
    private final PrintStream out;

    public InventoryView(Player player, Inventory top, PrintStream out) {
        this.player = player;
        this.top = top;
        this.out = out;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public void setItem(int slot, ItemStack item) {
        top.setItem(slot, item);
        out.println("  slot " + slot + ": " + item);
    }

    public void close() {
        player.closeInventory();
    }
}
