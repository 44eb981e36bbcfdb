/*
 * Marks container blocks as protected by writing three values into the block's tile-entity
 * persistent data: a locked flag, the owner's UUID string, and a trusted-players string. The
 * static keys are set only by the constructor, so it must run before any method is used. Every
 * method handles a block whose state is not a TileState by returning false, "" or nothing. Writes
 * go to a fetched state snapshot and only reach the block through state.update().
 */
package org.zalvovel.BetterSurvival.Core;

import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.zalvovel.BetterSurvival.BetterSurvival;

public class ContainerProtection {
    public static NamespacedKey isLockedKey;
    public static NamespacedKey trustedPlayersKey;
    public static NamespacedKey ownerKey;
    /**
     * Section-sign colour codes that are put in front of each player message.
     */
    public static String msgPrefix = "§8[§7PROTECTION§8] §7:§f ";

    /**
     * Set by the constructor so other code can reach the latest instance without holding a
     * reference.
     */
    public static ContainerProtection instance;

    public ContainerProtection(BetterSurvival _plugin){
        isLockedKey = new NamespacedKey(_plugin, "seventy-containerprotection-islocked");
        trustedPlayersKey = new NamespacedKey(_plugin, "seventy-containerprotection-trustedplayers");
        ownerKey = new NamespacedKey(_plugin, "seventy-containerprotection-owner");
        instance = this;
    }

    public void protectContainer(Player owner, Block block){
        // This check runs first, and it returns false for a non-TileState block, which then exits
        // silently at the next check without any message.
        if(isContainerProtected(block)){
            owner.sendMessage(msgPrefix + "§cThis container is already protected.");
            return;
        }
        
        if(!(block.getState() instanceof TileState)){
            return;
        }
        TileState state = (TileState) block.getState();

        PersistentDataContainer container = state.getPersistentDataContainer();
        container.set(isLockedKey, PersistentDataType.BOOLEAN, true);
        container.set(ownerKey, PersistentDataType.STRING, owner.getUniqueId().toString());
        // The trusted list is seeded with just the owner's UUID, stored as a plain string rather
        // than a collection.
        container.set(trustedPlayersKey, PersistentDataType.STRING, owner.getUniqueId().toString());
        // Without update() the three writes stay on the snapshot and are lost.
        state.update();
    }

    public boolean isContainerProtected(Block block){
        if(!(block.getState() instanceof TileState)){
            return false;
        }
        TileState state = (TileState) block.getState();

        PersistentDataContainer container = state.getPersistentDataContainer();
        Boolean isLocked = container.get(isLockedKey, PersistentDataType.BOOLEAN);

        // The stored Boolean is null when the key was never set, and checking null first avoids an
        // unboxing exception.
        if(isLocked != null && isLocked){
            return true;
        }
        return false;
    }

    public String getContainerOwner(Block block){
        if(!(block.getState() instanceof TileState)){
            return "";
        }
        TileState state = (TileState) block.getState();

        PersistentDataContainer container = state.getPersistentDataContainer();
        // For a TileState with no stored owner this returns null, not the "" given for other
        // blocks.
        return container.get(ownerKey, PersistentDataType.STRING);
    }

    /**
     * Compares against the stored UUID string without regard to case; a block with no stored
     * owner is owned by nobody.
     */
    public boolean isContainerOwnedByPlayer(Block block, Player player){
        if(!(block.getState() instanceof TileState)){
            return false;
        }
        TileState state = (TileState) block.getState();

        PersistentDataContainer container = state.getPersistentDataContainer();
        String owner = container.get(ownerKey, PersistentDataType.STRING);

        return player.getUniqueId().toString().equalsIgnoreCase(owner);
    }

    public void removeProtection(Block block){
        if(!(block.getState() instanceof TileState)){
            return;
        }
        TileState state = (TileState) block.getState();

        PersistentDataContainer container = state.getPersistentDataContainer();
        // Clears all three keys so the block again counts as unprotected and unowned.
        container.remove(ownerKey);
        container.remove(isLockedKey);
        container.remove(trustedPlayersKey);
        state.update();    
    }
    
}
