/*
 * Implements the skill command on top of LevelCore. With no arguments or help it prints a help
 * text; a single argument names a skill whose sub-skills are listed for the sending player; more
 * arguments form the operator-only form of player, get or set, skill, and for set a value. The
 * four skill names mining, combat, fishing and survival map to LevelCore's skill keys and are
 * matched without regard to case. Every path returns true, and any unrecognised word simply ends
 * the call with no message.
 */
package org.zalvovel.BetterSurvival.Commands;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.zalvovel.BetterSurvival.Core.LevelCore;

public class Skill implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

    // A first argument of help always shows this text, so it is never taken as a player or skill
    // name.
    if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
        sender.sendMessage("§c§k##§4§k##§c§k## §6 | §e§lNightowl's Skill System §6| §c§k##§4§k##§c§k##");
        sender.sendMessage("§6Available commands :");
        sender.sendMessage("§6/skill §e[PLAYER] §6set §e[SKILL] [VALUE] |§7 Sets xp!");
        sender.sendMessage("§6/skill §e[PLAYER] §6get §e[SKILL] |§7 Gets xp!");
        sender.sendMessage("§6/skill §e[SKILL]|§7 Describes a skill and gives detailes on abilies!");
        return true;
    }



// Always true at this point, because an empty argument array returned above.
if (args.length != 0 ) {

    // Looked up before the branch is chosen; it is only used by get and set, and is null when no
    // online player matches the name.
    Player player = sender.getServer().getPlayer(args[0]);

    if (args.length > 1)
    { //set or get

        // The operator check comes before argument validation, so a non-operator is told they are
        // not op even for a malformed command.
        if (!sender.isOp())
        {
            sender.sendMessage("§cYou are not §lop!");
            return true;
        }

        // get and set need a player who is online and a skill name.
        if (player == null || args.length < 3)
        {
            sender.sendMessage("§cUsage: §6/skill §e[PLAYER] §6set §e[SKILL] [VALUE] §cor §6get §e[SKILL]§c, for a player online");
            return true;
        }
        String type = args[1];
        String skillType =args[2];


    if (type.equalsIgnoreCase("set")) {

    // The pattern allows an optional minus sign and one to nine digits, which keeps parseInt
    // inside the int range: -5 and 999999999 pass, while 1234567890 or 1e3 are refused with the
    // usage text.
    if (args.length < 4 || !args[3].matches("-?\\d{1,9}"))
    {
        sender.sendMessage("§cUsage: §6/skill §e[PLAYER] §6set §e[SKILL] [VALUE]§c, with a whole number");
        return true;
    }
    int xp = Integer.parseInt(args[3]);

    // A skill name matching none of the four tests falls out of the set branch, and since type is
    // set the get branch is skipped too, so nothing is sent.
    if (skillType.equalsIgnoreCase("mining"))
    {
        LevelCore.setXP(player, xp, LevelCore.miningSkillKey);
        sender.sendMessage("§aSet §c" + player.getName() + "'s §aMining XP to §c" + xp);
        return true;
    }
    if (skillType.equalsIgnoreCase("combat"))
    {
        LevelCore.setXP(player, xp, LevelCore.combatSkillKey);
        sender.sendMessage("§aSet §c" + player.getName() + "'s §aCombat XP to §c" + xp);
        return true;
    }
    if (skillType.equalsIgnoreCase("fishing"))
    {
        LevelCore.setXP(player, xp, LevelCore.fishingSkillKey);
        sender.sendMessage("§aSet §c" + player.getName() + "'s §aFishing XP to §c" + xp);
        return true;
    }
    if (skillType.equalsIgnoreCase("survival"))
    {
        LevelCore.setXP(player, xp, LevelCore.survivalSkillKey);
        sender.sendMessage("§aSet §c" + player.getName() + "'s §aSurvival XP to §c" + xp);
        return true;
    }

    }
// get accepts the same skill names as set and the info commands.
if (type.equalsIgnoreCase("get")) {

    if (skillType.equalsIgnoreCase("mining"))
    {
        // Fetches the XP through LevelCore for this player and skill key; player is known to be
        // non-null from the check above.
        int xp=LevelCore.getXp(player, LevelCore.miningSkillKey);
        sender.sendMessage("§aGot §c" + player.getName() + "'s §aMining XP: §c" + xp);
        return true;
    }

    if (skillType.equalsIgnoreCase("combat"))
    {
        int xp=LevelCore.getXp(player, LevelCore.combatSkillKey);
        sender.sendMessage("§aGot §c" + player.getName() + "'s §aCombat XP: §c" +xp);
        return true;
    }

    if (skillType.equalsIgnoreCase("fishing"))
    {
        int xp=LevelCore.getXp(player, LevelCore.fishingSkillKey);
        sender.sendMessage("§aGot §c" + player.getName() + "'s §aFishing XP: §c" + xp);
        return true;
    }

    if (skillType.equalsIgnoreCase("survival"))
    {
        int xp=LevelCore.getXp(player, LevelCore.survivalSkillKey);
        sender.sendMessage("§aGot §c" + player.getName() + "'s §aSurvivor XP: §c" + xp);
        return true;
    }

}

} else { //skill info

        // Reached only with exactly one argument, which names the skill to describe.
        String skillName = args[0];



    // The ability list is the sending player's own, so the console has none.
    if (!(sender instanceof Player))
    {
        sender.sendMessage("Only Players can run this command!");
        return true;
    }
    // Each name calls its own listing method; an unknown name sends nothing.
    if (skillName.equalsIgnoreCase("mining"))
    {SendMiningInfo((Player) sender);}
    if (skillName.equalsIgnoreCase("combat"))
    {SendCombatInfo((Player) sender);}
    if (skillName.equalsIgnoreCase("fishing"))
    {SendFishingInfo((Player) sender);}
    if (skillName.equalsIgnoreCase("survival"))
    {SendSurvivalInfo((Player) sender);}


        }}
    // Also reached after an info listing or an unmatched get or set.
    return true;
    }

    /**
     * Lists mining sub-skills from LevelCore.subSkills: it keeps those whose key is the mining
     * key, sorts them by unlock level and prints each, naming it only if the sender has reached
     * that level. The other three info methods follow the same steps with a different header,
     * XP-gain line and key.
     */
    void SendMiningInfo(Player sender) {
        sender.sendMessage("§c§k##§4§k##§c§k## §e§l MINING §c§k##§4§k##§c§k##");
        sender.sendMessage("§6Ways of §eXP§6 gain: §eBreaking specific blocks.");
        sender.sendMessage("§6Available §e§lSkills§6:");

        List<LevelCore.SubSkill> subSkills = new ArrayList<>();

        for (Map.Entry<String, LevelCore.SubSkill> entry : LevelCore.subSkills.entrySet()) {
            LevelCore.SubSkill subSkill = entry.getValue();
            // Keys are compared with ==, so a sub-skill is listed only when getKey returns the
            // very same object as LevelCore.miningSkillKey, not merely an equal one.
            if (subSkill.getKey()==LevelCore.miningSkillKey)
            {
                subSkills.add(subSkill);
            }}
        // Sorts ascending by unlock level; unlock levels 10, 5 and 20 are shown as 5, 10, 20, and
        // equal levels keep the map's iteration order because List.sort is stable.
        subSkills.sort(Comparator.comparingInt(LevelCore.SubSkill::getUnlockLevel));

        for (LevelCore.SubSkill subSkill : subSkills)
        {
            // A sub-skill is revealed once the sender's level reaches its unlock level: at level
            // 7, one unlocking at 5 shows its name and description, while one unlocking at 10
            // shows as UNKNOWN with a hint to reach level 10.
            if (LevelCore.getLevel(sender,subSkill.getKey())>=subSkill.getUnlockLevel())
            {
                sender.sendMessage("§e--| §6§l"+subSkill.getName()+"§e |--");
                sender.sendMessage("§e"+subSkill.getDescription());
                sender.sendMessage("§6Unlock Level: §elvl "+subSkill.getUnlockLevel());
                sender.sendMessage("§e-------------------");
            }
            else
            {
                sender.sendMessage("§e--| §c§lUNKNOWN§e |--");
                sender.sendMessage("§6Ability not discovered yet, become §elvl "+subSkill.getUnlockLevel());
                sender.sendMessage("§e-------------------");
            }
        }

    }
    /**
     * Same filter, sort and reveal steps as the mining listing, using the combat key.
     */
    void SendCombatInfo(Player sender) {
        sender.sendMessage("§c§k##§4§k##§c§k## §e§l COMBAT §c§k##§4§k##§c§k##");
        sender.sendMessage("§6Ways of §eXP§6 gain: §eSlaying Mobs");
        sender.sendMessage("§6Available §e§lSkills§6:");

        List<LevelCore.SubSkill> subSkills = new ArrayList<>();

        for (Map.Entry<String, LevelCore.SubSkill> entry : LevelCore.subSkills.entrySet()) {
            LevelCore.SubSkill subSkill = entry.getValue();
            if (subSkill.getKey()==LevelCore.combatSkillKey)
            {
                subSkills.add(subSkill);
            }
        }
        subSkills.sort(Comparator.comparingInt(LevelCore.SubSkill::getUnlockLevel));
        for (LevelCore.SubSkill subSkill : subSkills)
        {
            if (LevelCore.getLevel(sender,subSkill.getKey())>=subSkill.getUnlockLevel())
            {
                sender.sendMessage("§e--| §6§l"+subSkill.getName()+"§e |--");
                sender.sendMessage("§e"+subSkill.getDescription());
                sender.sendMessage("§6Unlock Level: §elvl "+subSkill.getUnlockLevel());
                sender.sendMessage("§e-------------------");
            }
        else
            {
                sender.sendMessage("§e--| §c§lUNKNOWN§e |--");
                sender.sendMessage("§6Ability not discovered yet, become §elvl "+subSkill.getUnlockLevel());
                sender.sendMessage("§e-------------------");
            }
        }
    }

    /**
     * Same steps again for fishing sub-skills, selected by the fishing key.
     */
    void SendFishingInfo(Player sender) {
        sender.sendMessage("§c§k##§4§k##§c§k## §e§l FISHING §c§k##§4§k##§c§k##");
        sender.sendMessage("§6Ways of §eXP§6 gain: §eFishing... what did you expect.");
        sender.sendMessage("§6Available §e§lSkills§6:");

        List<LevelCore.SubSkill> subSkills = new ArrayList<>();

        for (Map.Entry<String, LevelCore.SubSkill> entry : LevelCore.subSkills.entrySet()) {
            LevelCore.SubSkill subSkill = entry.getValue();
            if (subSkill.getKey()==LevelCore.fishingSkillKey)
            {
                subSkills.add(subSkill);
            }
        }

        subSkills.sort(Comparator.comparingInt(LevelCore.SubSkill::getUnlockLevel));
        for (LevelCore.SubSkill subSkill : subSkills)
        {
            if (LevelCore.getLevel(sender,subSkill.getKey())>=subSkill.getUnlockLevel())
            {
                sender.sendMessage("§e--| §6§l"+subSkill.getName()+"§e |--");
                sender.sendMessage("§e"+subSkill.getDescription());
                sender.sendMessage("§6Unlock Level: §elvl "+subSkill.getUnlockLevel());
                sender.sendMessage("§e-------------------");
            }
            else
            {
                sender.sendMessage("§e--| §c§lUNKNOWN§e |--");
                sender.sendMessage("§6Ability not discovered yet, become §elvl "+subSkill.getUnlockLevel());
                sender.sendMessage("§e-------------------");
            }
        }
    }

    /**
     * Same steps for survival sub-skills; only those whose key is the identical survival key
     * object are listed.
     */
    void SendSurvivalInfo(Player sender) {
        sender.sendMessage("§c§k##§4§k##§c§k## §e§l SURVIVAL §c§k##§4§k##§c§k##");
        sender.sendMessage("§6Ways of §eXP§6 gain: §eCrafting and Taking Damage");
        sender.sendMessage("§6Available §e§lSkills§6:");

        List<LevelCore.SubSkill> subSkills = new ArrayList<>();

        for (Map.Entry<String, LevelCore.SubSkill> entry : LevelCore.subSkills.entrySet()) {
            LevelCore.SubSkill subSkill = entry.getValue();
            if (subSkill.getKey()==LevelCore.survivalSkillKey)
            {
                subSkills.add(subSkill);
            }
        }

        subSkills.sort(Comparator.comparingInt(LevelCore.SubSkill::getUnlockLevel));
        for (LevelCore.SubSkill subSkill : subSkills)
        {
            if (LevelCore.getLevel(sender,subSkill.getKey())>=subSkill.getUnlockLevel())
            {
                sender.sendMessage("§e--| §6§l"+subSkill.getName()+"§e |--");
                sender.sendMessage("§e"+subSkill.getDescription());
                sender.sendMessage("§6Unlock Level: §elvl "+subSkill.getUnlockLevel());
                sender.sendMessage("§e-------------------");
            }
            else
            {
                sender.sendMessage("§e--| §c§lUNKNOWN§e |--");
                sender.sendMessage("§6Ability not discovered yet, become §elvl "+subSkill.getUnlockLevel());
                sender.sendMessage("§e-------------------");
            }
        }
    }


}
