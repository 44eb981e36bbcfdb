/*
 * Teleports by command: the main-hand item is checked with QuickTravelHandler.isTravelBook and, if
 * it passes, is given with the player to QuickTravelCore.UseBook, while any other sender or item
 * gets a message.
 */
package org.zalvovel.BetterSurvival.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zalvovel.BetterSurvival.Core.QuickTravelCore;
import org.zalvovel.BetterSurvival.Handlers.QuickTravelHandler;

/**
 * /usebook teleports the player with the travel book held in the main hand.
 */
public class UseBookCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only Players can run this command!");
            return true;
        }
        Player player = (Player) sender;
        // Only the main hand counts, so a travel book held in the off hand is refused.
        ItemStack book = player.getInventory().getItemInMainHand();
        // Rejects null, anything but a written book, and a written book whose persistent data
        // lacks the stored X position.
        if (!QuickTravelHandler.isTravelBook(book)) {
            player.sendMessage(QuickTravelCore.msgPrefix + "§8This requires a travel book in your hand.");
            return true;
        }
        QuickTravelCore.UseBook(player, book);
        return true;
    }
}
