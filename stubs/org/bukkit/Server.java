// Stand-in for the Minecraft server, run from a console.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final List<BukkitTask> tasks = new ArrayList<BukkitTask>();
    private final JavaPlugin plugin;

    public Server(File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.configFile = new File(pluginsFolder, description.get("name") + "/config.yml");
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            plugin.commands.put(name, new Command());
        }
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Scanner input = new Scanner(System.in);
        while (server.execute(input.hasNextLine() ? input.nextLine() : "stop")) {
        }
    }

    /**
     * Returns an Iterable, where Bukkit returns a Collection of players.
     */
    public Iterable<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Returns the server itself as scheduler, where Bukkit returns a separate BukkitScheduler.
     */
    public Server getScheduler() {
        return this;
    }

    /**
     * The plugin argument is ignored, and tasks advance only on tick lines.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new BukkitTask(task, delay, period));
        return tasks.get(tasks.size() - 1);
    }

    public boolean execute(String line) {
        String[] words = line.trim().split(" +");
        if ("stop".equals(words[0])) {
            plugin.onDisable();
            return false;
        }
        if ("tick".equals(words[0])) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                for (BukkitTask task : tasks) {
                    task.tick();
                }
            }
        } else if (words[0].startsWith("/")) {
            dispatch(new CommandSender("CONSOLE"), words, 0);
        } else {
            players.putIfAbsent(words[0], new Player(words[0], new Location(world("world"), 0, 0, 0)));
            Player player = players.get(words[0]);
            if ("op".equals(words[1])) {
                player.op = true;
            } else if ("sprint".equals(words[1])) {
                player.sprinting = "on".equals(words[2]);
            } else if ("move".equals(words[1])) {
                player.location = new Location(world(words.length > 5 ? words[5] : "world"),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            } else {
                dispatch(player, words, 1);
            }
        }
        return true;
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Command command = plugin.getCommand(label);
        if (command != null) {
            command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    private World world(String name) {
        worlds.putIfAbsent(name, new World(name));
        return worlds.get(name);
    }
}
