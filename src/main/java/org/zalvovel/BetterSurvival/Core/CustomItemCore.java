/*
 * Creates two plugin-scoped NamespacedKeys on construction and publishes them as static fields,
 * which stay null until an instance exists.
 */
package org.zalvovel.BetterSurvival.Core;

import org.bukkit.NamespacedKey;
import org.zalvovel.BetterSurvival.BetterSurvival;

public class CustomItemCore {
    public static NamespacedKey customItemIdentifier;
    public static NamespacedKey itemKey;

    public CustomItemCore(BetterSurvival plugin){
        itemKey = new NamespacedKey(plugin, "seventy-custom-item-key");
        customItemIdentifier = new NamespacedKey(plugin, "seventy-custom-customItemIdentifier");
    }

}
