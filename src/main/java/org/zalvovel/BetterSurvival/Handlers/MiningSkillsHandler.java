package org.zalvovel.BetterSurvival.Handlers;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.LevelCore;

/**
 * Mining sub-skills, gated by mining level. Region checks go through WorldGuard.
 */
public class MiningSkillsHandler implements Listener {

    BetterSurvival plugin;
    WorldGuardPlugin worldguard;

    /**Class for all mining skills
     * Constructor
     * @param plugin main plugin class
     */
    public MiningSkillsHandler(BetterSurvival plugin){
        //register mining class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // WorldGuard is looked up once here, and canBreakBlock relies on it.
        worldguard = getWorldGuardPlugin();
        this.plugin = plugin;
    }

    /**
     * Level up veinminer skill, takes out vein of ore
     * @param e event triggered by the skill
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onBlockBreak(BlockBreakEvent e){
        Player p = e.getPlayer();
        // Veinmine runs only for sneaking players who have unlocked it.
        if(!isHighEnoughLevel(p, LevelCore.subSkills.get("veinmine").getUnlockLevel())) return;
        if(!p.isSneaking()) return; //exit if player isn't sneaking

        Block block = e.getBlock();

        //dont break blocks that the player does not have access too
        ItemStack tool = p.getInventory().getItemInMainHand();

        // Requires a listed ore, BUILD permission at the block, and a diamond or netherite
        // pickaxe.
        if(isValidBlock(block.getType()) && canBreakBlock(p, block) && isValidTool(tool.getType())){
            // Each wave of neighbouring blocks is scheduled 3 ticks after the previous one.
            Mine(p, tool, 3, block);
        }
    }

    //Reduces durability of tools, taking the unbreaking enchantment into account
    public void damageTool(ItemStack tool, int amount){
        if(tool == null || tool.getType().isAir()) return;
        ItemMeta itemMeta = tool.getItemMeta();
        if(!(itemMeta instanceof Damageable)) return; //Check if item is damage able
        Damageable damageable = (Damageable) itemMeta;
        int current = damageable.getDamage(); //Gets current damage
        int max = tool.getType().getMaxDurability();

        int unbreaking = tool.getEnchantmentLevel(Enchantment.DURABILITY);

        // Chance out of 100 that damage applies: no Unbreaking gives 100, and Unbreaking III gives
        // 100 / 4 = 25.
        int chanceToReduceDurability = 100 / (unbreaking + 1);

        int randomNum = new Random().nextInt(100);
        if (randomNum >= chanceToReduceDurability) return;

        int newDamage = current + amount;
        // Damage is capped at the material's max durability; this method never removes the item
        // itself.
        newDamage = Math.min(newDamage, max);
        damageable.setDamage(newDamage); //Sets the current damage
        tool.setItemMeta(itemMeta);
    }

    /**Checks if players level is high enough for the ability to take effect
     * @param player Players thats skill we are calculating for
     * @param levelInQuestion The level we need to compare to for the ability to take effect
     * @return Returns true if players level is high enough for the ability to take effect
     */
    static boolean isHighEnoughLevel(Player player, int levelInQuestion){
        int level = LevelCore.getLevel(player, LevelCore.miningSkillKey);
        return level >= levelInQuestion;
    }

    /**Spawns the ability and mines the blocks
     *
     * @param p player
     * @param tool tool at use
     * @param chopSpeed speed the ability runs at
     * @param blocks Blocks being mined
     */
    private void Mine(Player p, ItemStack tool, int chopSpeed, Block... blocks){
        //If youre hungry
        if(p.getFoodLevel() <= 0){  //checks if the player has any food left
            // At 0 food only the first block of the wave is broken, and nothing further is
            // scheduled, so the spread stops.
            if(isValidBlock(blocks[0].getType()) && canBreakBlock(p, blocks[0])){
                blocks[0].breakNaturally(tool); //breaks the block
            }
            //Shows that the player cant continue the ability
            p.getWorld().spawnParticle(Particle.SMOKE_LARGE,p.getLocation(), 50);  //plays a particle effect
            p.getWorld().playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_SCREAM, 0.5f, 0.6f);  //plays a sound
            p.sendMessage(LevelCore.msgPrefix + "§cYou are §l" + "too hungry §c" + "to continue!");    //sends a message
            return;
        }

