/*
 * Wraps the lang file. After a successful base reload it runs LangManager.load, which copies file
 * values into the messages and writes defaults for missing keys. The confirmation, built from the
 * freshly loaded text, is sent only when a sender is given.
 */
package com.garreno.ThrowableXP.config;

import java.io.File;

import org.bukkit.command.CommandSender;

public class LangConfig extends Config {

    public LangConfig(File configFile, String templateName) {
        super(configFile, templateName);
    }

    @Override
    public boolean reload(CommandSender sender) {
        if (!super.reload(sender))
            return false;
        LangManager.load(this);
        if (sender != null)
            sender.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.RELOADED_LANG.getMessage());
        return true;
    }

    @Override
    public void save() {
        // Save config values and messages to our config object
        LangManager.save(this);
        super.save();
    }

}
