// Stand-in for Bukkit's PotionEffect.
package org.bukkit.potion;

public class PotionEffect {
    private final String description;

    /**
     * Keeps only type, amplifier and duration, as text.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        description = type + " amplifier " + amplifier + " for " + duration + " ticks";
    }

    @Override
    public String toString() {
        return description;
    }
}
