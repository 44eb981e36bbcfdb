/*
 * Awards skill XP for mining, combat, fishing and survival. It stores the totals per player
 * through LevelCore's getXp/setXP under one key per skill. The constructor registers the listener
 * and fills four static lookup tables. Each event handler filters its event, then a calculate
 * method reads the current total, adds a value taken from a table or a fixed base, and writes the
 * sum back. On join, missing skill keys are first seeded with 0, and only then do the
 * SurvivalSkillHandler and MiningSkillsHandler checks run.
 */
package org.zalvovel.BetterSurvival.Handlers;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.persistence.PersistentDataType;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.LevelCore;

public class SkillGainHandler implements Listener
{
    /**
     * Looked up by name when the instance is created; Bukkit's getPlugin returns null when no
     * plugin of that name is loaded, and canBreakBlock calls wrapPlayer on this field, so it
     * relies on WorldGuard being present.
     */
    WorldGuardPlugin worldGuard = getWorldGuardPlugin();

    public SkillGainHandler(BetterSurvival plugin)
    {
        // Registering makes every @EventHandler method below receive events; the static tables are
        // filled after this, in the same constructor call.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);// Register Events

        //#region Mining Stuff
        miningXpMAP.put(Material.STONE, 1);
        // Only materials present in this table earn mining XP, because onBlockBreak checks
        // containsKey before calling calculateMiningXP.
        miningXpMAP.put(Material.COBBLESTONE, 1);
        miningXpMAP.put(Material.GRANITE, 1);
        miningXpMAP.put(Material.ANDESITE, 1);
        miningXpMAP.put(Material.DIORITE, 1);
        miningXpMAP.put(Material.TUFF, 1);
        miningXpMAP.put(Material.DEEPSLATE, 1);
        miningXpMAP.put(Material.COBBLED_DEEPSLATE, 1);
        miningXpMAP.put(Material.COAL_ORE, 2);
        miningXpMAP.put(Material.DEEPSLATE_COAL_ORE, 2);
        miningXpMAP.put(Material.COPPER_ORE, 2);
        miningXpMAP.put(Material.DEEPSLATE_COPPER_ORE, 2);
        miningXpMAP.put(Material.IRON_ORE, 3);
        miningXpMAP.put(Material.DEEPSLATE_IRON_ORE, 3);
        miningXpMAP.put(Material.GOLD_ORE, 4);
        miningXpMAP.put(Material.DEEPSLATE_GOLD_ORE, 3);
        miningXpMAP.put(Material.REDSTONE_ORE, 4);
        miningXpMAP.put(Material.DEEPSLATE_REDSTONE_ORE, 3);
        // Deepslate variants do not always follow their plain ore: diamond gives 13 but deepslate
        // diamond 10, while emerald gives 20 and deepslate emerald 30.
        miningXpMAP.put(Material.DIAMOND_ORE, 13);
        miningXpMAP.put(Material.DEEPSLATE_DIAMOND_ORE, 10);
        miningXpMAP.put(Material.EMERALD_ORE, 20);
        miningXpMAP.put(Material.DEEPSLATE_EMERALD_ORE, 30);
        miningXpMAP.put(Material.LAPIS_ORE, 3);
        miningXpMAP.put(Material.DEEPSLATE_LAPIS_ORE, 2);
        miningXpMAP.put(Material.NETHER_QUARTZ_ORE, 3);
        miningXpMAP.put(Material.NETHER_GOLD_ORE, 3);
        //#endregion

        //region Combat Stuff
        combatXpMAP.put(EntityType.ZOMBIE, 5);
        // These values are added on top of a random base of 1 to 6 in calculateCombatXP, so a
        // zombie villager yields 31 to 36.
        combatXpMAP.put(EntityType.ZOMBIE_VILLAGER, 30);
        combatXpMAP.put(EntityType.SKELETON, 5);
        combatXpMAP.put(EntityType.CREEPER, 8);
        combatXpMAP.put(EntityType.STRAY, 10);
        combatXpMAP.put(EntityType.ENDER_DRAGON, 200);
        combatXpMAP.put(EntityType.WARDEN, 200);
        combatXpMAP.put(EntityType.WITHER, 200);
        combatXpMAP.put(EntityType.WITHER_SKELETON, 8);
        combatXpMAP.put(EntityType.BLAZE, 8);
        combatXpMAP.put(EntityType.GHAST, 30);
        combatXpMAP.put(EntityType.WITCH, 10);
        combatXpMAP.put(EntityType.PILLAGER, 14);
        combatXpMAP.put(EntityType.SLIME, 6);
        combatXpMAP.put(EntityType.DROWNED, 10);
        combatXpMAP.put(EntityType.SPIDER, 7);
        combatXpMAP.put(EntityType.PIGLIN_BRUTE, 15);
        combatXpMAP.put(EntityType.ENDERMAN, 10);
        combatXpMAP.put(EntityType.IRON_GOLEM, 10);
        combatXpMAP.put(EntityType.EVOKER, 30);
        combatXpMAP.put(EntityType.SHULKER, 15);
        combatXpMAP.put(EntityType.CAVE_SPIDER, 5);

        // Keyed by the type of the caught item stack, and added on top of the default fishing XP
        // rather than replacing it.
        fishingXpMAP.put(Material.COD, 10);
        fishingXpMAP.put(Material.SALMON, 10);
        fishingXpMAP.put(Material.TROPICAL_FISH, 60);
        fishingXpMAP.put(Material.PUFFERFISH, 50);
        fishingXpMAP.put(Material.BOW, 30);
        fishingXpMAP.put(Material.ENCHANTED_BOOK, 40);
        fishingXpMAP.put(Material.NAME_TAG, 40);
        fishingXpMAP.put(Material.SADDLE, 40);
        //endregion

        //region Survival Stuff
        survivalCraftingXpMAP.put(Material.STICK, 3);
        // Keyed by ingredient type, not by the crafted result: calculateSurvivorXP_Craft looks up
        // each recipe ingredient here.
        survivalCraftingXpMAP.put(Material.APPLE, 2);
        survivalCraftingXpMAP.put(Material.BREAD, 3);
        survivalCraftingXpMAP.put(Material.CARROT, 2);
        survivalCraftingXpMAP.put(Material.POTATO, 2);
        survivalCraftingXpMAP.put(Material.SUGAR, 1);
        survivalCraftingXpMAP.put(Material.GLOWSTONE_DUST, 3);
        survivalCraftingXpMAP.put(Material.REDSTONE, 2);
        survivalCraftingXpMAP.put(Material.GLOWSTONE, 5);
        survivalCraftingXpMAP.put(Material.GLASS, 2);
        survivalCraftingXpMAP.put(Material.PAPER, 2);
        survivalCraftingXpMAP.put(Material.FEATHER, 2);
        survivalCraftingXpMAP.put(Material.STRING, 2);
        survivalCraftingXpMAP.put(Material.LEATHER, 4);
        survivalCraftingXpMAP.put(Material.GOLDEN_APPLE, 10);
        survivalCraftingXpMAP.put(Material.BOW, 6);
        survivalCraftingXpMAP.put(Material.QUARTZ, 4);
        survivalCraftingXpMAP.put(Material.WOODEN_AXE, 4);
        survivalCraftingXpMAP.put(Material.WOODEN_PICKAXE, 4);
        survivalCraftingXpMAP.put(Material.WOODEN_SHOVEL, 3);
        survivalCraftingXpMAP.put(Material.WOODEN_HOE, 2);
        survivalCraftingXpMAP.put(Material.COBBLESTONE, 2);
        survivalCraftingXpMAP.put(Material.STONE_AXE, 5);
        survivalCraftingXpMAP.put(Material.STONE_PICKAXE, 5);
        survivalCraftingXpMAP.put(Material.STONE_SHOVEL, 4);
        survivalCraftingXpMAP.put(Material.STONE_HOE, 3);
        survivalCraftingXpMAP.put(Material.SAND, 2);
        survivalCraftingXpMAP.put(Material.SANDSTONE, 4);
        survivalCraftingXpMAP.put(Material.RED_SAND, 2);
        survivalCraftingXpMAP.put(Material.RED_SANDSTONE, 4);
        survivalCraftingXpMAP.put(Material.CLAY, 3);
        survivalCraftingXpMAP.put(Material.BRICK, 4);
        survivalCraftingXpMAP.put(Material.BUCKET, 5);
        survivalCraftingXpMAP.put(Material.WATER_BUCKET, 8);
        survivalCraftingXpMAP.put(Material.LAVA_BUCKET, 8);
        survivalCraftingXpMAP.put(Material.OAK_LOG, 2);
        survivalCraftingXpMAP.put(Material.BIRCH_LOG, 2);
        survivalCraftingXpMAP.put(Material.SPRUCE_LOG, 2);
        survivalCraftingXpMAP.put(Material.JUNGLE_LOG, 2);
        survivalCraftingXpMAP.put(Material.ACACIA_LOG, 2);
        survivalCraftingXpMAP.put(Material.DARK_OAK_LOG, 2);
        survivalCraftingXpMAP.put(Material.CRIMSON_STEM, 2);
        survivalCraftingXpMAP.put(Material.WARPED_STEM, 2);
        survivalCraftingXpMAP.put(Material.STRIPPED_OAK_LOG, 2);
        survivalCraftingXpMAP.put(Material.STRIPPED_BIRCH_LOG, 2);
        survivalCraftingXpMAP.put(Material.STRIPPED_SPRUCE_LOG, 2);
        survivalCraftingXpMAP.put(Material.STRIPPED_JUNGLE_LOG, 2);
        survivalCraftingXpMAP.put(Material.STRIPPED_ACACIA_LOG, 2);
        survivalCraftingXpMAP.put(Material.STRIPPED_DARK_OAK_LOG, 2);
        survivalCraftingXpMAP.put(Material.STRIPPED_CRIMSON_STEM, 2);
        survivalCraftingXpMAP.put(Material.STRIPPED_WARPED_STEM, 2);
        survivalCraftingXpMAP.put(Material.OAK_PLANKS, 2);
        survivalCraftingXpMAP.put(Material.BIRCH_PLANKS, 2);
        survivalCraftingXpMAP.put(Material.SPRUCE_PLANKS, 2);
        survivalCraftingXpMAP.put(Material.JUNGLE_PLANKS, 2);
        survivalCraftingXpMAP.put(Material.ACACIA_PLANKS, 2);
        survivalCraftingXpMAP.put(Material.DARK_OAK_PLANKS, 2);
        survivalCraftingXpMAP.put(Material.CRIMSON_PLANKS, 2);
        survivalCraftingXpMAP.put(Material.WARPED_PLANKS, 2);
        //endregion
    }

