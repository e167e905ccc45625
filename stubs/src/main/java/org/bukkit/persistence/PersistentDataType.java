// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<Integer, Integer>() {
    };
}
