// Stand-in for Bukkit's Particle.
package org.bukkit;

public enum Particle {
    CRIT_MAGIC, CLOUD
}
