// Stand-in for Bukkit's ChatColor.
package org.bukkit;

/**
 * Holds only four of Bukkit's colors.
 */
public enum ChatColor {
    GRAY, GREEN, RED, LIGHT_PURPLE;

    @Override
    public String toString() {
        return "\u00A7" + "7acd".charAt(ordinal());
    }
}
