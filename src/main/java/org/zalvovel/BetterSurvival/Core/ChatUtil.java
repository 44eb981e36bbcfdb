package org.zalvovel.BetterSurvival.Core;

import org.bukkit.entity.Player;

public class ChatUtil {

    /**
     * Pushes earlier chat out of view with blank lines.
     * @param player player whose chat is cleared
     */
    public static void ClearChat(Player player) {
        // Nothing is deleted; the blank lines only push earlier messages upward.
        for (int i = 0; i < 100; i++) {
            player.sendMessage("");
        }
    }
}
