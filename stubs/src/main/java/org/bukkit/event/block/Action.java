// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.event.block;

/**
 * No air or physical actions, unlike Bukkit's Action.
 */
public enum Action {
    LEFT_CLICK_BLOCK,
    RIGHT_CLICK_BLOCK
}
