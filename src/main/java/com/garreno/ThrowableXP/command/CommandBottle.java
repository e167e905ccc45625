package com.garreno.ThrowableXP.command;

import com.garreno.ThrowableXP.config.LangManager;
import com.garreno.ThrowableXP.util.XPBottleUtils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("NullableProblems")
public class CommandBottle implements CommandExecutor, TabCompleter {
    public CommandBottle(Server server) {
        PluginCommand cmd = server.getPluginCommand("bottle");
        if (cmd != null) {
            cmd.setExecutor(this);
            cmd.setTabCompleter(this);
        }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        // Label is bottle
        if (!(sender instanceof Player)) {
            // Bottles go into a player inventory, so the console and command blocks are refused
            // here.
            sender.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.MUST_BE_PLAYER.getMessage());
            return true;
        }

        // Returning false makes the server print the usage text for the command.
        if (args.length != 1) {
            return false;
        }

        Player player = (Player) sender;

        ItemStack mainhand = player.getInventory().getItemInMainHand();
        ItemStack offhand = player.getInventory().getItemInOffHand();

        if (mainhand.getType() != Material.GLASS_BOTTLE && offhand.getType() != Material.GLASS_BOTTLE) {
            player.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.NO_GLASS_BOTTLE.getMessage());

            return true;
        }

        // The main hand wins when both hands hold glass bottles.
        boolean inMainhand = mainhand.getType() == Material.GLASS_BOTTLE;
        ItemStack bottle = inMainhand ? mainhand : offhand;

        try {
            // Get the desired amount of required levels
            int level = Integer.parseInt(args[0]);
            // The XP lookup covers levels 0 to 9999, and a bottle holds at least one level.
            if (level <= 0 || level > 9999) {
                return false;
            }

            // Experience is checked in points rather than levels, so partial progress toward the
            // next level counts.
            int expRequested = XPBottleUtils.getExpFromLevel(level);
            int playerExp = XPBottleUtils.getPlayerExperience(player);

            // Check if the player has enough experience
            if (expRequested > playerExp) {
                player.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.NOT_ENOUGH_LEVELS.getMessage().replace("${req_levels}", String.valueOf(level)));
                return true;
            }

            // Get max storable levels
            int maxStorable = XPBottleUtils.getMaxStorableLevels(player);

            // Check if player is allowed to convert their levels into a bottle
            if (maxStorable == 0) {
                player.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.NO_PERMISSION.getMessage());
                return true;
            }

            // Check if the requested levels exceed the maximum storable levels
            if (level > maxStorable && maxStorable != -1) {
                player.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.MAX_PERMISSION.getMessage().replace("${max_levels}", String.valueOf(maxStorable)));
                return true;
            }

            // Remove level from player
            XPBottleUtils.removePlayerExperience(player, expRequested);

            // Create the new bottle
            ItemStack clone = bottle.clone();
            // Taking one from a stack of 1 leaves an amount of 0, which empties that hand.
            clone.setAmount(bottle.getAmount() - 1);
            if (inMainhand) {
                player.getInventory().setItemInMainHand(clone);
            } else {
                player.getInventory().setItemInOffHand(clone);
            }
            // The new bottle goes into the inventory rather than the hand, so it may land in any
            // free slot; with none free, it drops at the player's feet.
            XPBottleUtils.giveItem(player, XPBottleUtils.createCustomBottle(level, player));

            // Send confirmation message
            player.sendMessage(LangManager.PREFIX.getMessage() + " " +
                    LangManager.STORED_LEVELS_IN_BOTTLES.getMessage().replace("${exp}", String.valueOf(expRequested)).replace("${levels}", String.valueOf(level))
                            .replace("${bottles}", "1"));
            return true;
        } catch (NumberFormatException e) {
            sender.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.VALUE_INTEGER.getMessage());
            return true;
        }
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String[] args) {
        // Returning null lets the server fall back to its default completion.
        return null;
    }
}
