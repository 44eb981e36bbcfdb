/*
 * Handles the clock command, which acts on the block the player is looking at within five blocks.
 * The first argument picks lock, unlock or check, and each branch reads or changes state through
 * the shared ContainerProtection instance. Locking charges one iron block and needs a block
 * entity, unlocking is allowed only to the recorded owner, and check reports the protection flag
 * as true or false. Console senders are turned away before any block lookup.
 */
package org.zalvovel.BetterSurvival.Commands;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.zalvovel.BetterSurvival.Core.ContainerProtection;

public class ContainerCommands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only Players can run this command!");
            return true;
        }
        Player player = (Player) sender;
        // Returns null when no block lies within five blocks along the line of sight, which the
        // next check turns into the usage message.
        Block block = player.getTargetBlockExact(5);

        if (args.length == 0 || block == null) {
            player.sendMessage(ContainerProtection.msgPrefix + "§cUsage: §7/clock lock | unlock | check§c, looking at a container");
            return true;
        }

        if (args[0].equalsIgnoreCase("lock")) {

            if (ContainerProtection.instance.isContainerProtected(block)) {
                player.sendMessage(ContainerProtection.msgPrefix + "§eAlready Protected!");
            } else if (!(block.getState() instanceof TileState)) {
                // Only a block entity can hold the lock, so nothing is paid for any other block.
                player.sendMessage(ContainerProtection.msgPrefix + "§cOnly a container can be locked!");
            } else
            {
                // The player pays first: contains accepts any stack holding iron blocks, and
                // removeItem takes exactly one before the protection is recorded.
                if (player.getInventory().contains(Material.IRON_BLOCK))
                {player.getInventory().removeItem(new ItemStack(Material.IRON_BLOCK, 1));
                ContainerProtection.instance.protectContainer(player,block);
                    player.sendMessage(ContainerProtection.msgPrefix + "§eLocked this block");
                }else{
                    player.sendMessage(ContainerProtection.msgPrefix + "§cYou need at least one iron block to lock this container!");

                }

            }}

        if (args[0].equalsIgnoreCase("unlock")) {

    // Three outcomes: the owner removes the lock, anyone else is refused, and an unprotected block
    // is reported as never protected.
    if (ContainerProtection.instance.isContainerProtected(block)) {
        if (ContainerProtection.instance.isContainerOwnedByPlayer(block, player)) {
            ContainerProtection.instance.removeProtection(block);
            player.sendMessage(ContainerProtection.msgPrefix + "§eUnlocked this block");
            return true;
        } else
            player.sendMessage(ContainerProtection.msgPrefix + "§cYou are not the owner of this block!");
            return true;
    }
    else{
        player.sendMessage(ContainerProtection.msgPrefix + "§cBlock was never protected!");

    }

        }
        if (args[0].equalsIgnoreCase("check")) {
            player.sendMessage(ContainerProtection.msgPrefix + "is this block locked? = " +ContainerProtection.instance.isContainerProtected(block));
        }



        // Returning true in every path, including an unknown first argument that sends nothing,
        // stops Bukkit from printing the command's registered usage text.
        return true;
    }
}
