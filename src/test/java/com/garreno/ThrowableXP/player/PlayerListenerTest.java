/*
 * Exercises the plugin's player events on a test server: right-clicking an enchanting table while
 * holding glass bottles, clicks that must be ignored, and throwing a filled or a plain experience
 * bottle. Results are read from the chat replies, the event's cancelled flag, the experience and
 * effect a throw gives, and each player's level and inventory afterwards.
 */
package com.garreno.ThrowableXP.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garreno.ThrowableXP.ServerTest;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

class PlayerListenerTest extends ServerTest {
    @Test
    void enchantingTableFillsBottles() throws Exception {
        StandInServer server = start();
        // While sneaking, one click fills as many bottles as the points allow; Alex, below, is not
        // sneaking and fills one.
        server.run("Steve sneak true");
        server.run("Steve level 25");
        server.run("Steve hold main GLASS_BOTTLE 8");
        // 910 points: five bottles of 10 levels (160 each), then 7 levels (91), then 2 levels (16), 3 points left
        assertEquals("[Steve] " + PREFIX + "Successfully stored 10 sets of levels in 5 bottles!\n[Steve] " + PREFIX
                + "Successfully stored 7 sets of levels in 1 bottles!\n[Steve] " + PREFIX
                + "Successfully stored 2 sets of levels in 1 bottles!\ncancelled: true\n", server.run("Steve click ENCHANTING_TABLE"));
        String show = server.run("Steve show");
        // The 3 points left are level 0 with 3 of the 7 needed, progress 3/7, and the eighth
        // bottle stays glass.
        assertTrue(show.startsWith("Steve: level 0 progress 0.42857143\n  slot 0: GLASS_BOTTLE x1\n"
                + "  slot 1: EXPERIENCE_BOTTLE x5 name=Levels: 10 (Steve)"), show);
        assertTrue(show.contains("slot 2: EXPERIENCE_BOTTLE x1 name=Levels: 7 ") && show.contains("slot 3: EXPERIENCE_BOTTLE x1 name=Levels: 2 "), show);

        // Not sneaking, with no room left: one bottle, dropped at the player's feet
        server.run("Alex level 25");
        server.player("Alex").addItem(new ItemStack(Material.STONE, 64 * 36));
        server.run("Alex hold main GLASS_BOTTLE 8");
        assertTrue(server.run("Alex click ENCHANTING_TABLE").startsWith("dropped at 0.0 0.0 0.0: EXPERIENCE_BOTTLE x1 name=Levels: 10 (Alex)"));
        // 910 − 160 leaves 750 points: level 22 (679) plus 71 of the 72 needed, progress about
        // 0.986. Seven glass bottles stay in hand.
        assertTrue(server.run("Alex show").startsWith("Alex: level 22 progress 0.9861111\n  slot 0: GLASS_BOTTLE x7\n  slot 1: STONE x64\n"));
    }

    @Test
    void otherClicksChangeNothing() throws Exception {
        StandInServer server = start();
        server.run("Steve level 25");
        server.run("Steve hold main GLASS_BOTTLE 8");
        // Clicking any other block leaves the event uncancelled.
        assertEquals("cancelled: false\n", server.run("Steve click STONE"));
        server.run("Steve hold off STONE 1");
        // The main hand still holds glass bottles, but a click made with the off hand, holding
        // stone, is not handled either.
        assertEquals("cancelled: false\n", server.run("Steve click ENCHANTING_TABLE off"));
        assertEquals("Steve: level 25 progress 0.0\n  slot 0: GLASS_BOTTLE x8\n  off hand: STONE x1\n", server.run("Steve show"));
    }

    @Test
    void throwingGivesStoredExperience() throws Exception {
        StandInServer server = start();
        server.run("Steve level 5");
        server.run("Steve perm throwablexp.store.5");
        server.run("Steve hold main GLASS_BOTTLE 1");
        server.run("Steve /bottle 5");
        // A filled bottle gives exactly the points of its levels, 55 for 5, with the effect turned
        // off, and Steve ends at level 5 again.
        assertEquals("experience: 55, effect: false\n", server.run("Steve throw"));
        assertEquals("Steve: level 5 progress 0.0\n", server.run("Steve show"));

        server.run("Alex hold main EXPERIENCE_BOTTLE 1");
        String thrown = server.run("Alex throw");
        // A plain bottle with no stored levels keeps the event's own amount, which the pattern
        // allows from 3 to 11, and its effect stays on.
        assertTrue(thrown.matches("experience: ([3-9]|10|11), effect: true\n"), thrown);
    }
}
