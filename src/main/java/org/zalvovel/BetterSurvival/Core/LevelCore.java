package org.zalvovel.BetterSurvival.Core;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataType;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Handlers.MiningSkillsHandler;
import org.zalvovel.BetterSurvival.Handlers.SurvivalSkillHandler;

/**
 * Skill XP is kept per player as an INTEGER under one key per category. Level is floor(sqrt(xp /
 * 100)), using integer division, so for example 2,500 xp gives level 5.
 */
public class LevelCore {
    public static NamespacedKey miningSkillKey;
    public static NamespacedKey fishingSkillKey;
    public static NamespacedKey combatSkillKey;
    public static NamespacedKey survivalSkillKey;
    public static BetterSurvival plugin;

    public static String msgPrefix = "§8[§7SKILLS§8] §7:§f ";

    /**
     * Inner (non-static) class, so creating one needs a LevelCore instance, which
     * registerSubSkills provides.
     */
    public class SubSkill{
        String name;
        String description;
        NamespacedKey key;
        int unlockLevel;

        public SubSkill(String _name, String _description, int _unlockLevel, NamespacedKey _key){
            name = _name;
            description = _description;
            key = _key;
            unlockLevel = _unlockLevel;
        }

        public NamespacedKey getKey(){
            return key;
        }

        public String getName(){
            return name;
        }

        public String getDescription(){
            return description;
        }

        public int getUnlockLevel(){
            return unlockLevel;
        }
    }

    /**
     * Keyed by lowercase identifier. Static and shared across instances, and put() replaces an
     * entry whose name was already registered.
     */
    public static Map<String, SubSkill> subSkills = new HashMap<>();

    // Constructor for LevelCore, initializes NamespacedKeys for different skill categories
    public LevelCore(BetterSurvival _plugin) {
        miningSkillKey = new NamespacedKey(_plugin, "seventy-level-mining-key");
        fishingSkillKey = new NamespacedKey(_plugin, "seventy-level-fishing-key");
        combatSkillKey = new NamespacedKey(_plugin, "seventy-level-combat-key");
        survivalSkillKey = new NamespacedKey(_plugin, "seventy-level-survival-key");
        plugin = _plugin;

        registerSubSkills();
    }

    /**
     * Sub skills are matched to a category by key and to the level at which they are announced.
     * Each category should keep its unlock levels distinct for the next-skill lookup to stay
     * meaningful.
     */
    void registerSubSkills(){
        subSkills.put("sharpenedblade", new SubSkill("Sharpened Blade", "On hit, deal 2 extra damage!", 1, combatSkillKey));
        subSkills.put("plunder", new SubSkill("Plunder", "On slay, chance to multiply a drop! (~x2-x6)", 3, combatSkillKey));
        subSkills.put("xppool", new SubSkill("Xp Pool", "On hit, drain mobs of their XP!", 5, combatSkillKey));

        subSkills.put("stonehead", new SubSkill("Stone Head", "When mining, all blocks will drop 1 xp orb!", 1, miningSkillKey));
        subSkills.put("haste", new SubSkill("Haste I", "Gain Haste I", 3, miningSkillKey));
        subSkills.put("veinmine", new SubSkill("Veinmining", "When sneaking, will mine entire veins! (Tool : diamond+)", 5, miningSkillKey));
        subSkills.put("haste2", new SubSkill("Haste II", "Gain Haste II", 7, miningSkillKey));
        subSkills.put("silkspawner", new SubSkill("Silk Spawner", "With silk thouch, you are able to pickup spawners!", 10, miningSkillKey));
    
        subSkills.put("hotwater", new SubSkill("Hot water", "Cook salmon and cod when caught!", 3, fishingSkillKey));
        subSkills.put("doubleloot", new SubSkill("Double Loot", "Double all loot!", 7, fishingSkillKey));
    
        subSkills.put("softfeet", new SubSkill("Soft Feet", "Chance to negate all fall damage (+10%)!", 1, survivalSkillKey));
        subSkills.put("tough", new SubSkill("Tough", "Gain 2 Hearts!", 3, survivalSkillKey));
        subSkills.put("newkicks", new SubSkill("New Kicks", "Gain movement speed!", 7, survivalSkillKey));
        subSkills.put("overenchant", new SubSkill("Over Enchant", "When smithing, Books have no level cap.", 15, survivalSkillKey));

    }

    // Method to get the current level of a player based on their XP
    public static int getLevel(Player player, NamespacedKey key) {
        // Retrieve the current XP from the player's persistent data container
        int xp = player.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);

        // The level is the square root of XP divided by 100, then floored
        int level = (int) Math.floor(Math.sqrt(xp / 100));

