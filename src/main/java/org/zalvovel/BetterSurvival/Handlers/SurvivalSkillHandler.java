/*
 * Adds survival-skill perks that unlock as a player's survival level rises. The level gates are
 * fall-damage dodging, merging enchanted books in an anvil past their normal maximum level, and
 * extra movement speed and health. A ring of diamond and gold blocks around a lapis block also
 * applies a dropped enchanted book to another dropped item, with no level gate. Each gated perk
 * compares the player's level from LevelCore with a sub-skill's unlock level through
 * isHighEnoughLevel. The anvil handler reads the shared static map of normal enchantment maximums
 * that the constructor fills.
 */
package org.zalvovel.BetterSurvival.Handlers;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.ColorUtil;
import org.zalvovel.BetterSurvival.Core.LevelCore;

public class SurvivalSkillHandler implements Listener {

    BetterSurvival plugin;

    /**
     * Registers this instance for events, then records each enchantment's normal maximum level and
     * logs its key. The map is static, so building a second handler rewrites the same entries with
     * the same values.
     */
    public SurvivalSkillHandler(BetterSurvival _plugin){
        _plugin.getServer().getPluginManager().registerEvents(this,_plugin);
        plugin = _plugin;
        for(Enchantment enchantment:Enchantment.values()) {
            maxEnchantmentLevels.put(enchantment, enchantment.getMaxLevel());
            Bukkit.getLogger().info("Added , "+enchantment.getKey().getKey());
        }
    }
    /**
     * Enchantment to its normal maximum level, used by onPrepareAnvil to decide whether a merged
     * book is over-enchanted.
     */
    private static final Map<Enchantment, Integer> maxEnchantmentLevels = new HashMap<>();
    /**
     * LOWEST priority runs this before other listeners for the same event, so they see the damage
     * already cancelled when the dodge succeeds.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onFallDamage(EntityDamageEvent event) {
        if (event.getCause() == EntityDamageEvent.DamageCause.FALL) {
            if (event.getEntity() instanceof Player) {
                Player p = (Player) event.getEntity();
                // Players below the softfeet unlock level take fall damage as usual.
                if(!isHighEnoughLevel(p,LevelCore.subSkills.get("softfeet").getUnlockLevel())){return;}
                int chanceToDodge = 10; // 10% chance to avoid fall damage

                Random random = new Random();
                // nextInt(100) gives 0 to 99, so this is 1 to 100. Values 1 to 10 pass the check
                // below, which is 10 of the 100 outcomes.
                int randomValue = random.nextInt(100) + 1;

                if (randomValue <= chanceToDodge) {
                    event.setCancelled(true);
                    World w = p.getWorld();
                    // The effect spot is the player's position shifted half a block along each
                    // axis.
                    Location effectLocation =  new Location(w,p.getLocation().getX() + 0.5,p.getLocation().getY() + 0.5,p.getLocation().getZ() + 0.5);
                    w.spawnParticle(Particle.GLOW_SQUID_INK,effectLocation,50);
                    w.playSound(effectLocation,Sound.ENTITY_CAT_PURREOW,1.0f,1.3f);
                    w.playSound(effectLocation,Sound.BLOCK_AMETHYST_CLUSTER_FALL,1.0f,1.2f);
                }
            }
        }
    }

    /**
     * HIGHEST priority runs this after other listeners. It only rewrites a result that is already
     * an enchanted book in the output slot, so it changes an existing merge rather than allowing a
     * new one.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPrepareAnvil(PrepareAnvilEvent event)
    {
        AnvilInventory anvilInventory = event.getInventory();

        ItemStack item1 = anvilInventory.getItem(0);
        ItemStack item2 = anvilInventory.getItem(1);
        // The anvil viewer is cast to Player so the level check can use it.
        Player p = (Player) event.getView().getPlayer();

        // Continues only when both input slots hold enchanted books.
        if(item1 != null)
            if(item2 != null)
                if(item1.getType() == Material.ENCHANTED_BOOK)
                    if(item2.getType() == Material.ENCHANTED_BOOK)
                    {
                        if(!isHighEnoughLevel(p,LevelCore.subSkills.get("overenchant").getUnlockLevel())){return;}
                        // Valid swap for book
                        EnchantmentStorageMeta meta = (EnchantmentStorageMeta)item1.getItemMeta();
                        EnchantmentStorageMeta meta2 = (EnchantmentStorageMeta)item2.getItemMeta();
                        ItemStack out = anvilInventory.getItem(2);
                        if(out != null)
                            if(out.getType() == Material.ENCHANTED_BOOK)
                            {
                                // Edits stay on this meta object until setItemMeta writes them
                                // onto the output below.
                                EnchantmentStorageMeta m = (EnchantmentStorageMeta)out.getItemMeta();
                                for ( Enchantment e1 : meta.getStoredEnchants().keySet()) {
                                    Bukkit.getLogger().info("F "+e1.getKey().getKey());
                                    for ( Enchantment e2 : meta2.getStoredEnchants().keySet()) {
                                        Bukkit.getLogger().info("S "+e2.getKey().getKey());
                                        if(e1==e2){
                                            Bukkit.getLogger().info("Enchants are the same");
                                            int fLvl = meta.getStoredEnchantLevel(e1);
                                            int sLvl = meta2.getStoredEnchantLevel(e2);
                                            Bukkit.getLogger().info("Lvls Are : F "+fLvl+" | S : "+sLvl);
                                            // Equal levels go up by one: two Sharpness V books
                                            // give Sharpness VI. Unequal levels keep the higher
                                            // one: III with V gives V. The true flag lets a level
                                            // above the normal maximum be stored.
                                            if(fLvl == sLvl){m.addStoredEnchant(e1,fLvl+1,true);Bukkit.getLogger().info("Can be overenchanted");}
                                            else if(fLvl<sLvl){ m.addStoredEnchant(e2,sLvl,true);Bukkit.getLogger().info("First and second are the same, use seconds level for final item");}
                                            else if(fLvl>sLvl){ m.addStoredEnchant(e1,fLvl,true);Bukkit.getLogger().info("First and second are the same, use first level for final item");}
                                            // The shared enchantment is settled, so the add-unique
                                            // step below is skipped for this pair.
                                            continue;
                                        }
                                        // Reached for every non-matching pair; an enchantment that
                                        // both books share keeps the level merged above, so only the
                                        // others are written, and the end result is the union of
                                        // both books.
                                        if(!meta2.getStoredEnchants().containsKey(e1)){m.addStoredEnchant(e1,meta.getStoredEnchantLevel(e1),true);}
                                        Bukkit.getLogger().info("Adding first "+e1.getKey().getKey());
                                        if(!meta.getStoredEnchants().containsKey(e2)){m.addStoredEnchant(e2,meta2.getStoredEnchantLevel(e2),true);}
                                        Bukkit.getLogger().info("Adding Second "+e2.getKey().getKey());

                                    }
                                }

                                // Check if any enchantment levels are greater than their maximum values
                                for (Map.Entry<Enchantment, Integer> entry : maxEnchantmentLevels.entrySet()) {
                                    Enchantment enchant = entry.getKey();
                                    int maxlvl = entry.getValue();
                                    for ( Enchantment storedEnchant : m.getStoredEnchants().keySet()) {

                                        if(m.getStoredEnchantLevel(storedEnchant)>maxlvl)
                                        {
                                           if(enchant==storedEnchant){
                                               String inputString = "OVER-ENCHANTED BOOKK";
                                               Color[] colors = {Color.cyan, Color.MAGENTA, Color.cyan};
                                               double[] portions = {0.3, 0.4};
                                               // Returns max evenly spaced values from "from" to
                                               // "to", inclusive. Example: from 0, to 255 and max 3
                                               // give 0, 127.5 and 255.
                                               ColorUtil.Interpolator interpolator = (from, to, max) -> {
                                                   double[] values = new double[max];
                                                   for (int i = 0; i < max; i++) {
                                                       values[i] = from + i * ((to - from) / (max - 1));
                                                   }
                                                   return values;
                                               };

                                               // ColorUtil colors the label from the three colors
                                               // and two portions, and the colored text becomes the
                                               // book's display name.
                                               String coloredString = ColorUtil.multiRgbGradient(inputString, colors, portions, interpolator, 3);
                                               m.setDisplayName(coloredString);
                                           }
                                        }
                                    }
                                }
                                // The output stack is given the edited meta and set as the anvil's
                                // result.
                                out.setItemMeta(m);
                                event.setResult(out);
                            }
                    }

    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Block clickedLapisBlock = event.getClickedBlock();

        // The action is tested first, so the clicked block is read only for block right-clicks,
        // where a block is present.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK && clickedLapisBlock.getType() == Material.LAPIS_BLOCK) {
            World world = clickedLapisBlock.getWorld();

            // Nothing happens unless the eight blocks around the lapis block match the ritual
            // layout.
            if(isValidRitual(clickedLapisBlock)){
                player.sendMessage(LevelCore.msgPrefix + "\u00a7eStarting \u00a7lRITUAL! \u00a77(Combine)");
                // Check for item entities near the lapis block
                Entity[] nearbyEntities = world.getNearbyEntities(clickedLapisBlock.getLocation(),2,2,2).toArray(new Entity[0]);
                ItemStack item = null , book = null;
                Entity bookEntity = null;
                for(Entity entity : nearbyEntities)
                {
                    if(entity instanceof Item)
                    {
                        ItemStack itemStack = ((Item)entity).getItemStack();
                        // With several books or items nearby the last one found wins; only the
                        // book that is applied is removed.
                        if(itemStack.getType() == Material.ENCHANTED_BOOK)
                        {
                            book = itemStack;
                            bookEntity = entity;
                        }else
                            item = itemStack;
                    }
                }
                // Both a book and a non-book item must be lying nearby. Only the book entity is
                // removed; the item stays on the ground with the new enchantments.
                if(book != null && item != null){
                    bookEntity.remove();
                    EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
                    // Add enchantments from the book
                    item.addUnsafeEnchantments(meta.getStoredEnchants());

                    // A block's location is its minimum corner, so adding 0.5 on each axis centres
                    // the effects on the lapis block.
                    Location effectLocation =  new Location(clickedLapisBlock.getWorld(),clickedLapisBlock.getLocation().getX() + 0.5,clickedLapisBlock.getLocation().getY() + 0.5,clickedLapisBlock.getLocation().getZ() + 0.5);

                    world.spawnParticle(Particle.END_ROD,effectLocation,300);
                    world.spawnParticle(Particle.ELECTRIC_SPARK,effectLocation,300);
                    world.spawnParticle(Particle.CLOUD,effectLocation,300);
                    world.playSound(effectLocation,Sound.BLOCK_AMETHYST_BLOCK_RESONATE,1.0f,1.4f);
                    world.playSound(effectLocation,Sound.BLOCK_AMETHYST_BLOCK_STEP,1.0f,1.4f);
                    world.playSound(effectLocation,Sound.BLOCK_AMETHYST_BLOCK_HIT,1.0f,1.4f);
                }
                }
            }
    }

    /**
     * Checks only the eight neighbours on the lapis block's own height. Every check runs, but any
     * mismatch leaves the result false, so all eight must match.
     */
    boolean isValidRitual(Block lapis)
    {
        //Layout of the blocks around the lapis block
        //2 1 2
        //1 L 1
        //2 1 2
        // 1 = Diamond
        // 2 = Gold
        boolean result = true;
        if(lapis.getRelative(1,0,0).getType() != Material.DIAMOND_BLOCK){result=false;}
        if(lapis.getRelative(-1,0,0).getType() != Material.DIAMOND_BLOCK){result=false;}
        if(lapis.getRelative(0,0,1).getType() != Material.DIAMOND_BLOCK){result=false;}
        if(lapis.getRelative(0,0,-1).getType() != Material.DIAMOND_BLOCK){result=false;}

        if(lapis.getRelative(1,0,1).getType() != Material.GOLD_BLOCK){result=false;}
        if(lapis.getRelative(-1,0,1).getType() != Material.GOLD_BLOCK){result=false;}
        if(lapis.getRelative(-1,0,-1).getType() != Material.GOLD_BLOCK){result=false;}
        if(lapis.getRelative(1,0,-1).getType() != Material.GOLD_BLOCK){result=false;}
        return result;
    }


