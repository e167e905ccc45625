// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit;

/**
 * Only five of Bukkit's materials.
 */
public enum Material {
    AIR, STONE, GLASS_BOTTLE, EXPERIENCE_BOTTLE, ENCHANTING_TABLE
}
