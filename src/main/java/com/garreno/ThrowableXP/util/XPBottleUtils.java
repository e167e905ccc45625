package com.garreno.ThrowableXP.util;

import com.garreno.ThrowableXP.ThrowableXP;
import com.garreno.ThrowableXP.config.LangManager;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * Several utility functions for varying things
 */
public final class XPBottleUtils {

	private XPBottleUtils() {
	}

	public static ItemStack createCustomBottle(int levels, Player player, int amount) {

		// If 0 or less, we can return with no bottle.
		if (amount <= 0) {
			// Callers must handle null when the amount is zero or negative; the single-bottle
			// overload always passes 1.
			return null;
		}

		// Creates a new experience bottle
		ItemStack bottle = new ItemStack(Material.EXPERIENCE_BOTTLE, amount);
		// Grabs the items meta (store data such as custom name, lore, etc.)
		ItemMeta bottleMeta = bottle.getItemMeta();
		// Assign a custom display name to the bottle
		bottleMeta.setDisplayName(LangManager.XP_BOTTLE_DISPLAY_NAME.getMessage().replace("${exp}", String.valueOf(
				getExpFromLevel(levels))).replace("${levels}", String.valueOf(levels)).replace("${player}", player.getName()));
		// Assign some custom lore as well.
		bottleMeta.setLore(
				Arrays.asList(LangManager.XP_BOTTLE_LORE.getMessage().replace(
						"${exp}", String.valueOf(getExpFromLevel(levels))).replace(
						"${levels}", String.valueOf(levels)).replace("${player}",
						player.getName()).split("\n")));

		// Set custom model data if using a resource pack
		bottleMeta.setCustomModelData(200);

		// Stores the amount of levels in the bottle under the plugin's namespaced key
		PersistentDataContainer dataContainer = bottleMeta.getPersistentDataContainer();
		// The stored level count is what getLevels reads back when the bottle is thrown.
		dataContainer.set(ThrowableXP.XP_KEY, PersistentDataType.INTEGER, levels);

		// Applies the custom meta-data to the bottle
		bottle.setItemMeta(bottleMeta);

		return bottle;
	}

	// Utility method to create a single XP bottle from XP levels
	public static ItemStack createCustomBottle(int levels, Player player) {
		return createCustomBottle(levels, player, 1);
	}

	/**
	 * Puts an item into the player's inventory; what finds no room drops at the player's feet.
	 *
	 * @param player Player to give the item to
	 * @param item   Item to give
	 */
	public static void giveItem(Player player, ItemStack item) {
		player.getInventory().addItem(item).values()
				.forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
	}

	/**
	 * Gets the amount of levels inside of the given ItemStack,
	 *
	 * @param bottle The bottle to grab the levels from
	 * @return The amount of levels inside of the bottle
	 */
	public static int getLevels(ItemStack bottle) {
		// Don't return anything if the Item (bottle) isn't an experience bottle
		return bottle != null && bottle.getType() == Material.EXPERIENCE_BOTTLE ?
				bottle.getItemMeta().getPersistentDataContainer().getOrDefault(
						ThrowableXP.XP_KEY, PersistentDataType.INTEGER, 0) : 0;
	}

	private static int[] xpToLvlLookup;

	/**
	 * Gets the total amount of experience required to reach the given level
	 *
	 * @param level The level to grab the XP from
	 * @return The total amount of experience needed to reach the level
	 */
	public static int getExpFromLevel(int level) {
		// Valid only for levels 0 to 9999; anything outside throws ArrayIndexOutOfBoundsException.
		return xpToLvlLookup[level];
	}

	/**
	 * Gets the required amount of XP for the percentage of XP within the level to fill
	 * the rest of the level.
	 *
	 * @param level      The level to grab the XP from
	 * @param percentage the percent to fill to the next level
	 * @return The amount of experience between the left over percentage of the level
	 */
	public static int getXPBetweenLevels(float percentage, int level) {
		int lowerBound = getExpFromLevel(level);
		// Reads level + 1, so the highest usable level here is 9998.
		int upperBound = getExpFromLevel(level + 1);
		int difference = upperBound - lowerBound;

		// Rounds to the nearest whole XP point, so the total can differ by one from the client's
		// own progress bar.
		return Math.round(difference * percentage);
	}

