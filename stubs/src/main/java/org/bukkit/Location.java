// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit;

public class Location {
    private final double x;
    private final double y;
    private final double z;

    /**
     * The world is dropped here, whereas Bukkit's Location keeps it.
     */
    public Location(World world, double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
