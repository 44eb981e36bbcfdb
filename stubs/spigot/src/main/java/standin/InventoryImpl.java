// Stand-in for the Spigot API 1.20 (stubs/): an inventory of slots; as a player's, slot 0 is the main hand.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryImpl implements PlayerInventory, AnvilInventory {
    private ItemStack[] slots;

    public InventoryImpl(int size) {
        slots = new ItemStack[size];
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    @Override
    public void setContents(ItemStack[] items) {
        // Uses a copy of the array as the new slots, so a shorter or longer array changes the
        // size. The game throws when the array is larger than the inventory and clears the slots
        // it does not cover.
        slots = items.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack rest = items[i].clone();
            for (int s = 0; s < slots.length && rest.getAmount() > 0; s++) {
                // Every item stacks to 64 here, while the game uses each item's own maximum stack
                // size, such as 16 for eggs or 1 for tools.
                if (slots[s] != null && slots[s].isSimilar(rest) && slots[s].getAmount() < 64) {
                    int moved = Math.min(64 - slots[s].getAmount(), rest.getAmount());
                    slots[s].setAmount(slots[s].getAmount() + moved);
                    rest.setAmount(rest.getAmount() - moved);
                }
            }
            for (int s = 0; s < slots.length && rest.getAmount() > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = rest;
                    rest = rest.clone();
                    rest.setAmount(0);
                }
            }
            if (rest.getAmount() > 0) {
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int wanted = items[i].getAmount();
            for (int s = 0; s < slots.length && wanted > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(items[i])) {
                    int taken = Math.min(wanted, slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() - taken);
                    wanted -= taken;
                    if (slots[s].getAmount() == 0) {
                        slots[s] = null;
                    }
                }
            }
            if (wanted > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(wanted);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public void remove(ItemStack item) {
        for (int s = 0; s < slots.length; s++) {
            if (item.equals(slots[s])) {
                slots[s] = null;
            }
        }
    }

    @Override
    public boolean contains(Material material) {
        for (ItemStack stack : slots) {
            if (stack != null && stack.getType() == material) {
                return true;
            }
        }
        return false;
    }

    /** The held stack itself, so changes to it stay in the hand; AIR when the hand is empty. */
    @Override
    public ItemStack getItemInMainHand() {
        // Always slot 0 here, while the game reads the selected hotbar slot.
        return slots[0] != null ? slots[0] : new ItemStack(Material.AIR);
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        slots[0] = item;
    }

    /** How many items of the material the slots hold. */
    public int count(Material material) {
        int n = 0;
        for (ItemStack stack : slots) {
            n += stack != null && stack.getType() == material ? stack.getAmount() : 0;
        }
        return n;
    }
}
