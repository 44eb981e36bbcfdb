/*
 * Toggles the sender's permission to fly; turning it off also ends any flight in progress, and a
 * sender who is not a player gets a message instead.
 */
package org.zalvovel.BetterSurvival.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /fly toggles flight for the player who runs it.
 */
public class Fly implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only Players can run this command!");
            return true;
        }
        Player player = (Player) sender;
        if (!player.getAllowFlight()) {
            player.setAllowFlight(true);
            player.sendMessage("§6Flight §aenabled§6.");
        } else {
            player.setAllowFlight(false);
            // Ends any flight in progress too, not only the permission to start one.
            player.setFlying(false);
            player.sendMessage("§6Flight §cdisabled§6.");
        }
        // Every branch returns true, so Bukkit never shows the command's usage message.
        return true;
    }
}
