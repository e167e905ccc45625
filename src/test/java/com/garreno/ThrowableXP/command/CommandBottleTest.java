/*
 * Drives /bottle through named players on a test server. It covers filling one held glass bottle
 * with levels, the reply for each refusal, and how throwablexp.store.N permissions cap the levels
 * per bottle. Each case checks the chat reply and often the player's level and inventory
 * afterwards, so a refusal must leave both unchanged.
 */
package com.garreno.ThrowableXP.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garreno.ThrowableXP.ServerTest;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import standin.StandInServer;

class CommandBottleTest extends ServerTest {
    @Test
    void storesLevelsInOneHeldBottle() throws Exception {
        StandInServer server = start();
        server.run("Steve level 30");
        // The number after store. is the most levels one bottle may hold here, 20.
        server.run("Steve perm throwablexp.store.20");
        server.run("Steve hold main GLASS_BOTTLE 2");
        // The store charges the points that reach level 5 from zero, not the top five levels. The
        // 1340 points left are level 29 (1288) plus 52 of the 107 needed, so progress is 52/107,
        // about 0.486. Only one of the two bottles is filled, and the other stays glass in slot 0.
        assertEquals("[Steve] " + PREFIX + "Successfully stored 5 sets of levels in 1 bottles!\n", server.run("Steve /bottle 5"));
        // 1395 points at level 30, less 55 for 5 levels
        assertEquals("Steve: level 29 progress 0.48598132\n  slot 0: GLASS_BOTTLE x1\n  slot 1: EXPERIENCE_BOTTLE x1 name=Levels: 5 (Steve)"
                + " lore=[XP Bottle, Belongs to: Steve, Levels: 5] model=200 data={throwablexp:xp-levels=5}\n", server.run("Steve show"));

        // With no room left, the filled bottle drops at the player's feet
        server.player("Steve").addItem(new ItemStack(Material.STONE, 64 * 36));
        server.run("Steve hold main GLASS_BOTTLE 2");
        // Only the start of the reply is checked; on this test server the player stands at 0 0 0.
        assertTrue(server.run("Steve /bottle 6").startsWith("dropped at 0.0 0.0 0.0: EXPERIENCE_BOTTLE x1 name=Levels: 6 (Steve)"));
    }

    @Test
    void refusals() throws Exception {
        StandInServer server = start();
        // Run from the console, so the player check comes before any argument is read.
        assertEquals(PREFIX + "You must be a player to run this command!\n", server.run("/bottle 5"));
        server.run("Steve level 10");
        server.run("Steve perm throwablexp.store.5");
        // With no argument the command returns false and the usage line is sent, with no prefix.
        assertEquals("[Steve] /bottle <levels>\n", server.run("Steve /bottle"));
        // Neither hand holds a glass bottle yet; the next step puts one in the off hand, which the
        // command also accepts.
        assertEquals("[Steve] " + PREFIX + "You must be holding a glass bottle!\n", server.run("Steve /bottle 5"));
        server.run("Steve hold off GLASS_BOTTLE 1");
        assertEquals("[Steve] " + PREFIX + "The argument must be an integer!\n", server.run("Steve /bottle five"));
        // Zero, negative and very large counts get the bare usage line, not a prefixed message.
        for (String levels : new String[] {"0", "-3", "10000"}) {
            assertEquals("[Steve] /bottle <levels>\n", server.run("Steve /bottle " + levels));
        }
        // Eleven exceeds both the 10 levels and the cap of 5, and the level message wins, so
        // levels are checked before the cap.
        assertEquals("[Steve] " + PREFIX + "You do not have 11 levels!\n", server.run("Steve /bottle 11"));
        assertEquals("[Steve] " + PREFIX + "You can only store a maximum of 5 in a bottle!\n", server.run("Steve /bottle 6"));
        // After every refusal the level and the off-hand bottle are untouched.
        assertEquals("Steve: level 10 progress 0.0\n  off hand: GLASS_BOTTLE x1\n", server.run("Steve show"));
    }

    @Test
    void storePermissions() throws Exception {
        StandInServer server = start();
        for (String name : new String[] {"None", "Nine", "All", "Several"}) {
            server.run(name + " level 50");
            // All holds its bottle in the off hand, the others in the main hand.
            server.run(name + " hold " + (name.equals("All") ? "off" : "main") + " GLASS_BOTTLE 1");
        }
        assertEquals("[None] " + PREFIX + "You do not have permission to store XP in bottles!\n", server.run("None /bottle 1"));
        assertEquals("None: level 50 progress 0.0\n  slot 0: GLASS_BOTTLE x1\n", server.run("None show"));

        server.run("Nine perm throwablexp.store.9");
        assertEquals("[Nine] " + PREFIX + "Successfully stored 9 sets of levels in 1 bottles!\n", server.run("Nine /bottle 9"));

        server.run("All perm throwablexp.store.*");
        assertEquals("[All] " + PREFIX + "Successfully stored 40 sets of levels in 1 bottles!\n", server.run("All /bottle 40"));
        // 50 levels hold 5345 points, and 40 levels cost 2920. The 2425 left are level 37 (2368)
        // plus 57 of 175, progress about 0.326. The filled bottle lands in slot 0.
        assertTrue(server.run("All show").startsWith("All: level 37 progress 0.3257143\n  slot 0: EXPERIENCE_BOTTLE x1 "));

        server.run("Several perm throwablexp.store.5");
        server.run("Several perm throwablexp.store.12");
        server.run("Several perm throwablexp.store.8");
        // With store.5, store.12 and store.8 granted, the cap is 12, the largest, which is neither
        // the first nor the last granted.
        assertEquals("[Several] " + PREFIX + "You can only store a maximum of 12 in a bottle!\n", server.run("Several /bottle 13"));
        assertEquals("[Several] " + PREFIX + "Successfully stored 12 sets of levels in 1 bottles!\n", server.run("Several /bottle 12"));
    }
}
