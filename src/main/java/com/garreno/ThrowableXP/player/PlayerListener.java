package com.garreno.ThrowableXP.player;

import com.garreno.ThrowableXP.config.LangManager;
import com.garreno.ThrowableXP.config.PluginConfig;
import com.garreno.ThrowableXP.util.XPBottleUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ExpBottleEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

	// Event for when a user right clicks while holding a glass bottle
	@EventHandler
	public void onItemUse(PlayerInteractEvent e) {

		// Check conditions for testing if they are trying to store xp
		ItemStack inHand = e.getItem();
		// Only a glass bottle used on an enchanting table with a right click starts storing; any
		// other interaction is left untouched.
		if (inHand == null || inHand.getType() != Material.GLASS_BOTTLE || e.getClickedBlock() == null
				|| e.getClickedBlock().getType() != Material.ENCHANTING_TABLE
				|| e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}

		// Gets the player's xp
		int exp = XPBottleUtils.getPlayerExperience(e.getPlayer());
		// Gets how many bottles to attempt to fill with the player's given xp
		int startingBottles = e.getPlayer().isSneaking() ? inHand.getAmount() : 1;
		// Bottles still left to fill
		int bottles = startingBottles;
		// How many bottles are fully filled with the plugin's configured max level xp
		// i.e. Max level is 10 and user stores 37 levels -> 3 bottles are filled with 10
		// levels the rest of the levels are put on the last bottle.
		int filledBottles = 0;
		// The levels of each bottle filled with xp under the max level, which could not fill a
		// full bottle
		List<Integer> leftOverLevels = new ArrayList<>();
		int minLevels = PluginConfig.minLevels;
		int maxExpPerBottle = XPBottleUtils.getExpFromLevel(
				PluginConfig.maxLevels);
		// Each pass fills one bottle, and stops once the remaining XP can't buy the configured
		// minimum level, even if bottles are left.
		while (bottles > 0 && exp >= XPBottleUtils.getExpFromLevel(minLevels)) {
			// Strictly greater, so XP exactly equal to the max goes to the else branch and counts
			// as a leftover bottle, not a full one.
			if (exp > maxExpPerBottle) { // Checks for whether a bottle can be filled with
				// the configured max level
				bottles--;
				exp -= maxExpPerBottle;
				XPBottleUtils.giveItem(e.getPlayer(),
						XPBottleUtils.createCustomBottle(PluginConfig.maxLevels,
								e.getPlayer()));
				filledBottles++;
			} else {
				// Create a new bottle with the amount of left over levels a single bottle
				// can hold
				int levels = XPBottleUtils.getLevelFromExp(exp);
				// Guard so no bottle below the configured minimum is ever created from the
				// remainder.
				if(levels < minLevels) {
					break;
				}
				bottles--;
				// Only the XP of whole levels is removed; the part of a level that doesn't
				// complete one stays with the player.
				exp -= XPBottleUtils.getExpFromLevel(levels);
				XPBottleUtils.giveItem(e.getPlayer(),
						XPBottleUtils.createCustomBottle(levels, e.getPlayer()));
				leftOverLevels.add(levels);
			}
		}

		// Calculates how many glass bottles are remaining in the player's hand after this
		// operation
		ItemStack newBottles = inHand.clone();
		// Glass bottles consumed equal bottles filled, e.g. 5 in hand, 3 filled -> 2 left; a
		// result of 0 empties the hand.
		newBottles.setAmount(inHand.getAmount() - (startingBottles - bottles));

		// Prints a message if any full bottles were stored in the experience bottles
		if (filledBottles > 0) {
			e.getPlayer().sendMessage(LangManager.PREFIX.getMessage() + " " +
					LangManager.STORED_LEVELS_IN_BOTTLES.getMessage().replace("${levels}",
							String.valueOf(PluginConfig.maxLevels)).replace("${bottles}",
							String.valueOf(filledBottles)));
		}
		// Prints a message for each partially full bottle that was created
		for (int levels : leftOverLevels) {
			e.getPlayer().sendMessage(LangManager.PREFIX.getMessage() + " " +
					LangManager.STORED_LEVELS_IN_BOTTLES.getMessage().replace("${levels}",
							String.valueOf(levels)).replace("${bottles}",
							"1"));
		}

		// Set player's inventory with glass bottles
		e.getPlayer().getInventory().setItem(e.getHand(), newBottles);
		// Set the player's experience
		XPBottleUtils.setPlayerExperience(e.getPlayer(), exp);

		// Cancel the event to stop any block interactions (Enchantment tables)
		e.setCancelled(true);
	}

	@EventHandler
	public void onExpBottle(ExpBottleEvent e) {

		ThrownExpBottle thrownExpBottle = e.getEntity();
		ItemStack expBottle = thrownExpBottle.getItem();

		int levels = XPBottleUtils.getLevels(expBottle);

		// Bottles without the stored-levels key read as 0 and keep their normal XP and effect.
		if (levels > 0) {
			e.setShowEffect(false);
			// Stored levels are turned back into total XP, so the player regains what was removed
			// when filling.
			e.setExperience(XPBottleUtils.getExpFromLevel(levels));
		}
	}

}