	/**
	 * Get a player's Total XP
	 *
	 * @param player Player to check
	 * @return Total XP
	 */
	public static int getPlayerExperience(Player player) {
		return getExpFromLevel(player.getLevel()) + getXPBetweenLevels(player.getExp(),
				player.getLevel());
	}

	/**
	 * Set a player's exp based on a total XP value
	 *
	 * @param player Player to set
	 * @param exp    Total XP to set
	 */
	public static void setPlayerExperience(Player player, int exp) {
		int levels = getLevelFromExp(exp);
		player.setLevel(levels);
		// Progress is the fraction of the way from this level to the next; exp 10 at level 1 gives
		// (10 - 7) / 9.
		player.setExp(getLeftoverPercentage(exp));
	}

	/**
	 * Remove a certain amount of xp from a player.
	 *
	 * @param player Player to remove from
	 * @param exp    Amount of XP to remove
	 */
	public static void removePlayerExperience(Player player, int exp) {
		setPlayerExperience(player, getPlayerExperience(player) - exp);
	}

	/**
	 * Returns the total number of completed levels you can get with a certain exp value
	 *
	 * @param exp Experience to calculate levels from
	 * @return Number of levels the exp would cover
	 */
	public static int getLevelFromExp(int exp) {
		if (exp <= 0) {
			return 0;
		}

		int pos = Arrays.binarySearch(xpToLvlLookup, exp);
		if (pos < 0) {
			// binarySearch gives -(insertion point) - 1 when there is no exact match; -pos - 2 is
			// the highest level whose total is at most exp. With totals 0, 7, 16, exp 10 gives pos
			// -3, which becomes level 1.
			pos = -pos - 2;
		}
		return pos;
	}

	/**
	 * Returns the xp left over after completing as many full levels as possible
	 *
	 * @param exp Amount of experience
	 * @return Leftover XP from completed levels
	 */
	public static int getLeftoverFromExp(int exp) {
		// Subtracts the total for the completed level; non-positive exp maps to level 0.
		return exp - xpToLvlLookup[getLevelFromExp(exp)];
	}


	/**
	 * Returns how much of the next level a certain amount of total exp gives
	 *
	 * @param exp Experience to calculate percentage of next level from
	 * @return Percentage of experience towards next level
	 */
	public static float getLeftoverPercentage(int exp) {
		int lowerLvl = getLevelFromExp(exp);
		int upperLvl = lowerLvl + 1;

		int lowerExp = getExpFromLevel(lowerLvl);
		int upperExp = getExpFromLevel(upperLvl);
		int difference = upperExp - lowerExp;

		return (float) (exp - lowerExp) / difference;
	}

	/**
	 * Initializes the lookup table for levels
	 */
	public static void initLookupTable() {
		// Must run before any lookup, or every conversion throws a NullPointerException. Levels at
		// or above 10000 are out of range.
		xpToLvlLookup = new int[10000];

		for (int i = 0; i < xpToLvlLookup.length; i++) {
			// Cumulative XP totals in three ranges, each formula used from the level shown, e.g.
			// level 16 = 16 * 22 = 352 and level 17 = 360 + 722.5 - 688.5 = 394. The values
			// strictly increase, which both the binary search and the division in
			// getLeftoverPercentage rely on.
			xpToLvlLookup[i] = i >= 32 ? (int) (2220.0 + 4.5 * i * i - i * 162.5) :
					(i >= 17 ? (int) (360.0 + 2.5 * i * i - i * 40.5) : (i * (i + 6)));
		}
	}

	/**
	 * Get the maximum amount of levels a player can store in an experience bottle.
	 * @param player The player to check
	 * @return the maximum amount of levels that can be stored
	 */
	public static int getMaxStorableLevels(Player player) {
		if(player.hasPermission("throwablexp.store.*")) {
			// -1 means no limit, so callers must check for it before comparing.
			return -1;
		}
		int max = 0;

		for (PermissionAttachmentInfo pai : player.getEffectivePermissions()) {
			if(pai.getPermission().startsWith("throwablexp.store.")) {
				// The permission suffix after the prefix is parsed as a level count; suffixes that
				// aren't numbers are skipped.
				String intStr = pai.getPermission().replace("throwablexp.store.", "");
				try {
					max = Math.max(max, Integer.parseInt(intStr));
				} catch (NumberFormatException ignored) {}
			}
		}
		// 0 when the player holds no numeric store permission; the highest one wins when several
		// are held.
		return max;
	}
}
