// Stand-in for the Spigot API 1.20 (stubs/): an experience orb.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity {
    void setExperience(int value);
}
