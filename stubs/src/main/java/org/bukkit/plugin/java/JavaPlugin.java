// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private static Server nextServer;
    private static File nextDataFolder;

    private final Server server = nextServer;
    private final File dataFolder = nextDataFolder;

    /** Constructs a plugin's main class the way a server does; the data folder's name is the plugin's. */
    public static JavaPlugin construct(Class<?> main, Server server, File dataFolder) throws ReflectiveOperationException {
        nextServer = server;
        nextDataFolder = dataFolder;
        return (JavaPlugin) main.getConstructor().newInstance();
    }

    public final Server getServer() {
        return server;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final String getName() {
        return dataFolder.getName();
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /**
     * Saves nothing here, whereas Bukkit's writes config.yml.
     */
    public void saveConfig() {
    }
}
