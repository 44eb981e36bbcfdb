// Stand-in for the Spigot API 1.20 (stubs/): a stack of items with enchantments and meta.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.Metas;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;
    /**
     * Kept apart from the meta, so setItemMeta leaves them, unlike Spigot, where setItemMeta
     * replaces enchantments with the meta's.
     */
    private Map<Enchantment, Integer> enchantments = new HashMap<>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean containsEnchantment(Enchantment ench) {
        return enchantments.containsKey(ench);
    }

    public int getEnchantmentLevel(Enchantment ench) {
        return enchantments.getOrDefault(ench, 0);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return new HashMap<>(enchantments);
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        enchantments.put(ench, level);
    }

    public void addUnsafeEnchantments(Map<Enchantment, Integer> enchants) {
        enchantments.putAll(enchants);
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy of the meta (a new one of the material's kind if none is stored); null for air. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : Metas.create(type);
    }

    /** Stores a copy of the given meta. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        // Returns true for any material, while Spigot returns false when the meta does not fit the
        // type.
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** Same type, enchantments and meta; the amount may differ. */
    public boolean isSimilar(ItemStack o) {
        return o != null && o.type == type && o.enchantments.equals(enchantments) && Objects.equals(o.meta, meta);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && isSimilar((ItemStack) o) && ((ItemStack) o).amount == amount;
    }

    @Override
    public int hashCode() {
        // Uses only type and amount; Spigot's hash also mixes in the meta.
        return type.hashCode() * 31 + amount;
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            copy.enchantments = new HashMap<>(enchantments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}";
    }
}