    //#region Mining Stuff
    
    public static Map<Material, Integer> miningXpMAP = new HashMap<>();
    /**
     * Static and public, so every instance shares these tables, and any constructor call writes
     * them again with put, which simply overwrites the same keys. They stay empty until a
     * SkillGainHandler has been constructed.
     */
    public static Map<Material, Integer> fishingXpMAP = new HashMap<>();
    public static Map<EntityType, Integer> combatXpMAP = new HashMap<>();
    public static Map<Material, Integer> survivalCraftingXpMAP = new HashMap<>();

    /**
     * Bukkit returns null when WorldGuard is not loaded, and that null ends up in the worldGuard
     * field.
     */
    private WorldGuardPlugin getWorldGuardPlugin() {
        return (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
    }
    @EventHandler(priority = EventPriority.MONITOR)// Runs as the very last thing
    void onJoin(PlayerJoinEvent event)
    {
        // Each key is checked on its own with has(key, INTEGER), so an existing value is never
        // reset; only a missing skill is set to 0.
        if (!event.getPlayer().getPersistentDataContainer().has(LevelCore.miningSkillKey, PersistentDataType.INTEGER)) {
            // If player does not have XP key/value, set it to 0
            event.getPlayer().getPersistentDataContainer().set(LevelCore.miningSkillKey, PersistentDataType.INTEGER, 0);
        }
        if (!event.getPlayer().getPersistentDataContainer().has(LevelCore.combatSkillKey, PersistentDataType.INTEGER)) {
            // If player does not have XP key/value, set it to 0
            event.getPlayer().getPersistentDataContainer().set(LevelCore.combatSkillKey, PersistentDataType.INTEGER, 0);
        }
        if (!event.getPlayer().getPersistentDataContainer().has(LevelCore.fishingSkillKey, PersistentDataType.INTEGER)) {
            // If player does not have XP key/value, set it to 0
            event.getPlayer().getPersistentDataContainer().set(LevelCore.fishingSkillKey, PersistentDataType.INTEGER, 0);
        }
        if (!event.getPlayer().getPersistentDataContainer().has(LevelCore.survivalSkillKey, PersistentDataType.INTEGER)) {
            // If player does not have XP key/value, set it to 0
            event.getPlayer().getPersistentDataContainer().set(LevelCore.survivalSkillKey, PersistentDataType.INTEGER, 0);
        }
        // Runs after the four keys exist, so both checks can read every skill value for a new
        // player.
        SurvivalSkillHandler.SkillCheck(event.getPlayer());
        MiningSkillsHandler.SkillCheck(event.getPlayer());
    }
    /**
     * Builds a fresh region query and tests the BUILD flag at the block's location for the wrapped
     * player; true means the regions allow building there.
     */
    public boolean canBreakBlock(Player p, Block b) {
        LocalPlayer lp = worldGuard.wrapPlayer(p);
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionQuery query = container.createQuery();
        return query.testState(BukkitAdapter.adapt(b.getLocation()), lp, Flags.BUILD);
    }
    @EventHandler
    void onBlockBreak(BlockBreakEvent event)
    {
        Block block = event.getBlock();
        if (!canBreakBlock(event.getPlayer(), block)) return;// If cannot break block, then no xp is rewarded
        // Blocks missing from the table give nothing, so silk touch's flat 1 XP also applies only
        // to blocks listed in the table.
        if(miningXpMAP.containsKey(event.getBlock().getType()))
        {
            // Only the main-hand item is treated as the tool; an off-hand item has no effect on
            // the result.
            calculateMiningXP(event.getPlayer(), block, event.getPlayer().getInventory().getItemInMainHand());
        }
    }
    /**
     * With silk touch the gain is a flat 1 whatever the block, so diamond ore gives 1 instead of
     * 13; a null tool counts as unenchanted. The sum is written under the mining key.
     */
    public static void calculateMiningXP(Player player, Block block, ItemStack tool)
    {
        int xpToAdd;
        if(tool != null && tool.containsEnchantment(Enchantment.SILK_TOUCH)) {
            xpToAdd = 1;
        }
        else
        {
            xpToAdd = miningXpMAP.getOrDefault(block.getType(), 0);
        }
        LevelCore.setXP(player, LevelCore.getXp(player, LevelCore.miningSkillKey) + xpToAdd, LevelCore.miningSkillKey);
    }
    //#endregion

    //#region Fishing XP Stuff

    public static void calculateFishingXP(Player player, ItemStack item)
    {
        // Every item catch adds this base first, in its own write.
        int defaultFishingXP = 8;
        LevelCore.setXP(player, LevelCore.getXp(player, LevelCore.fishingSkillKey) + defaultFishingXP, LevelCore.fishingSkillKey);
        // A listed item then triggers a second write that adds its table value plus the base
        // again; a cod from 0 goes to 8, then 8 + 10 + 8 = 26, while an unlisted item adds only 8.
        if (fishingXpMAP.containsKey(item.getType())) {
            LevelCore.setXP(player, LevelCore.getXp(player, LevelCore.fishingSkillKey) + fishingXpMAP.get(item.getType()) + defaultFishingXP, LevelCore.fishingSkillKey);
        }
    }

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        // Other fishing states, such as a bite or a failed reel-in, end here with no XP.
        if (event.getState() != PlayerFishEvent.State.CAUGHT_FISH) {
            return;
        }
        Player player = event.getPlayer();
        Entity caught = event.getCaught();

        // Only a caught item entity carries an ItemStack to look up; any other caught entity gives
        // no fishing XP.
        if (caught instanceof org.bukkit.entity.Item) {
            ItemStack item = ((org.bukkit.entity.Item) caught).getItemStack();
            calculateFishingXP(player, item);
        }
    }

