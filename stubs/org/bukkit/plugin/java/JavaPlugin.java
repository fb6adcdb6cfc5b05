// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    public final Map<String, Command> commands = new HashMap<String, Command>();
    public Server server;
    public File configFile;
    private FileConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        try {
            if (!configFile.exists()) {
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Throws on a missing or unreadable file and sets no defaults; Bukkit logs instead and uses
     * the bundled config.yml as defaults.
     */
    public void reloadConfig() {
        try (FileReader reader = new FileReader(configFile)) {
            config = new Yaml().loadAs(reader, FileConfiguration.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