        // xp / 100 is integer division, so 199 xp gives 1 and then level 1. The value is unboxed
        // from get(), so a player with no stored value fails here.
        return level;
    }

    // Method to get the current XP of a player
    public static int getXp(Player player, NamespacedKey key) {
        // Retrieve the current XP from the player's persistent data container
        int xp = player.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);

        // Unboxing throws if the key was never set for this player.
        return xp;
    }


    // Method to set the XP of a player
    public static void setXP(Player player, int xp, NamespacedKey key) {
        // Get the current XP and level
        int currentXp = getXp(player, key);
        // The level is read before writing so a level-up can be detected afterwards.
        int currentLvl = getLevel(player, key);
        
        // Set the new XP in the player's persistent data container
        player.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, xp);
    
        // Check if the player has leveled up
        int newLevel = getLevel(player, key);
        // Only a rise in level triggers the announcement. A drop, or several levels gained at
        // once, calls onLevelUp at most once, with the full jump.
        if (currentLvl < newLevel) {
            // Handle level-up event
            onLevelUp(player, key, currentLvl, newLevel);
        }

        // Gain is the new total minus the old, so it is negative if XP was lowered.
        int gain = getXp(player, key) - currentXp;
    
        // Handle additional actions based on the NamespacedKey
        if (key == miningSkillKey) {
            TextComponent component = new TextComponent("§a§l⛏ §e+" + gain + "xp");
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, component);
            
            MiningSkillsHandler.SkillCheck(player);
        }
        if (key == combatSkillKey) {
            TextComponent component = new TextComponent("§a§l⚔ §e+" + gain + "xp");
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, component);
        }
        if (key == fishingSkillKey) {
            TextComponent component = new TextComponent("§e+" + gain + "xp");
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, component);
        }
        if (key == survivalSkillKey) {
            TextComponent component = new TextComponent("§a❤§e+" + gain + "xp");
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, component);
            SurvivalSkillHandler.SkillCheck(player);
        }
    }
    

    // Method to handle level-up events
    public static void onLevelUp(Player player, NamespacedKey key, int oldLevel, int newLevel) {
        // Send level-up message to the player
        player.sendMessage(msgPrefix + "§aYOU LEVELED UP! §5"+oldLevel+" §7§l>§8§l>§0§l> §d"+newLevel);
        player.getWorld().playSound(player.getLocation(), Sound.BLOCK_AMETHYST_BLOCK_CHIME, 1f, 1f);
        // Spawns 300 totem particles at the player's feet, visible to everyone in the world.
        player.getWorld().spawnParticle(Particle.TOTEM, player.getLocation(), 300);

        // Looks up the next unlock above the newly reached level. Skills passed over in a
        // multi-level jump are not announced, because only an exact match on newLevel is listed
        // below.
        SubSkill nextSubskill = nextSkill(newLevel, key);

        for (Map.Entry<String, SubSkill> entry : subSkills.entrySet()) {
            SubSkill subSkill = entry.getValue();

            // Categories are compared by the key's string part rather than object identity.
            if (newLevel == subSkill.getUnlockLevel() && key.getKey().equals(subSkill.getKey().getKey())) {
                player.sendMessage("§c§k##§4§k##§c§k## §6 | §e§l" + subSkill.getName() + " §6| §c§k##§4§k##§c§k##");
                player.sendMessage("§c§k##§4§k##§c§k## §6" + subSkill.getDescription() + " §c§k##§4§k##§c§k##");
            }
        }

        if(nextSubskill != null){
            player.sendMessage("§c§k##§4§k##§c§k## §6Next skill unlock at §dlvl " + nextSubskill.getUnlockLevel() + " §c§k##§4§k##§c§k##");
        }else{
            player.sendMessage("§c§k##§4§k##§c§k## §6No more skills to unlock §c§k##§4§k##§c§k##");
        }
    }

    // Finds the lowest-level sub skill of this category that is still locked at the given level
    public static SubSkill nextSkill(int level, NamespacedKey key){
        SubSkill nextSubskill = null;
        for (Map.Entry<String, SubSkill> skillEntry : subSkills.entrySet()) {
            if(skillEntry.getValue().getKey().getKey().equals(key.getKey())){
                // Keeps the smallest unlock level strictly above the current one. For mining at
                // level 3 this picks veinmine (5), not haste2 (7). Returns null once all are
                // unlocked.
                if(skillEntry.getValue().getUnlockLevel() > level
                        && (nextSubskill == null || skillEntry.getValue().getUnlockLevel() < nextSubskill.getUnlockLevel())){
                    nextSubskill = skillEntry.getValue();
                }
            }
        }

        return nextSubskill;
    }

    // Method to calculate the XP required for a given level
    public static int getXPForLevel(int level, NamespacedKey key) {
        // Calculate XP based on the level using the formula XP = 100 * level^2
        return 100 * (int) Math.pow(level, 2);
    }
}
