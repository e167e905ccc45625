/*
 * Answers the throwablexp command with the prefixed plugin-info message whatever the arguments,
 * returning true so the usage text is never shown; the executor is attached only when the command
 * is declared for this plugin.
 */
package com.garreno.ThrowableXP.command;

import com.garreno.ThrowableXP.config.LangManager;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

public class CommandThrowableXP implements CommandExecutor {
    public CommandThrowableXP(Server server) {
        PluginCommand cmd = server.getPluginCommand("throwablexp");
        if (cmd != null) {
            cmd.setExecutor(this);
        }
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(LangManager.PREFIX.getMessage() + " " + LangManager.PLUGIN_INFO.getMessage());
        return true;
    }
}
