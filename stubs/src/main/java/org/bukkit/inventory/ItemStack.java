// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInMeta;

/**
 * equals is not overridden, so stacks match only by identity, unlike Bukkit.
 */
public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private StandInMeta meta = new StandInMeta();

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy: changes count only once set back with setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = ((StandInMeta) itemMeta).copy();
        return true;
    }

    /** Same type and meta, so the two stack together. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && meta.equals(stack.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack stack = new ItemStack(type, amount);
        stack.meta = meta.copy();
        return stack;
    }

    @Override
    public String toString() {
        return type + " x" + amount + meta;
    }
}
