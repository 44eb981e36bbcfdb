/*
 * Changes fishing catches by the player's fishing level. Each fishing event first narrows the
 * hook's lure wait, and only a caught item is then doubled and cooked.
 */
package org.zalvovel.BetterSurvival.Handlers;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.LevelCore;

public class FishingSkillsHandler implements Listener {

    /**Class for all fishing skills
     * Constructor
     * @param plugin main plugin class
     */
    public FishingSkillsHandler(BetterSurvival plugin){
        //register fishing class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    void onFish(PlayerFishEvent e){
        // This runs for every fishing state before the state check, so each cast uses a 10 to 60
        // tick lure wait.
        e.getHook().setLureTime(10,60);
        if (e.getState() == PlayerFishEvent.State.CAUGHT_FISH){
            Player player = e.getPlayer();

            Entity entity = e.getCaught();
            // Only item catches are changed; any other caught entity returns here after the lure
            // time is set.
            if (!(entity instanceof Item)){
                return;
            }
            ItemStack itemStack = ((Item) entity).getItemStack();


            //Level up Double Loot
            if(isHighEnoughLevel(player, LevelCore.subSkills.get("doubleloot").getUnlockLevel())) {
                // The stack is changed in place on the caught item, so one caught cod lands as
                // two.
                itemStack.setAmount(itemStack.getAmount() * 2);    //doubles amount of items in the slot
            }

            //Level up Hot-water
            if (isHighEnoughLevel(player, LevelCore.subSkills.get("hotwater").getUnlockLevel())) {

                // Cooking runs after doubling, so with both skills two raw cod become two cooked
                // cod.
                itemStack = ((Item) entity).getItemStack();
                if (itemStack.getType() == Material.COD) {
                    itemStack.setType(Material.COOKED_COD);
                }

                if (itemStack.getType() == Material.SALMON) {
                    itemStack.setType(Material.COOKED_SALMON);
                }
            }
        }
    }
    /**
     * The skill takes effect once the fishing level is equal to or above the unlock level.
     */
    boolean isHighEnoughLevel(Player player, int levelInQuestion) {
        int level = LevelCore.getLevel(player, LevelCore.fishingSkillKey);
        return level >= levelInQuestion;
    }


}
