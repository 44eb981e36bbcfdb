/*
 * Turns one plain book from the player's main hand into a signed travel book bound to a location,
 * by calling QuickTravelCore.GiveSignedBook with the name from the first argument. The second
 * argument chooses the location: the player's current position, the last death location kept by
 * PlayerDeathHandler, or, for operators only, explicit x y z coordinates in the player's current
 * world. In each successful branch the book is taken only after GiveSignedBook has run.
 */
package org.zalvovel.BetterSurvival.Commands;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zalvovel.BetterSurvival.Core.QuickTravelCore;
import org.zalvovel.BetterSurvival.Handlers.PlayerDeathHandler;

public class SignBookCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only Players can run this command!");
            return true;
        }
        Player player = (Player) sender;
        // The player must hold a plain BOOK in the main hand; one book is removed only after a
        // signed book is given.
        if (player.getInventory().getItemInMainHand() == null
                || player.getInventory().getItemInMainHand().getType() != Material.BOOK)
        {
            player.sendMessage(QuickTravelCore.msgPrefix + "§8This requires a book in your hand.");
            return true;
        }

        // A one-item copy is used as the removal template, so removeItem takes a single book; 16
        // books in total become 15.
        ItemStack book = player.getInventory().getItemInMainHand().clone();
        book.setAmount(1);

        if (args.length < 2)
        {
            player.sendMessage(QuickTravelCore.msgPrefix+"§cERROR : usage §7/setbook §8[NAME] §7here | death");
            return true;
        }



        // The keywords here and death are tested before any number parsing, so they can never be
        // read as coordinates.
        if (args[1].equalsIgnoreCase("here"))
        {
            QuickTravelCore.GiveSignedBook(player, player.getLocation(), args[0]);
            player.getInventory().removeItem(book);
            player.sendMessage(QuickTravelCore.msgPrefix+"§6Bound the book to your §ecurrent §6location.");
            return true;
        }

        if (args[1].equalsIgnoreCase("death"))
        {
            if (  PlayerDeathHandler.getLastDeathLocation(player) == null)
            {
                player.sendMessage(QuickTravelCore.msgPrefix+"§8You don't have a §7Last death §8location.");
                return true;
            }
            QuickTravelCore.GiveSignedBook(player, PlayerDeathHandler.getLastDeathLocation(player), args[0]);
            player.getInventory().removeItem(book);
            player.sendMessage(QuickTravelCore.msgPrefix+"§6Bound the book to your §elast death §6location.");
            return true;
        }

        if (player.isOp()) {
            Location location;
            try {
                // Arguments two to four become the coordinates, so /setbook Home 100 64 -20 binds
                // to (100.0, 64.0, -20.0); fewer than four arguments raise the index exception,
                // which gets the same usage message as a bad number.
                location = new Location(player.getWorld(), Double.parseDouble(args[1]),Double.parseDouble(args[2]),Double.parseDouble(args[3]));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                player.sendMessage(QuickTravelCore.msgPrefix+"§cERROR : usage §7/setbook §8[NAME] §7here | death | x y z");
                return true;
            }
            QuickTravelCore.GiveSignedBook(player, location, args[0]);
            player.getInventory().removeItem(book);
            return true;
        }else{
            player.sendMessage(QuickTravelCore.msgPrefix+"§cYou dont have access to that part of this command.");
        }



        return true;
    }
}
