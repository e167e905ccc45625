// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.inventory;

/**
 * Only the hands, whereas Bukkit's EquipmentSlot also has armour slots.
 */
public enum EquipmentSlot {
    HAND, OFF_HAND
}
