/*
 * Starts the plugin on a test server and checks its results through the files in its data folder
 * and the text replies to commands. It checks that enabling writes config.yml and lang.yml with
 * their default values, that the info and reload commands answer, and that reload shows its usage
 * and completes its arguments.
 */
package com.garreno.ThrowableXP;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

class ThrowableXPTest extends ServerTest {
    /**
     * Overwrites a file in the plugin's data folder, so the next reload reads the new text.
     */
    private void write(String name, String text) throws Exception {
        Files.write(new File(plugins, "ThrowableXP/" + name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void enablingWritesConfigAndLang() throws Exception {
        start();
        YamlConfiguration config = new YamlConfiguration();
        config.load(new File(plugins, "ThrowableXP/config.yml"));
        assertEquals(1, config.getInt("min-storable-levels-from-enchanting-table", 0));
        assertEquals(10, config.getInt("max-storable-levels-from-enchanting-table", 0));
        YamlConfiguration lang = new YamlConfiguration();
        lang.load(new File(plugins, "ThrowableXP/lang.yml"));
        // The file keeps the raw & codes; PREFIX is the same text after translation to § codes,
        // with a space added.
        assertEquals("[&AThrowableXP&r]", lang.getString("prefix"));
        assertEquals(3, lang.getList("xp-bottle-lore").size());
    }

    @Test
    void infoCommand() throws Exception {
        assertEquals(PREFIX + "ThrowableXP by ExampleDev. go to https://support.example/ for contact and support\n",
                start().run("/throwablexp"));
    }

    @Test
    void reloadReadsEditedFiles() throws Exception {
        StandInServer server = start();
        // The new file holds only this one key, yet the reload must still succeed and pick up 20.
        write("config.yml", "max-storable-levels-from-enchanting-table: 20\n");
        assertEquals(PREFIX + "Successfully reloaded plugin config!\n", server.run("/throwablexpreload config"));
        assertEquals(20, com.garreno.ThrowableXP.config.PluginConfig.maxLevels);

        write("lang.yml", "prefix: '&c#12ab34[XP]'\n");
        // Here &c becomes §c, and #12ab34 becomes §x followed by each hex digit with a § before
        // it.
        assertEquals("§c§x§1§2§a§b§3§4[XP] Successfully reloaded the lang file!\n", server.run("/throwablexpreload lang"));
        // A file that does not parse keeps the messages already loaded.
        write("lang.yml", "prefix: [\n");
        assertEquals("", server.run("/throwablexpreload lang"));
        // The reply still carries the hex prefix from the last good lang file, which is how the
        // test sees that those messages were kept.
        assertEquals("§c§x§1§2§a§b§3§4[XP] Successfully reloaded plugin config!\n", server.run("/throwablexpreload config"));
    }

    @Test
    void reloadUsageAndTabCompletion() throws Exception {
        StandInServer server = start();
        assertEquals("/throwablexpreload [config|lang|all]\n", server.run("/throwablexpreload foo"));
        // The first completion offered is the empty string, and lang comes before config.
        assertEquals("[, lang, config, all]\n", server.run("tab /throwablexpreload "));
        // A second argument is completed too: after lang, the letter c leaves only config.
        assertEquals("[config]\n", server.run("tab /throwablexpreload lang c"));
    }
}
