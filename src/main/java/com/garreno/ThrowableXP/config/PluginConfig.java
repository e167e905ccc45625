/*
 * Reads the minimum and maximum storable levels into static fields that start at 1 and 10, and
 * passes those same numbers as the getInt defaults. save writes both fields back, so absent keys
 * appear in the file after the next save.
 */
package com.garreno.ThrowableXP.config;

import java.io.File;

import org.bukkit.command.CommandSender;

public class PluginConfig extends Config {
    public static int minLevels = 1;
    public static int maxLevels = 10;

    public PluginConfig(File configFile, String templateName) {
        super(configFile, templateName);
    }

    @Override
    public boolean reload(CommandSender sender) {
        // When the base reload fails, both static fields keep their previous values.
        if (!super.reload(sender))
            return false;

        minLevels = this.getInt("min-storable-levels-from-enchanting-table", 1);
        maxLevels = this.getInt("max-storable-levels-from-enchanting-table", 10);

        if (sender != null)
            sender.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.RELOADED_CONFIG.getMessage());
        return true;
    }

    @Override
    public void save() {
        this.set("min-storable-levels-from-enchanting-table", minLevels);
        this.set("max-storable-levels-from-enchanting-table", maxLevels);

        super.save();
    }
}
