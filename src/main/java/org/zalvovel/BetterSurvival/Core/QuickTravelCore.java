package org.zalvovel.BetterSurvival.Core;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.zalvovel.BetterSurvival.BetterSurvival;

/**
 * Travel books store a destination's coordinates and world UID in the book's persistent data.
 * Using one costs ender chests, one per started 500 blocks of distance.
 */
public class QuickTravelCore implements Listener {
    BetterSurvival plugin;

    public static String msgPrefix = "§8[§7TRAVEL§8] §7:§f ";

    public static NamespacedKey posXKey;
    public static NamespacedKey posYKey;
    public static NamespacedKey posZKey;
    public static NamespacedKey nameKey;
    public static NamespacedKey worldKey;
    /**
     * Material that is counted and consumed as the teleport cost.
     */
    public static Material itemCost = Material.ENDER_CHEST;

    public QuickTravelCore(BetterSurvival _plugin){
        plugin = _plugin;
        posXKey = new NamespacedKey(_plugin, "seventy-travel-posX-key");
        posYKey = new NamespacedKey(_plugin, "seventy-travel-posY-key");
        posZKey = new NamespacedKey(_plugin, "seventy-travel-posZ-key");
        nameKey = new NamespacedKey(_plugin, "seventy-travel-name-key");
        worldKey = new NamespacedKey(_plugin, "seventy-travel-world-key");
    }

    /**
     * Gives a signed book to a player, representing a travel destination.
     *
     * @param player The player to receive the signed book.
     * @param location The travel destination location.
     * @param name The name or title of the travel destination.
     */
    public static void GiveSignedBook(Player player, Location location, String name) {
        // Create a new written book item
        ItemStack writtenBook = new ItemStack(Material.WRITTEN_BOOK);
        // Title and author are required for a written book to display as signed.
        writtenBook.setAmount(1);
        
        // Retrieve the item meta of the book
        BookMeta bookMeta = (BookMeta) writtenBook.getItemMeta();
        bookMeta.setTitle(name);
        bookMeta.setAuthor("Server");
        
        // Get the persistent data container from the item meta
        PersistentDataContainer pdc = bookMeta.getPersistentDataContainer();
        
        // Set persistent data values for position, name and world
        pdc.set(posXKey, PersistentDataType.DOUBLE, location.getX());
        pdc.set(posYKey, PersistentDataType.DOUBLE, location.getY());
        pdc.set(posZKey, PersistentDataType.DOUBLE, location.getZ());
        pdc.set(nameKey, PersistentDataType.STRING, name);
        // The world is stored by UID rather than name, so the lookup in GetBookLocation finds the
        // world even if it is renamed.
        pdc.set(worldKey, PersistentDataType.STRING, location.getWorld().getUID().toString());

        // Set the item meta of the book
        writtenBook.setItemMeta(bookMeta);
        
        // Give the signed book to the player
        player.getInventory().addItem(writtenBook);
    }

    /**
     * Uses a travel book to teleport a player to a specific location.
     *
     * @param player The player using the travel book.
     * @param book The travel book used for teleportation.
     */
    public static void UseBook(Player player, ItemStack book) {
        // A book bound in a world that is not loaded has nowhere to teleport to
        if (GetBookLocation(book).getWorld() == null) {
            ChatUtil.ClearChat(player);
            player.sendMessage(msgPrefix + "§cThis book's world is not loaded.");
            return;
        }
        // Calculate the cost for teleportation based on the distance
        int cost = CalculateCost(player.getLocation(), GetBookLocation(book));
        
        // hasCost recomputes the same cost from the current location, so the check and the
        // deduction agree as long as the player has not moved between the two calls.
        if (hasCost(player, book)) {
            // Remove the cost items from the player's inventory
            removeItemsFromInventory(player, itemCost, cost);
    
            // Retrieve the location from the book
            Location location = GetBookLocation(book);
            
            // Teleport the player to the retrieved location and clear chat
            player.teleport(location);
            ChatUtil.ClearChat(player);
            player.sendMessage(msgPrefix + "§6§lSuccessfully teleported.");
        } else {
            // Inform the player about the insufficient cost items and clear chat
            ChatUtil.ClearChat(player);
            player.sendMessage(msgPrefix + "§cYOU DON'T HAVE ENOUGH " + itemCost.name() + "!!!");
        }
    }    


