// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public interface Player extends CommandSender {
    PlayerInventory getInventory();

    int getLevel();

    void setLevel(int level);

    float getExp();

    void setExp(float exp);

    boolean isSneaking();

    Location getLocation();

    World getWorld();

    Set<PermissionAttachmentInfo> getEffectivePermissions();
}
