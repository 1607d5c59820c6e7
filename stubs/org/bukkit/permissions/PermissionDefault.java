// Stand-in for Bukkit's API: FALSE, held by no one; OP, held by server operators.
package org.bukkit.permissions;

public enum PermissionDefault {
    /**
     * Bukkit's TRUE and NOT_OP are absent.
     */
    FALSE, OP
}