    /**
     * Removes a specified quantity of items from a player's inventory.
     *
     * @param player          The player whose inventory is being modified.
     * @param itemMaterial    The material of the items to be removed.
     * @param quantity        The quantity of items to be removed.
     */
    public static void removeItemsFromInventory(Player player, Material itemMaterial, int quantity) {
        // Removes up to the quantity requested. If the inventory holds fewer, every matching stack
        // is cleared and the remainder is dropped silently.
        Inventory inventory = player.getInventory();

        // Get all items in the inventory
        ItemStack[] contents = inventory.getContents();

        // Quantity still to be removed
        int remainingQuantity = quantity;

        for (int i = 0; i < contents.length; i++) {
            ItemStack itemStack = contents[i];

            // Check if the item is of the specified material
            if (itemStack != null && itemStack.getType() == itemMaterial) {
                int stackQuantity = itemStack.getAmount();

                // Example: 3 needed from stacks of 2 and 5 — the first stack is cleared (1
                // remaining), then the second is reduced to 4.
                if (stackQuantity > remainingQuantity) {
                    // If the stack quantity is greater than the remaining quantity, reduce the stack size
                    itemStack.setAmount(stackQuantity - remainingQuantity);
                    remainingQuantity = 0;
                    break; // Quantity reached, no need to continue
                } else {
                    // If the stack quantity is less or equal, remove the entire stack
                    contents[i] = null; // Remove the item stack
                    remainingQuantity -= stackQuantity;
                }
            }
        }

        // Set the modified contents back to the inventory
        inventory.setContents(contents);
    }


    /**
     * Retrieves the location from a travel book.
     *
     * @param book The travel book containing the location information.
     * @return The location stored in the travel book.
     */
    public static Location GetBookLocation(ItemStack book) {
        // Create a new Location object using data from the book's persistent data container
        Location location = new Location(Bukkit.getServer().getWorld(UUID.fromString(book.getItemMeta().getPersistentDataContainer().get(worldKey, PersistentDataType.STRING))),
                                        book.getItemMeta().getPersistentDataContainer().get(posXKey, PersistentDataType.DOUBLE),
                                        book.getItemMeta().getPersistentDataContainer().get(posYKey, PersistentDataType.DOUBLE),
                                        book.getItemMeta().getPersistentDataContainer().get(posZKey, PersistentDataType.DOUBLE));
        // If the stored world is not currently loaded, getWorld returns null and the Location has
        // no world.
        return location;
    }


    /**
     * Checks if a player has the necessary cost to teleport using a travel book.
     *
     * @param player The player attempting to teleport.
     * @param book The travel book used for teleportation.
     * @return True if the player has enough cost items, false otherwise.
     */
    public static boolean hasCost(Player player, ItemStack book) {
        // Counts every slot returned by getContents, including armour and offhand slots, matching
        // what removeItemsFromInventory can take from.
        Inventory inventory = player.getInventory();
        // Get all items in the inventory
        ItemStack[] contents = inventory.getContents();
        // Initialize total cost item quantity
        int totalQuantity = 0;

        // Iterate through each item in the inventory
        for (ItemStack itemStack : contents) {
            // Check if the item is not null and is the cost item
            if (itemStack != null && itemStack.getType() == itemCost) {
                // Add the quantity of the cost items in this stack to the total quantity
                totalQuantity += itemStack.getAmount();
            }
        }

        // Check if the player has enough cost items to match or exceed the TP cost
        return totalQuantity >= CalculateCost(player.getLocation(), GetBookLocation(book));
    }
    
    /**
     * Calculates the cost of teleportation based on the distance between two locations.
     *
     * @param start The starting location.
     * @param destination The destination location.
     * @return The calculated cost for teleportation.
     */
    public static int CalculateCost(Location start, Location destination) {
        // Calculate the distance between the start and destination locations
        // Measured between the coordinates, so a destination in another world has a cost too
        double distance = start.toVector().distance(destination.toVector());
        // One cost item per started 500 blocks
        int costInEnderChests = (int) Math.ceil(distance / 500.0);

        // Ensure the cost is at least 1 if it was rounded down to 0
        if (costInEnderChests < 1) {
            costInEnderChests = 1;
        }

        return costInEnderChests;
    }


    /**
     * Sends a teleport confirmation message to the player.
     *
     * @param player The player to receive the confirmation message.
     * @param book The travel book used for teleportation.
     */
    public static void SendTeleportConfirmation(Player player, ItemStack book) {
        ChatUtil.ClearChat(player);
        player.sendMessage("§c§k##§4§k##§c§k## §6 | §e§lAre you sure? §6| §c§k##§4§k##§c§k##");
        // Distance shown is truncated to whole blocks, while the cost uses the exact value.
        player.sendMessage("§e|           §6Are you sure you wish to teleport §e" + (int) player.getLocation().toVector().distance(GetBookLocation(book).toVector()) + "bl§6?");
        player.sendMessage("§e|           §6Cost : §e§l" + CalculateCost(player.getLocation(), GetBookLocation(book)) + " §6Ender chest§8(§6s§8)");

        String message = "§e|                §7-> §eCLICK HERE! §7<-"; 
        // Clicking runs this command as the player. It must be registered elsewhere for the
        // confirmation to do anything.
        String commandToExecute = "/usebook";

        ComponentBuilder componentBuilder = new ComponentBuilder(message)
            .color(ChatColor.GREEN)
            .event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, commandToExecute));

        player.spigot().sendMessage(componentBuilder.create());

        player.sendMessage("§c§k##§4§k##§c§k## §6 | §e§lAre you sure? §6| §c§k##§4§k##§c§k##");
    }
}