        // Every broken block schedules its 18 neighbours (6 faces and 12 edges, no corners).
        // Broken blocks are no longer ores, so revisits fail isValidBlock and the spread ends at
        // the edge of the vein.
        for(Block block : blocks){  //for each block
            if(isValidBlock(block.getType()) && canBreakBlock(p, block)){    //checks whether the block is of the correct type and may be broken by the player
                // XP is calculated before the break, while the block still has its ore type.
                SkillGainHandler.calculateMiningXP(p, block, tool); //calculates the mining skill XP for the block
                block.breakNaturally(tool); //breaks the block
                GivePlayerXP(p);

                //Effects
                p.getWorld().playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 0.2f, 1.5f);

                // 0 to 4 durability per block, and each use also goes through the Unbreaking roll.
                damageTool(tool, ThreadLocalRandom.current().nextInt(0, 5));
                //Spawn particle effects
                Location particleLocation = new Location(
                        block.getWorld(),
                        block.getLocation().getX() + 0.5,
                        block.getLocation().getY() + 0.5,
                        block.getLocation().getZ() + 0.5
                );
                block.getWorld().spawnParticle(Particle.ELECTRIC_SPARK,particleLocation,30); //spawns particle effect
                block.getWorld().playSound(block.getLocation(), Sound.BLOCK_AMETHYST_BLOCK_STEP, 1.0f, 1.4f);    //plays sound effect

                // A 1 in 3 chance per block to lose one food point.
                int randomInt = ThreadLocalRandom.current().nextInt(0, 3);
                if(randomInt == 1){
                    takeAwayHunger(p, 1);
                }

                //Schedules the block to be ran again
                Bukkit.getScheduler().runTaskLater(plugin,() -> Mine(p, tool, chopSpeed,
                        block.getRelative(0, 1, 0),
                        block.getRelative(0, -1, 0),
                        block.getRelative(-1, 0, 0),
                        block.getRelative(1, 0, 0),
                        block.getRelative(0, 0, 1),
                        block.getRelative(0, 0, -1),
                        block.getRelative(1, 1, 0),
                        block.getRelative(-1, 1, 0),
                        block.getRelative(1, -1, 0),
                        block.getRelative(-1, -1, 0),
                        block.getRelative(0, -1, 1),
                        block.getRelative(0, -1, -1),
                        block.getRelative(0, 1, -1),
                        block.getRelative(0, 1, 1),
                        block.getRelative(-1, 0, -1),
                        block.getRelative(-1, 0, 1),
                        block.getRelative(1, 0, -1),
                        block.getRelative(1, 0, 1)

                ), chopSpeed);  //Initiates block breaks with the speed of the ability runtime (how often the ability breaks block)
            }
        }
    }

    /**
     * Level up stonehead
     * @param e event that triggers the skill
     */
    //Level up Stonehead
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    void xpDrop(BlockBreakEvent e){
        Player p = e.getPlayer();
        if(!isHighEnoughLevel(p, LevelCore.subSkills.get("stonehead").getUnlockLevel())) return;

        // 40% chance per break. With ignoreCancelled, breaks cancelled before HIGH priority give
        // nothing.
        int chance = 40;
        int randomNum = new Random().nextInt(100);

        if (randomNum < chance){
            GivePlayerXP(p);
        }
    }

    /**
     * Grants xp to players inventory
     * @param p Player which gains xp
     */
    //Give players xp with the Fortune enchantment in mind
    void GivePlayerXP(Player p){
        // The held item's Fortune level is added to the base 1 XP; Fortune III gives 4 XP points.
        ItemStack tool = p.getInventory().getItemInMainHand();
        if(tool.containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)){    //checks if the player has the enchantment Loot_BONUS_BLOCKS
            p.giveExp(tool.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
        }
        p.giveExp(1);
        p.getWorld().playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 0.2f, 1.5f);
    }

    /**
     * Level up silkspawner
     * @param e event that triggers the skill
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    void SilkSpawner(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if(!isHighEnoughLevel(p, LevelCore.subSkills.get("silkspawner").getUnlockLevel())){
            return;
        }
        Block block = e.getBlock();

        // Only spawners where the player has BUILD permission qualify.
        if (block.getType() != Material.SPAWNER || !canBreakBlock(p, block)) return;

        if(!p.getInventory().getItemInMainHand().containsEnchantment(Enchantment.SILK_TOUCH)) return;

        // Broken without a tool, so the spawner item is dropped explicitly below, since breaking a
        // spawner drops no spawner item by itself.
        block.breakNaturally();
        World world = e.getBlock().getWorld();
        world.playSound(block.getLocation(), Sound.ENTITY_ENDER_DRAGON_GROWL, 1, 1.4f);
        world.spawnParticle(Particle.END_ROD, block.getLocation(), 500);
        world.dropItemNaturally(block.getLocation(), new ItemStack(Material.SPAWNER));
    }

    /**
     * Tests the WorldGuard BUILD flag for this player at the block's location; returns false where
     * regions deny building.
     */
    public boolean canBreakBlock(Player p, Block block) {
        LocalPlayer localPlayer = worldguard.wrapPlayer(p);
        RegionContainer regionContainer = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionQuery query = regionContainer.createQuery();
        return query.testState(
                BukkitAdapter.adapt(block.getLocation()),
                localPlayer, Flags.BUILD);
    }

    private boolean isValidBlock(Material type) {
        // Glowstone counts as a valid block alongside the ores.
        return type == Material.COAL_ORE ||
                type == Material.COPPER_ORE ||
                type == Material.DIAMOND_ORE ||
                type == Material.GOLD_ORE ||
                type == Material.IRON_ORE ||
                type == Material.REDSTONE_ORE ||
                type == Material.LAPIS_ORE ||
                type == Material.EMERALD_ORE ||
                type == Material.DEEPSLATE_COAL_ORE ||
                type == Material.DEEPSLATE_COPPER_ORE ||
                type == Material.DEEPSLATE_DIAMOND_ORE ||
                type == Material.DEEPSLATE_EMERALD_ORE ||
                type == Material.DEEPSLATE_GOLD_ORE ||
                type == Material.DEEPSLATE_IRON_ORE ||
                type == Material.DEEPSLATE_LAPIS_ORE ||
                type == Material.NETHER_QUARTZ_ORE ||
                type == Material.NETHER_GOLD_ORE ||
                type == Material.GLOWSTONE ||
                type == Material.DEEPSLATE_REDSTONE_ORE;
    }

    private boolean isValidTool(Material type){
        return type == Material.DIAMOND_PICKAXE ||
                type == Material.NETHERITE_PICKAXE;
    }

    //Removes hungerToDeduct amount of hunger from players hunger bar
    private void takeAwayHunger(Player player, int hungerToDeduct) {
        int currentHunger = player.getFoodLevel();
        // Food level never goes below 0.
        int newHunger = Math.max(currentHunger - hungerToDeduct, 0);
        player.setFoodLevel(newHunger);
    }

    private WorldGuardPlugin getWorldGuardPlugin() {
        // Returns null when no plugin named WorldGuard is loaded.
        return (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
    }

    public static void SkillCheck(Player player){

        if(isHighEnoughLevel(player, LevelCore.subSkills.get("haste").getUnlockLevel())){

            // Integer.MAX_VALUE duration keeps the effect effectively permanent. The two false
            // flags make it non-ambient with no particles.
            PotionEffect effect = new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, 0, false, false);
            player.addPotionEffect(effect);
        }

        // Haste II is added after Haste I, so when both are unlocked the stronger amplifier is the
        // last one added.
        if(isHighEnoughLevel(player, LevelCore.subSkills.get("haste2").getUnlockLevel())){
            PotionEffect effect = new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, 1, false, false);
            player.addPotionEffect(effect);
        }
    }
}
