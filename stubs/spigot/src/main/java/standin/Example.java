// Stand-in for the Spigot API 1.20 (stubs/): the example host. It starts the stand-in server, which
// loads and enables the plug-ins it finds; one operator joins; each line of standard input is that
// player's typed command; every message the player receives is printed; 20 ticks pass after each line.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        StandinServer server = StandinServer.boot();
        PlayerImpl player = server.join("Steve", true);
        player.messages.forEach(System.out::println);
        player.out = System.out::println;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            if (!line.isBlank()) {
                server.dispatch(player, line);
                server.tick(20);
            }
        }
    }
}
