// Stand-in for the Spigot API 1.20 (stubs/): a player; every message it receives is kept.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class PlayerImpl extends EntityImpl.Living implements Player {
    private final String name;
    private final InventoryImpl inventory = new InventoryImpl(41);
    private boolean sneaking, allowFlight, flying;
    private int food = 20, exp;
    private Scoreboard scoreboard;
    /** Chat lines, clickable ones as their text. */
    public final List<String> messages = new ArrayList<>();
    /** Action bar lines. */
    public final List<String> actionBar = new ArrayList<>();
    /** Called with each chat line as it arrives, when set. */
    public Consumer<String> out;

    public PlayerImpl(String name) {
        super(EntityType.PLAYER);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        if (out != null) {
            out.accept(message);
        }
    }

    @Override
    public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                PlayerImpl.this.sendMessage(BaseComponent.toLegacyText(components));
            }

            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                if (position == ChatMessageType.ACTION_BAR) {
                    actionBar.add(component.toLegacyText());
                    if (out != null) {
                        out.accept("[action bar] " + component.toLegacyText());
                    }
                } else {
                    sendMessage(component);
                }
            }
        };
    }

    @Override
    public InventoryImpl getInventory() {
        return inventory;
    }

    @Override
    public int getFoodLevel() {
        return food;
    }

    @Override
    public void setFoodLevel(int value) {
        food = value;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public void giveExp(int amount) {
        exp += amount;
    }

    @Override
    public int getTotalExperience() {
        return exp;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        // Leaves flying on here, while the game also stops the player flying when flight is taken
        // away.
        allowFlight = flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        // There is no check here, while the game throws when asked to fly while flight is not
        // allowed.
        flying = value;
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard board) {
        scoreboard = board;
    }
}
