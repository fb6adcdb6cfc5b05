// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public class Player extends CommandSender {
    public Location location;
    public boolean sprinting;
    public boolean op;
    private final UUID uuid = UUID.randomUUID();

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isSprinting() {
        return sprinting;
    }

    /**
     * Ignores the permission name; only op status counts.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    /**
     * Prints the effect instead of applying it.
     */
    public void addPotionEffect(PotionEffect effect) {
        sendMessage(effect.toString());
    }
}
