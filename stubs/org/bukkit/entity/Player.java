// Stand-in for Bukkit's API: an online player, op or not, with the permission nodes granted to it.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<String>();

    public Player(String name, boolean op, PrintStream out) {
        this.name = name;
        this.op = op;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(name) == this;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    @Override
    public boolean hasPermission(String name) {
        // The default is always OP, unlike Bukkit, which uses the default of a node registered
        // under that name.
        return hasPermission(new Permission(name, PermissionDefault.OP));
    }

    public boolean hasPermission(Permission perm) {
        return permissions.contains(perm.getName()) || op && perm.getDefault() == PermissionDefault.OP;
    }

    @Override
    public void sendMessage(String message) {
        out.println("to " + name + ": " + message);
    }
}
