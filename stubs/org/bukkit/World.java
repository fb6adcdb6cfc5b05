// Stand-in for Bukkit's World.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    /**
     * Only prints; location, offsets and extra are ignored.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        System.out.println(name + ": " + particle + " x" + count);
    }
}
