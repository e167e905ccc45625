/*
 * Holds every chat message as an enum constant with a file key, a default and its current text.
 * load walks all constants against the lang config. A present value replaces the current text
 * after colour translation; a missing one is written into the config as the default and leaves the
 * current text unchanged. List-valued entries, such as the bottle lore, are kept as lists in the
 * file and joined with newlines into one string. Callers read text through getMessage, which
 * always turns & into the section sign.
 */
package com.garreno.ThrowableXP.config;

import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public enum LangManager {
    PREFIX("prefix", "[&AThrowableXP&r]"),
    MUST_BE_PLAYER("must-be-player", "You must be a player to run this command!"),
    NO_GLASS_BOTTLE("no-glass-bottle", "You must be holding a glass bottle!"),
    NOT_ENOUGH_LEVELS("not-enough-levels", "You do not have ${req_levels} levels!"),
    NO_PERMISSION("no-permission", "You do not have permission to store XP in bottles!"),
    MAX_PERMISSION("max-storable", "You can only store a maximum of ${max_levels} in a bottle!"),

    VALUE_INTEGER("value-required-integer", "The argument must be an integer!"),
    XP_BOTTLE_DISPLAY_NAME("xp-bottle-display-name", "Levels: ${levels} (${player})"),
    XP_BOTTLE_LORE("xp-bottle-lore",
            new String[]{"XP Bottle", "Belongs to: ${player}", "Levels: ${levels}"}),
    RELOADED_LANG("reloaded-lang",
            "Successfully reloaded the lang file!"),
    RELOADED_CONFIG("reloaded-config",
            "Successfully reloaded plugin config!"),
    STORED_LEVELS_IN_BOTTLES("stored-levels-in-bottles",
            "Successfully stored ${levels} sets of levels in ${bottles} bottles!"),
    PLUGIN_INFO("plugin-info",
            "ThrowableXP by ExampleDev. go to https://support.example/ for contact and support");

    private final String key;
    private final String defaultMsg;
    private final String[] defaultMsgs;
    /**
     * Shared by all callers and assigned only when the file has a value, so a key later removed
     * from the file keeps the last loaded text.
     */
    private String message;
    LangManager(String key, String message) {
        this.key = key;
        this.defaultMsg = message;
        this.defaultMsgs = null;
        this.message = message;
    }

    LangManager(String key, String[] messages) {
        this.key = key;
        // List entries are recognised by defaultMsgs being non-null, not by this empty string.
        this.defaultMsg = "";
        this.defaultMsgs = messages;
        this.message = join(messages);
    }

    private static String join(String[] messages) {
        StringJoiner joiner = new StringJoiner("\n");
        for (String message : messages)
            joiner.add(message);
        return joiner.toString();
    }

    private static String join(List<String> messages) {
        StringJoiner joiner = new StringJoiner("\n");
        for (String message : messages)
            joiner.add(message);
        return joiner.toString();
    }

    public String getMessage() {
        // Applied on every call, so a default like "[&AThrowableXP&r]" comes out as
        // "[§AThrowableXP§r]" even though load never ran colour on it.
        return message.replaceAll("&", "§");
    }

    public static String colour(String message) {
        // Apply hex colours if possible
        Pattern hexPattern = Pattern.compile("#[A-Fa-f0-9]{6}");
        Matcher matcher = hexPattern.matcher(message);
        // Replace all hex codes with chat colour hex
        while (matcher.find()) {
            String color = message.substring(matcher.start(), matcher.end());
            message = message.replace(color, ChatColor.of(color) + "");
            matcher = hexPattern.matcher(message);
        }

        // Apply bukkit
        return org.bukkit.ChatColor.translateAlternateColorCodes('&', message);
    }

    public static void save(LangConfig config) {
        // Nothing is possible to save yet
    }

    public static void load(LangConfig config) {
        for(LangManager value : LangManager.values()) {
            if(value.defaultMsgs != null) {
                List<String> lore = config.getList(value.key);
                // An absent or empty list counts as missing, so the default lore is written in its
                // place.
                if(lore == null || lore.size() <= 0)
                    config.set(value.key, Arrays.asList(value.defaultMsgs));
                else {
                    value.message = colour(join(lore));
                }
            } else {
                String msg = config.getString(value.key);
                if (msg == null)
                    config.set(value.key, value.defaultMsg);
                else
                    value.message = colour(msg);
            }
        }
    }
}