    //#endregion

    //#region Combat XP Stuff
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // getKiller is null unless a player dealt the kill, so mob deaths from other causes award
        // nothing.
        Player killer = event.getEntity().getKiller();
        if (killer == null) return;
        // Only Mob instances count, which leaves out killed players and other non-mob living
        // entities.
        if (event.getEntity() instanceof Mob) {
            Mob mob = (Mob) event.getEntity();
            calculateCombatXP(killer, mob);
        }
    }

    public static void calculateCombatXP(Player player, Mob mob) {
        // nextInt's upper bound is exclusive, so the base roll is 1 to 6 inclusive.
        int defaultCombatXP = ThreadLocalRandom.current().nextInt(1, 7);
        // The two conditions are exclusive: an unlisted mob adds only the roll.
        if (!combatXpMAP.containsKey(mob.getType())) {
            LevelCore.setXP(player, LevelCore.getXp(player, LevelCore.combatSkillKey) + defaultCombatXP, LevelCore.combatSkillKey);
        }
        // A listed mob adds its table value plus the roll, for example a creeper with a roll of 3
        // adds 8 + 3 = 11.
        if (combatXpMAP.containsKey(mob.getType())) {
            LevelCore.setXP(player, LevelCore.getXp(player, LevelCore.combatSkillKey) + combatXpMAP.get(mob.getType()) + defaultCombatXP, LevelCore.combatSkillKey);
        }
    }
    
    //#endregion

    //#region Survivor XP Stuff

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        // Any damage cause counts. This handler does not set ignoreCancelled, so cancelled damage
        // events still award XP.
        if (event.getEntity() instanceof Player) {

            Player player = (Player) event.getEntity();
            double damage = event.getDamage();
            // Rounding up means any positive damage earns at least 1, for example 0.1 gives 1 and
            // 2.5 gives 3, while exactly 0 gives 0.
            int roundDamage = (int) Math.ceil(damage);
            
            calculateSurvivorXP_Damage(player, roundDamage);
        }
    }
    
    /**
     * The rounded damage is added to the survival total one for one.
     */
    private void calculateSurvivorXP_Damage(Player player, int damage) {
        LevelCore.setXP(player, LevelCore.getXp(player, LevelCore.survivalSkillKey) + damage, LevelCore.survivalSkillKey);
    }

    @EventHandler
    public void onCraft(CraftItemEvent event)
    {
        // getWhoClicked returns a HumanEntity, and it is cast to Player before awarding XP.
        Player player = (Player) event.getWhoClicked();
        Recipe recipe = event.getRecipe();
        // XP comes from the recipe alone, not from how many items this craft produces.
        calculateSurvivorXP_Craft(player, recipe);
    }

    private void calculateSurvivorXP_Craft(Player player, Recipe recipe) {
        
        // Gives 1 XP per unlisted ingredient, plus 1 more added once per craft at the end.
        int defaultCraftingXP = 1;
        int calculatedXp = 0;

        // For shaped recipes, the ingredient map holds one entry per shape letter, not per grid
        // slot. A shape whose single letter maps to oak planks counts 2 once, and the final 1
        // makes the craft worth 3.
        if (recipe instanceof ShapedRecipe) {
            ShapedRecipe shapedRecipe = (ShapedRecipe) recipe;
            Map<Character, ItemStack> ingredientMap = shapedRecipe.getIngredientMap();
            List<ItemStack> ingredients = new ArrayList<>(ingredientMap.values());
    
            for (ItemStack item : ingredients) {
                // Null entries stand for empty slots and add nothing; listed types add their table
                // value, and all others add the default 1.
                if (item != null && survivalCraftingXpMAP.containsKey(item.getType())) {
                    calculatedXp += survivalCraftingXpMAP.get(item.getType());
                } else if (item != null) {
                    calculatedXp += defaultCraftingXP;
                }
            }
        } else if (recipe instanceof ShapelessRecipe) {
            ShapelessRecipe shapelessRecipe = (ShapelessRecipe) recipe;
            // The shapeless list holds one entry for each ingredient added, so repeats are counted
            // each time: two listed ingredients worth 2 give 4, and 5 after the final bonus.
            List<ItemStack> ingredients = shapelessRecipe.getIngredientList();
    
            for (ItemStack item : ingredients) {
                if (item != null && survivalCraftingXpMAP.containsKey(item.getType())) {
                    calculatedXp += survivalCraftingXpMAP.get(item.getType());
                } else if (item != null) {
                    calculatedXp += defaultCraftingXP;
                }
            }
        }

        // The extra defaultCraftingXP means every craft earns at least 1, including recipes that
        // are neither shaped nor shapeless, which get exactly 1.
        LevelCore.setXP(player, LevelCore.getXp(player, LevelCore.survivalSkillKey) + calculatedXp + defaultCraftingXP, LevelCore.survivalSkillKey);
    }


    // #endregion
}
