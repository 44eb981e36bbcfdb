// Stand-in for the Spigot API 1.20 (stubs/): something with attributes.
package org.bukkit.attribute;

public interface Attributable {
    AttributeInstance getAttribute(Attribute attribute);
}
