// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.HashMap;

/**
 * Keys are looked up literally; dotted paths do not reach nested sections as in Bukkit.
 */
public class FileConfiguration extends HashMap<String, Number> {
    public long getLong(String path, long def) {
        return getOrDefault(path, def).longValue();
    }

    public double getDouble(String path, double def) {
        return getOrDefault(path, def).doubleValue();
    }

    public int getInt(String path, int def) {
        return getOrDefault(path, def).intValue();
    }
}
