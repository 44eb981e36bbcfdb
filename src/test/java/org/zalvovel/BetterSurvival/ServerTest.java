package org.zalvovel.BetterSurvival;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.junit.jupiter.api.BeforeEach;

import standin.PlayerImpl;
import standin.StandinServer;

/**
 * Boots the stand-in server, which loads WorldGuard's stand-in and BetterSurvival from their
 * plugin.yml files and enables them, then lets one operator join.
 */
abstract class ServerTest {
    StandinServer server;
    PlayerImpl player;

    @BeforeEach
    void boot() throws Exception {
        server = StandinServer.boot();
        // The true makes Alex an operator, which /skill set and /setbook with coordinates require.
        player = server.join("Alex", true);
    }

    /** Every chat line the player has received, one a line. */
    String chat() {
        return String.join("\n", player.messages);
    }

    /**
     * Returns the block so a test can read its type after events change it.
     */
    Block place(int x, int y, int z, Material type) {
        Block block = server.world.getBlockAt(x, y, z);
        block.setType(type);
        return block;
    }
}
