/*
 * Handles the reload command. With no arguments, or with any argument equal to "all", it reloads
 * both the plugin config and the lang file. Otherwise it reloads whichever file each "config" or
 * "lang" argument names, in order. The sender is passed to each reload, so that reload sends the
 * sender its own confirmation.
 */
package com.garreno.ThrowableXP.command;

import com.garreno.ThrowableXP.ThrowableXP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("NullableProblems")
public class CommandReload implements CommandExecutor, TabCompleter {
    private final String[] completions = {"", "lang", "config", "all"};

    public CommandReload(Server server) {
        PluginCommand cmd = server.getPluginCommand("throwablexpreload");
        if (cmd != null) {
            cmd.setExecutor(this);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            ThrowableXP.getPluginConfig().reload(sender);
            ThrowableXP.getLangConfig().reload(sender);
            return true;
        }
        // An "all" anywhere takes precedence, so "config all" reloads each file once rather than
        // reloading config twice.
        for (String arg : args) {
            if (arg.equalsIgnoreCase("all")) {
                ThrowableXP.getPluginConfig().reload(sender);
                ThrowableXP.getLangConfig().reload(sender);
                return true;
            }
        }
        // Arguments are handled left to right, so with "config foo" the config is already reloaded
        // before the unknown word makes the method return false, which shows the command's usage.
        for (String arg : args) {
            if (arg.equalsIgnoreCase("config")) {
                ThrowableXP.getPluginConfig().reload(sender);
            } else if (arg.equalsIgnoreCase("lang")) {
                ThrowableXP.getLangConfig().reload(sender);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (command.getName().equalsIgnoreCase("throwablexpreload")) {
            // For the first argument all four entries are offered unfiltered.
            if (args.length == 1) {
                return Arrays.asList(completions);
            } else if (args.length == 2) {
                // Keeps only completions that start with the second argument, so "co" yields just
                // "config".
                return Arrays.stream(completions).filter(arg -> arg.startsWith(args[1])).collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }
}
