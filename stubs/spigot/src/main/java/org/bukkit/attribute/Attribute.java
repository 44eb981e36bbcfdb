// Stand-in for the Spigot API 1.20 (stubs/): an attribute of a living entity.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH, GENERIC_MOVEMENT_SPEED
}
