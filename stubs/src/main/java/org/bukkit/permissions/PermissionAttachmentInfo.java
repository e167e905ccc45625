// Stand-in for the Bukkit API (see README): only what the plugin calls.
package org.bukkit.permissions;

public class PermissionAttachmentInfo {
    private final String permission;

    /**
     * Only the name here, whereas Bukkit's entry also carries a true or false value.
     */
    public PermissionAttachmentInfo(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
