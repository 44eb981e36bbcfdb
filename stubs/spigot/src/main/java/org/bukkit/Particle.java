// Stand-in for the Spigot API 1.20 (stubs/): particle names; the stand-in draws nothing.
package org.bukkit;

public enum Particle {
    CLOUD, ELECTRIC_SPARK, END_ROD, GLOW_SQUID_INK, SMOKE_LARGE, TOTEM
}
