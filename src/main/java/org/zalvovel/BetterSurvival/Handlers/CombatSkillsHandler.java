package org.zalvovel.BetterSurvival.Handlers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Particle;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.zalvovel.BetterSurvival.BetterSurvival;
import org.zalvovel.BetterSurvival.Core.LevelCore;

/**
 * Combat sub-skills. Each handler does nothing unless the attacker's or killer's combat level
 * reaches that sub-skill's unlock level.
 */
public class CombatSkillsHandler implements Listener {

    BetterSurvival plugin;
    List<EntityType> plunderExclusionList;

    //domain key for storing how much XP a entity should drop
    public static NamespacedKey experiencePoolKey;

    /**Class for all combat skills
     * Constructor
     * @param plugin main plugin class
     */
    public CombatSkillsHandler(BetterSurvival plugin){
        //register combat class to the server
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        // The key is static and is reassigned whenever this class is constructed. XpPool stores an
        // entity's remaining orb count under it.
        experiencePoolKey = new NamespacedKey(plugin, "seventy-skill-combat-experiencepool");

        // Plunder never multiplies drops from these entity types.
        plunderExclusionList = new ArrayList<>();
        plunderExclusionList.add(EntityType.PLAYER);
        plunderExclusionList.add(EntityType.LLAMA);
        plunderExclusionList.add(EntityType.CAMEL);
        plunderExclusionList.add(EntityType.ALLAY);
        plunderExclusionList.add(EntityType.HORSE);
        plunderExclusionList.add(EntityType.FROG);
        plunderExclusionList.add(EntityType.MULE);
        plunderExclusionList.add(EntityType.DONKEY);
        plunderExclusionList.add(EntityType.WITHER);
        plunderExclusionList.add(EntityType.ENDER_DRAGON);
        plunderExclusionList.add(EntityType.ZOMBIE);
        plunderExclusionList.add(EntityType.SKELETON);
        this.plugin = plugin;
    }

    //Level up Sharpened Blade
    @EventHandler
    public void extraDamage(EntityDamageByEntityEvent e){
        Entity damager = e.getDamager();
        double newDamage = 0;
        if(damager instanceof Player){
            Player player = (Player) damager;

            if(player == null) return;

            // LevelCore.subSkills must hold "sharpenedblade", because the lookup result is used
            // without a null check.
            if(!isHighEnoughLevel(player, LevelCore.subSkills.get("sharpenedblade").getUnlockLevel())) return;

            double damage = e.getDamage();
            double bonusDamage = 2;
            newDamage = damage + bonusDamage;
            // Flat +2 damage, rounded to one decimal: 5.0 becomes 7.0, and 4.25 becomes 6.25,
            // which is written as 6.2.
            e.setDamage(formatDouble(newDamage));
        }

    }
    /**
     * Rounds to at most one decimal place using DecimalFormat's default half-even rounding, so
     * 6.25 gives 6.2 and 6.35 gives 6.4.
     */
    public static double formatDouble(double value) {
        // Written with a point whatever the server's locale, so parseDouble can read it back
        DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(decimalFormat.format(value));
    }

    //Level up XP Pool
    @EventHandler
    public void XpPool (EntityDamageByEntityEvent e) {
        //if mob hitting player (skip)
        Entity entity = e.getEntity();
        Entity damager = e.getDamager();
        if (damager instanceof Player) {
            Player player = (Player) damager;

            if(player == null) return;

            if(!isHighEnoughLevel(player, LevelCore.subSkills.get("xppool").getUnlockLevel())) return;

            // Get the PersistentDataContainer from the entity
            PersistentDataContainer container = entity.getPersistentDataContainer();

            // Check if the entity has a key/value
            if (!container.has(experiencePoolKey, PersistentDataType.INTEGER)) {
                // Initialize the value if it doesn't exist
                int initialValue = ThreadLocalRandom.current().nextInt(1, 8);
                container.set(experiencePoolKey, PersistentDataType.INTEGER, initialValue);
            }

            // Check if the entity has a key/value
            if (container.has(experiencePoolKey, PersistentDataType.INTEGER)) {
                // Retrieve the value associated with the key
                int currentValue = container.get(experiencePoolKey, PersistentDataType.INTEGER);

                // Check if the value is greater than 0
                if (currentValue > 0) {
                    // Decrement the value
                    currentValue--;
                    // Set the updated value back to the entity
                    container.set(experiencePoolKey, PersistentDataType.INTEGER, currentValue);
                    // Generate a particle effect (totem in this case)
                    entity.getWorld().spawnParticle(Particle.TOTEM, entity.getLocation(), 4);

                    int xpAdd = 0;
                    if (player.getInventory().getItemInMainHand().containsEnchantment(Enchantment.LOOT_BONUS_MOBS)) {
                        xpAdd += player.getInventory().getItemInMainHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_MOBS);

                    }
                    // The orb is worth 1 plus the Looting level on the held item; Looting III
                    // gives 4 XP per hit.
                    spawnXP(entity.getLocation(), 1 + xpAdd);
                }
            }
        }
    }

    /**
     * Spawns a single orb holding the whole value.
     */
    public static void spawnXP(Location location, int value) {
        ExperienceOrb xpOrb = location.getWorld().spawn(location, ExperienceOrb.class);
        xpOrb.setExperience(value);
    }

    //Check if players level is high enough for the ability to take effect
    boolean isHighEnoughLevel(Player player, int levelInQuestion) {
        int level = LevelCore.getLevel(player, LevelCore.combatSkillKey);
        return level >= levelInQuestion;
    }

    //Level up Plunder
    @EventHandler
    public void Plunder(EntityDeathEvent e){
        //dont roll for entities found in the exclusion list
        LivingEntity livingEntity = e.getEntity();
        // The exclusion check comes first, so excluded types never roll even when a player kills
        // them.
        if (plunderExclusionList.contains(livingEntity.getType())) return;

        Player player = livingEntity.getKiller();

        // The killer is null when no player caused the death.
        if(player == null) return;

        if(!isHighEnoughLevel(player, LevelCore.subSkills.get("plunder").getUnlockLevel())) return;

        List<ItemStack> list = e.getDrops();
        for (ItemStack item: list) {
            // Rolls 0 to 6, so each drop stack has a 1 in 7 chance.
            int random = ThreadLocalRandom.current().nextInt(0, 7);
            if(random == 1){
                int init = item.getAmount();
                // The multiplier is 2 to 6; a stack of 3 rolled with 4 becomes 12.
                int random2 = ThreadLocalRandom.current().nextInt(2, 7);
                int newAmount = item.getAmount() * random2;
                player.sendMessage(LevelCore.msgPrefix + "§eLooting skill took effect! §9" + item.getType().name() + "§e from §6" + init + "§e to §6§l" + newAmount);
                // This edits the event's drop stacks in place, which changes what the death
                // actually drops.
                item.setAmount(item.getAmount() * random2);
            }
        }

    }
}
