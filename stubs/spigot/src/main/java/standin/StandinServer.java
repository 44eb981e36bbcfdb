// Stand-in for the Spigot API 1.20 (stubs/): a small in-memory server with one world; the host
// (a test or the example) joins players, types commands, fires events and advances ticks.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.PluginLoading;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandinServer implements Server, ScoreboardManager {
    public final Events events = new Events();
    public final Scheduler scheduler = new Scheduler();
    public final StandinWorld world = new StandinWorld();
    /** Worlds loaded beside the main one; a test loads or unloads one by adding or removing it. */
    public final List<StandinWorld> otherWorlds = new ArrayList<>();
    public final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    public final List<Recipe> recipes = new ArrayList<>();
    public final List<PlayerImpl> online = new ArrayList<>();
    private final Map<String, PlayerImpl> known = new LinkedHashMap<>();
    private final ScoreboardImpl mainScoreboard = new ScoreboardImpl();
    private final Logger logger = Logger.getLogger("Minecraft");

    /** Sets up the server, then loads every plugin.yml on the class path and enables the plug-ins. */
    public static StandinServer boot() throws Exception {
        StandinServer server = new StandinServer();
        Bukkit.setServer(server);
        PluginLoading.loadAndEnable(server, server.commands, server.events.plugins);
        return server;
    }

    /** A player joins at 0.5, 64, 0.5; one who was here before comes back with the same data. */
    public PlayerImpl join(String name, boolean op) {
        PlayerImpl player = known.computeIfAbsent(name.toLowerCase(),
                k -> world.add(new PlayerImpl(name), new Location(world, 0.5, 64, 0.5)));
        if (!world.entities.contains(player)) {
            world.entities.add(player);
        }
        player.setOp(op);
        player.setScoreboard(mainScoreboard);
        online.add(player);
        events.callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public void quit(PlayerImpl player) {
        events.callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        online.remove(player);
        player.remove();
    }

    /** Runs a typed command line such as "/skill help"; an executor's failure is logged and told. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing '" + line + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    public void tick(int ticks) {
        scheduler.tick(ticks);
    }

    public <T extends Event> T call(T event) {
        events.callEvent(event);
        return event;
    }

    /** The player breaks the block with what is in the main hand, unless a listener cancels it. */
    public boolean breakBlock(Player player, Block block) {
        if (call(new BlockBreakEvent(block, player)).isCancelled()) {
            return false;
        }
        return block.breakNaturally(player.getInventory().getItemInMainHand());
    }

    /** The player clicks with what is in the main hand; clicked is null for a click in the air. */
    public PlayerInteractEvent interact(Player player, Action action, Block clicked) {
        ItemStack hand = player.getInventory().getItemInMainHand();
        return call(new PlayerInteractEvent(player, action, hand.getType().isAir() ? null : hand, clicked));
    }

    /** The player moves to the place, unless a listener cancels the move. */
    public boolean move(Player player, Location to) {
        if (call(new PlayerMoveEvent(player, player.getLocation(), to)).isCancelled()) {
            return false;
        }
        return player.teleport(to);
    }

    /**
     * Crafts from a 3x3 grid given row by row (null or AIR for an empty cell): the shaped recipe
     * that matches gives its result unless a listener cancels the craft; null when none matches.
     */
    public ItemStack craft(HumanEntity who, Material... grid) {
        for (Recipe recipe : recipes) {
            if (recipe instanceof ShapedRecipe && matches((ShapedRecipe) recipe, grid)) {
                CraftItemEvent event = call(new CraftItemEvent(recipe, who, recipe.getResult()));
                return event.isCancelled() ? null : event.getCurrentItem();
            }
        }
        return null;
    }

    /**
     * Unlike the game, this never tries the mirror image of the shape.
     */
    private static boolean matches(ShapedRecipe recipe, Material[] grid) {
        String[] rows = recipe.getShape();
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        int width = Arrays.stream(rows).mapToInt(String::length).max().orElse(0);
        for (int oy = 0; oy + rows.length <= 3; oy++) {
            for (int ox = 0; ox + width <= 3; ox++) {
                boolean all = true;
                for (int cell = 0; cell < 9 && all; cell++) {
                    int r = cell / 3 - oy, c = cell % 3 - ox;
                    ItemStack want = r >= 0 && r < rows.length && c >= 0 && c < rows[r].length()
                            ? ingredients.get(rows[r].charAt(c)) : null;
                    Material have = grid[cell] == null || grid[cell].isAir() ? null : grid[cell];
                    all = want == null ? have == null : want.getType() == have;
                }
                if (all) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Puts two items and the game's own result in an anvil and returns the result the listeners leave. */
    public ItemStack anvil(Player player, ItemStack left, ItemStack right, ItemStack result) {
        InventoryImpl slots = new InventoryImpl(3);
        slots.setItem(0, left);
        slots.setItem(1, right);
        slots.setItem(2, result);
        InventoryView view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return slots;
            }

            @Override
            public HumanEntity getPlayer() {
                return player;
            }
        };
        return call(new PrepareAnvilEvent(view, result)).getResult();
    }

    @Override
    public Events getPluginManager() {
        return events;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name matches here, ignoring case; Spigot's getPlayer also accepts a name
        // prefix.
        return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    @Override
    public StandinWorld getWorld(UUID uid) {
        return world.getUID().equals(uid) ? world
                : otherWorlds.stream().filter(w -> w.getUID().equals(uid)).findFirst().orElse(null);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public Scoreboard getMainScoreboard() {
        return mainScoreboard;
    }

    @Override
    public Scoreboard getNewScoreboard() {
        return new ScoreboardImpl();
    }
}
