// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.entity;

/** A dropped item stack lying in a world. */
public interface Item {
}
