/* Stand-in for the Bukkit API's Material: the item types that the plugin's menu uses. */
package org.bukkit;

public enum Material {
    INK_SACK, STAINED_GLASS_PANE
}
