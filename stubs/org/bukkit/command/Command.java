// Stand-in for Bukkit's API: a command that a sender can run.
package org.bukkit.command;

/**
 * Empty here, unlike Bukkit's Command.
 */
public class Command {
}
