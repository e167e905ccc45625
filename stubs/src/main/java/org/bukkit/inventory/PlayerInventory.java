// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    ItemStack getItemInMainHand();

    ItemStack getItemInOffHand();

    void setItemInMainHand(ItemStack item);

    void setItemInOffHand(ItemStack item);

    void setItem(EquipmentSlot slot, ItemStack item);

    /** Returns what did not fit, by the index of the argument. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
