// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ThrownExpBottle {
    ItemStack getItem();
}
