/*
 * Tracks a sprint energy value per player and spends it on a short speed and jump boost. A
 * repeating task started in onEnable calls tickEnergy, which compares each online player's
 * location with the one saved on the previous run: sprinting movement adds energy, and idling
 * drains it. The /sprinttrail command reads that shared energy map, toggles the per-player opt-out
 * set, reloads the config, or triggers castBurst. castBurst deducts the cost and starts a
 * wall-clock cooldown.
 */
package ro.dalsalin.yuusprinttrail;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class YuuSprintTrailPlugin extends JavaPlugin implements CommandExecutor {
    private static final String PREFIX = ChatColor.LIGHT_PURPLE + "[SprintTrail] " + ChatColor.GRAY;

    /**
     * Updated for every online player on every run, even opted-out ones, so the next sample
     * compares against a position one interval old.
     */
    private final Map<UUID, Location> lastLocations = new HashMap<UUID, Location>();
    private final Map<UUID, Double> energyMap = new HashMap<UUID, Double>();
    private final Map<UUID, Long> cooldownUntil = new HashMap<UUID, Long>();
    private final Set<UUID> disabled = new HashSet<UUID>();

    private BukkitTask energyTask;
    private long tickInterval;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        if (getCommand("sprinttrail") != null) {
            getCommand("sprinttrail").setExecutor(this);
        }

        // Read only here, so a config reload does not change the timer period; the floor is 2
        // ticks.
        tickInterval = Math.max(2L, getConfig().getLong("tick-interval", 5L));
        energyTask = getServer().getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                tickEnergy();
            }
        }, tickInterval, tickInterval);
    }

    @Override
    public void onDisable() {
        if (energyTask != null) {
            energyTask.cancel();
        }
    }

    private void tickEnergy() {
        // Settings are re-read on every run, so /sprinttrail reload takes effect on the next tick.
        // With the defaults, sprinting 1.4 blocks in one interval adds 1.4 × 3 = 4.2 energy,
        // capped at 100.
        double gainPerBlock = Math.max(0.01D, getConfig().getDouble("energy-per-block", 3.0D));
        double maxEnergy = Math.max(1.0D, getConfig().getDouble("max-energy", 100.0D));
        double decay = Math.max(0.0D, getConfig().getDouble("idle-decay", 1.2D));
        double minMove = Math.max(0.01D, getConfig().getDouble("min-move-distance", 0.07D));

        for (Player player : getServer().getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            Location now = player.getLocation();
            // Store the current position and get the one from the previous tick
            Location prev = lastLocations.put(uuid, now.clone());

            // Skipped players keep their stored energy unchanged until they are enabled again.
            if (disabled.contains(uuid) || !player.hasPermission("yuusprinttrail.use")) {
                continue;
            }

            double energy = getEnergy(uuid);
            // Location.distance rejects locations in different worlds, so a world change or a
            // player's first sample falls to the decay branch instead.
            if (player.isSprinting() && prev != null && prev.getWorld() != null && prev.getWorld().equals(now.getWorld())) {
                double dist = prev.distance(now);
                // Sprinting below this distance, or past two blocks a tick (a teleport), leaves
                // energy unchanged, with neither gain nor decay.
                if (dist >= minMove && dist <= tickInterval * 2) {
                    energy = Math.min(maxEnergy, energy + (dist * gainPerBlock));
                    player.getWorld().spawnParticle(Particle.CRIT_MAGIC, now.clone().add(0, 0.1, 0), 4, 0.15, 0.05, 0.15, 0.01);
                }
            } else {
                // At the default 5-tick interval, 4 runs a second drain 4 × 1.2 = 4.8 energy per
                // second, never below zero.
                energy = Math.max(0.0D, energy - decay);
            }

            energyMap.put(uuid, energy);
        }
    }

    /**
     * A player with no entry yet reads as zero energy.
     */
    private double getEnergy(UUID uuid) {
        Double value = energyMap.get(uuid);
        return value == null ? 0.0D : value.doubleValue();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(PREFIX + "Only players can use this command.");
            return true;
        }

        Player player = (Player) sender;
        UUID uuid = player.getUniqueId();

        // A bare command or "status" in any letter case shows the balance. Locale.US keeps the
        // decimal point a dot.
        if (args.length == 0 || "status".equalsIgnoreCase(args[0])) {
            double maxEnergy = Math.max(1.0D, getConfig().getDouble("max-energy", 100.0D));
            player.sendMessage(PREFIX + "Energy: " + ChatColor.LIGHT_PURPLE + String.format(Locale.US, "%.1f", getEnergy(uuid))
                    + ChatColor.GRAY + "/" + String.format(Locale.US, "%.1f", maxEnergy));
            return true;
        }

        // Other subcommands are matched after lowercasing, so "BURST" and "burst" behave the same.
        String sub = args[0].toLowerCase(Locale.ROOT);

        if ("burst".equals(sub)) {
            return castBurst(player);
        }

        if ("on".equals(sub)) {
            disabled.remove(uuid);
            player.sendMessage(PREFIX + ChatColor.GREEN + "SprintTrail enabled.");
            return true;
        }

        if ("off".equals(sub)) {
            disabled.add(uuid);
            player.sendMessage(PREFIX + ChatColor.RED + "SprintTrail disabled.");
            return true;
        }

        if ("reload".equals(sub)) {
            if (!player.hasPermission("yuusprinttrail.use")) {
                player.sendMessage(PREFIX + ChatColor.RED + "No permission.");
                return true;
            }
            reloadConfig();
            player.sendMessage(PREFIX + ChatColor.GREEN + "Config reloaded.");
            return true;
        }

        player.sendMessage(PREFIX + "Usage: /sprinttrail [status|burst|on|off|reload]");
        return true;
    }

    /**
     * Always returns true, so failures are reported by message rather than by Bukkit's usage text.
     */
    private boolean castBurst(Player player) {
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        long until = cooldownUntil.getOrDefault(uuid, 0L);

        // A player with no entry has a deadline of 0, so their first burst is never on cooldown.
        if (until > now) {
            player.sendMessage(PREFIX + ChatColor.RED + "Burst on cooldown.");
            return true;
        }

        double cost = Math.max(1.0D, getConfig().getDouble("burst-cost", 60.0D));
        double energy = getEnergy(uuid);
        if (energy < cost) {
            player.sendMessage(PREFIX + ChatColor.RED + "Not enough energy.");
            return true;
        }

        // Energy is deducted before the effects are applied. With the default cost of 60, a player
        // at 75 is left with 15.
        energyMap.put(uuid, energy - cost);

        // Durations are in ticks, with a floor of 20, which is one second. Potion amplifiers count
        // from 0, so the default speed amplifier of 2 gives Speed III.
        int duration = Math.max(20, getConfig().getInt("burst-duration-ticks", 120));
        int speedAmp = Math.max(0, getConfig().getInt("burst-speed-amplifier", 2));
        int jumpAmp = Math.max(0, getConfig().getInt("burst-jump-amplifier", 1));

        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration, speedAmp, false, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration, jumpAmp, false, false, true));
        player.getWorld().spawnParticle(Particle.CLOUD, player.getLocation().add(0, 0.1, 0), 20, 0.3, 0.1, 0.3, 0.02);

        // Seconds are converted to milliseconds to match currentTimeMillis, so the default of 20
        // gives a deadline 20000 ms ahead. The floor keeps the cooldown at least one second.
        long cooldownMs = Math.max(1L, getConfig().getLong("burst-cooldown-seconds", 20L)) * 1000L;
        cooldownUntil.put(uuid, now + cooldownMs);

        player.sendMessage(PREFIX + ChatColor.GREEN + "Trail Burst activated!");
        return true;
    }
}
