/*
 * Checks level and point conversion at the joins of the experience curve, levels 16/17 and 31/32,
 * in both directions and one point below each boundary. It also checks that setting a player's
 * total points and reading them back gives the same number.
 */
package com.garreno.ThrowableXP.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garreno.ThrowableXP.ServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class XPBottleUtilsTest extends ServerTest {
    @Test
    void conversionsAcrossTheCurvesJoins() throws Exception {
        Player player = start().player("Steve");
        // Each pair is a level and the total points that reach it, so 351 points is still level
        // 15.
        int[][] levelsAndExp = {{16, 352}, {17, 394}, {31, 1507}, {32, 1628}};
        for (int[] pair : levelsAndExp) {
            assertEquals(pair[1], XPBottleUtils.getExpFromLevel(pair[0]));
            assertEquals(pair[0], XPBottleUtils.getLevelFromExp(pair[1]));
            assertEquals(pair[0] - 1, XPBottleUtils.getLevelFromExp(pair[1] - 1));
            // Five points past each boundary must keep that level and read back exactly through
            // the stored progress.
            XPBottleUtils.setPlayerExperience(player, pair[1] + 5);
            assertEquals(pair[0], player.getLevel());
            assertEquals(pair[1] + 5, XPBottleUtils.getPlayerExperience(player));
        }
    }
}
