// Stand-in for the Spigot API 1.20 (stubs/): an attribute's base value and modifiers.
package org.bukkit.attribute;

import java.util.Collection;

public interface AttributeInstance {
    Collection<AttributeModifier> getModifiers();

    void addModifier(AttributeModifier modifier);

    void removeModifier(AttributeModifier modifier);

    /** The base value with every modifier applied. */
    double getValue();
}
