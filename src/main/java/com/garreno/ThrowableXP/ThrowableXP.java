/*
 * Bootstraps the plugin. The constructor publishes the instance through a static field. onEnable
 * then creates the item key, registers the player listener, fills the bottle lookup table, wires
 * three commands, and finally loads the config and lang files. Until the lang file loads, commands
 * reply with the enum's default messages. Each config object stays in its static field only if its
 * first reload succeeds; otherwise the field becomes null, so the getters can return null.
 */
package com.garreno.ThrowableXP;

import com.garreno.ThrowableXP.command.CommandBottle;
import com.garreno.ThrowableXP.command.CommandReload;
import com.garreno.ThrowableXP.command.CommandThrowableXP;
import com.garreno.ThrowableXP.config.LangConfig;
import com.garreno.ThrowableXP.config.PluginConfig;
import com.garreno.ThrowableXP.player.PlayerListener;
import com.garreno.ThrowableXP.util.XPBottleUtils;

import java.io.File;

import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public final class ThrowableXP extends JavaPlugin {
    public static ThrowableXP plugin;
    private static PluginConfig pluginConfig;
    private static LangConfig langConfig;

    public static NamespacedKey XP_KEY;

    public ThrowableXP() {
        plugin = this;
    }

    @Override
    public void onEnable() {
        XP_KEY = new NamespacedKey(this, "xp-levels");

        Server server = this.getServer();

        // Register listener
        server.getPluginManager().registerEvents(new PlayerListener(), this);

        // Initialize lookup table for bottle levels
        XPBottleUtils.initLookupTable();

        // Register commands
        new CommandBottle(server);
        new CommandReload(server);
        new CommandThrowableXP(server);

        // Setup config
        pluginConfig = new PluginConfig(new File(getDataFolder(), "config.yml"), "config.yml");
        // Passing null as the sender makes the reload send no chat confirmation, and saving right
        // after writes back any values filled in during the load.
        if (pluginConfig.reload(null))
            pluginConfig.save();
        else
            pluginConfig = null;

        // Setup lang file
        langConfig = new LangConfig(new File(getDataFolder(), "lang.yml"), "lang.yml");
        if (langConfig.reload(null))
            langConfig.save();
        else
            langConfig = null;
    }

    @Override
    public void onDisable() {
        // Save config and lang. Defaults would have been saved by reload if needed.
        if (pluginConfig != null)
            pluginConfig.save();
        // Null here means the first load failed, so that file is left untouched on shutdown.
        if (langConfig != null)
            langConfig.save();
    }

    /**
     * Overridden with an empty body, so calling saveConfig writes nothing; files are written only
     * through the Config objects' own save.
     */
    @Override
    public void saveConfig() {
        //Do nothing
    }

    public static ThrowableXP get() {
        return plugin;
    }

    public static PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    public static LangConfig getLangConfig() {
        return langConfig;
    }

}
