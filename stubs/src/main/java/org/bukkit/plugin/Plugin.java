// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
