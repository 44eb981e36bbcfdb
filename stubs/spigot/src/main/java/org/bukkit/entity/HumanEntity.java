// Stand-in for the Spigot API 1.20 (stubs/): a human, with an inventory and hunger.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    PlayerInventory getInventory();

    int getFoodLevel();

    void setFoodLevel(int value);
}
