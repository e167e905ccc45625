/*
 * A YAML configuration tied to one file on disk. When the file is missing, it is first written
 * from a resource in the plugin jar, then loaded; save writes the values back to the same file.
 * Failures in reload and save go to the plugin's logger instead of being thrown, and getList turns
 * every element into a string.
 */
package com.garreno.ThrowableXP.config;

import com.garreno.ThrowableXP.ThrowableXP;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config extends YamlConfiguration {
    private final File configFile;
    private final String templateName;

    public Config(File configFile, String templateName) {
        this.configFile = configFile;
        this.templateName = templateName;
    }

    /**
     * Loads the file, first writing the template from the plugin jar when there is none.
     * Subclasses send their own message to the sender.
     */
    public boolean reload(CommandSender sender) {
        try {
            // Only a missing file is written from the template; an existing file is loaded as it
            // stands, even an empty one.
            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                try (InputStream template = ThrowableXP.get().getResource(templateName)) {
                    Files.copy(template, configFile.toPath());
                }
            }
            // An IOException from the copy or the read, or a parse error, ends in false rather
            // than an exception, so each caller sends its own message.
            load(configFile);
            return true;
        } catch (IOException | InvalidConfigurationException e) {
            ThrowableXP.get().getLogger().log(Level.SEVERE, "Could not load " + configFile, e);
            return false;
        }
    }

    public void save() {
        try {
            save(configFile);
        } catch (IOException e) {
            ThrowableXP.get().getLogger().log(Level.SEVERE, "Could not save " + configFile, e);
        }
    }

    // getStringList calls getList, so this must not call getStringList.
    @Override
    public List<String> getList(String path) {
        // This is null when the path holds no list; otherwise [1, true] comes back as the strings
        // "1" and "true".
        List<?> list = super.getList(path);
        if (list == null)
            return null;
        List<String> strings = new ArrayList<>();
        for (Object value : list)
            strings.add(String.valueOf(value));
        return strings;
    }
}