    /**
     * Applies perks only when the level is high enough. A lower level leaves the current speed and
     * maximum health unchanged here.
     */
    public static void SkillCheck(Player player) {
        if(isHighEnoughLevel(player,LevelCore.subSkills.get("newkicks").getUnlockLevel())) {
            // Passes 1.3 as the target multiplier of normal speed.
            setMovementSpeed(player, 1.3); // Set to 130% of the normal speed
        }
        if(isHighEnoughLevel(player,LevelCore.subSkills.get("tough").getUnlockLevel())) {
            // 24 health points is 12 hearts.
            player.setMaxHealth(24);// Set max health to 24 when in this function.
        }
    }

    /**
     * Replaces the player's movement-speed modifiers with a single multiplier modifier. A player
     * without the attribute is left unchanged.
     */
    public static void setMovementSpeed(Player player, double speed) {
        AttributeInstance attribute = player.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED);
        if (attribute != null) {
            // Remove existing movement speed modifiers to avoid conflicts
            for (AttributeModifier modifier : attribute.getModifiers()) {
                attribute.removeModifier(modifier);
            }

            // Add a new movement speed modifier
            AttributeModifier modifier = new AttributeModifier("MovementSpeed", speed - 1.0, AttributeModifier.Operation.MULTIPLY_SCALAR_1);
            attribute.addModifier(modifier);
        }
    }



    /**
     * Reads the player's level under the survival skill key. The comparison is inclusive: with an
     * unlock level of 5, level 5 passes and level 4 fails.
     */
    public static boolean isHighEnoughLevel(Player player , int levelInQuestion)
    {
       int currentLevel = LevelCore.getLevel(player,LevelCore.survivalSkillKey);
       if(currentLevel>=levelInQuestion)return true;
       return false;
    }




}
