/*
 * Handles every /jsecurity subcommand by editing the plugin's shared lists and flags: add and
 * remove change the permitted, commands and blocks lists, change flips the blocked_commands or
 * blocked_blocks setting, and list prints one list. Each edit changes the list on the plugin
 * first, then calls the matching reload method so the configuration file is saved. Dispatch is a
 * nested chain on argument count and the first two arguments, and incomplete input gets a usage
 * hint rather than an error. A sender without the jsecurity.jsecurity permission gets only a
 * refusal.
 */
package jsecurity.comandos;

import static jsecurity.Main.color;
import static jsecurity.Main.security;

import jsecurity.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Comandos implements CommandExecutor {

    /**
     * Static and assigned in the constructor, so it holds the plugin from the most recent
     * construction and is shared by every instance.
     */
    public static Main pl;

    /**
     * Stores the plugin in the static field that every branch below reads.
     */
    public Comandos(Main instance) {
        pl = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label,
            String[] args) {
        // Without the permission, the sender gets only the refusal message and nothing changes.
        if (sender.hasPermission("jsecurity.jsecurity")) {
            // Compared with the label actually typed, so the command answers only when invoked as
            // jsecurity, in any case; another label gets no reply.
            if (label.equalsIgnoreCase("jsecurity")) {
                if (args.length == 0) {
                    sender.sendMessage(security() + color(
                            "&3Use &6/jsecurity add <player|command|block> [name|id] &3To add a player/command/block to the list"));
                    sender.sendMessage(security() + color(
                            "&3Use &6/jsecurity remove <player|command|block> [name|id] &3To remove a player/command/block from the list"));
                    sender.sendMessage(security() + color(
                            "&3Use &6/jsecurity change <commands|blocks> &3to enable or disable command/block"));
                    sender.sendMessage(security() + color(
                            "&3Use &6/jsecurity list <players|commands|blocks> &3to see what this list contains"));
                } else if (args.length > 0) {
                    // From here args has at least one element; each branch checks the argument
                    // count before reading args[1] or args[2], so the later branches can index
                    // safely.
                    if (args[0].equalsIgnoreCase("add")) {
                        if (args.length == 1) {
                            sender.sendMessage(security() + color(
                                    "&3Use &6/jsecurity add <player|command|block> &3To add a player/command/block from the permissions list"));
                        } else if (args.length == 2) {
                            // Unlike the if-branches below, the switch matches exactly, so only
                            // lowercase player, command or block get a specific hint; anything
                            // else leaves the switch and gets the general hint.
                            switch (args[1]) {
                                case "player":
                                    sender.sendMessage(security() + color(
                                            "&3Use &6/jsecurity add player [name] &3To add a player from the permissions list"));
                                    return true;
                                case "command":
                                    sender.sendMessage(security() + color(
                                            "&3Use &6/jsecurity add command [/command] &3To add a command from the permissions list"));
                                    return true;
                                case "block":
                                    sender.sendMessage(security() + color(
                                            "&3Use &6/jsecurity add block [id] [data] &3To add a block from the permissions list"));
                                    return true;
                            }
                            // Reached only when args[1] matched no case, since each case returns.
                            sender.sendMessage(
                                    security() + color("&3Use &6/jsecurity &3to see the commands"));
                        } else if (args[1].equalsIgnoreCase("player")) {
                            // Reaching this branch means args.length is at least 3, because
                            // lengths 1 and 2 were handled above; arguments after args[2] are
                            // ignored.
                            String j = args[2];
                            // The player must be online for the add, but the string stored is j as
                            // typed, not a name read from the player object.
                            if ((Bukkit.getPlayer(j) == null)
                                    || (!Bukkit.getPlayer(j).isOnline())) {
                                sender.sendMessage(security()
                                        + color("&4This Player does not exist or is not Online"));
                            } else if (!pl.permitted.contains(j)) {

                                // Adds the name to the shared list, then reloadPermitted stores
                                // that list and saves the file; without that call the file would
                                // not match the field until some other save.
                                pl.permitted.add(j);
                                pl.reloadPermitted();
                                sender.sendMessage(security()
                                        + color("&3Player &2" + j + " &3has been &2&ladded &3to the list"));
                            } else {
                                sender.sendMessage(
                                        security() + color("&6This player is already on the List"));
                            }
                        } else if (args[1].equalsIgnoreCase("command")) {
                            // Stored exactly as typed, including any leading slash, with no check
                            // that the command exists; contains is case-sensitive, so /Spawn and
                            // /spawn count as different entries.
                            String c = args[2];
                            if (!pl.commands.contains(c)) {
                                pl.commands.add(c);
                                pl.reloadCommands();
                                sender.sendMessage(security()
                                        + color("&3Command &2" + c + " &3has been &2&ladded &3to the list"));
                            } else {
                                sender.sendMessage(
                                        security() + color("&6This command is already on the List"));
                            }
                        } else if (args[1].equalsIgnoreCase("block")) {
                            // The data value defaults to 0 and is used when only an ID is given.
                            Integer b = 0;
                            try {
                                // A non-numeric ID or data value throws NumberFormatException,
                                // which is caught below and reported as Can not find block ID.
                                Integer id = Integer.parseInt(args[2]);
                                // The fourth argument is read as the data value only when there
                                // are exactly four arguments; with five or more it stays 0.
                                if (args.length == 4)
                                    b = Integer.parseInt(args[3]);
                                // IDs must be positive and data values non-negative; for example
                                // an ID of 0 or -3 gets the invalid-ID message.
                                if (id > 0 && b >= 0) {
                                    // Entries are stored as id/data strings: add block 35 14 gives
                                    // 35/14 and add block 35 gives 35/0, so one ID with different
                                    // data values makes separate entries.
                                    String dataKey = id + "/" + b;
                                    if (!pl.blocks.contains(dataKey)) {
                                        pl.blocks.add(dataKey);
                                        pl.reloadBlocks();
                                        sender.sendMessage(security() + color(
                                                "&3Block &2" + dataKey + " &3has been &2&ladded &3to the list"));
                                    } else {
                                        sender.sendMessage(security()
                                                + color("&6This Block is already on the List"));
                                    }
                                } else {
                                    sender.sendMessage(
                                            security() + color("&4The ID of the block entered is invalid"));
                                }
                            } catch (Exception ex) {
                                sender.sendMessage(security() + color("&4Can not find block ID"));
                            }
                        }
                    } else if (args[0].equalsIgnoreCase("remove")) {
                        // Removal mirrors add, with the same count checks and hints, then a
                        // contains test so only entries that are present are removed and saved.
                        if (args.length == 1) {

                            sender.sendMessage(security() + color(
                                    "&3Use &6/jsecurity remove <player|command|block> &3To remove a player/command/block from the permissions list"));
                        } else if (args.length == 2) {
                            switch (args[1]) {
                                case "player":
                                    sender.sendMessage(security() + color(
                                            "&3Use &6/jsecurity remove player [name] &3To remove a player from the permissions list"));
                                    return true;
                                case "command":
                                    sender.sendMessage(security() + color(
                                            "&3Use &6/jsecurity remove command [/command] &3To remove a command from the permissions list"));
                                    return true;
                                case "block":
                                    sender.sendMessage(security() + color(
                                            "&3Use &6/jsecurity remove block [id] [data] &3To remove a block from the permissions list"));
                                    return true;
                            }
                            sender.sendMessage(
                                    security() + color("&3Use &6/jsecurity &3to see the commands"));
                        } else if (args[1].equalsIgnoreCase("player")) {
                            String j = args[2];
                            // There is no online check here, so offline players' names can be
                            // removed; the match is exact and case-sensitive.
                            if (pl.permitted.contains(j)) {

                                // Removes only the first equal entry, then saves the list through
                                // reloadPermitted.
                                pl.permitted.remove(j);
                                pl.reloadPermitted();
                                sender.sendMessage(security()
                                        + color("&3Player &4" + j + " &3has been &4&lremoved &3from the list"));
                            } else {
                                sender.sendMessage(security()
                                        + color("&4This player was never on the list, check the name"));
                            }
                        } else if (args[1].equalsIgnoreCase("command")) {
                            String c = args[2];
                            // The argument must match the stored string exactly, including the
                            // slash if the entry was stored with one.
                            if (pl.commands.contains(c)) {
                                pl.commands.remove(c);
                                pl.reloadCommands();
                                sender.sendMessage(security() + color(
                                        "&3Command &4" + c + " &3has been &4&lremoved &3from the list"));
                            } else {
                                sender.sendMessage(security()
                                        + color("&4This command was never on the list, check the name"));
                            }
                        } else if (args[1].equalsIgnoreCase("block")) {
                            Integer b = 0;
                            try {
                                Integer id = Integer.parseInt(args[2]);
                                if (args.length == 4)
                                    b = Integer.parseInt(args[3]);
                                if (id > 0 && b >= 0) {
                                    // Built the same way as in add, so remove block 35 matches a
                                    // stored 35/0.
                                    String dataKey = id + "/" + b;
                                    // contains compares whole key strings, so 35/14 does not match
                                    // 35/0.
                                    if (pl.blocks.contains(dataKey)) {
                                        pl.blocks.remove(dataKey);
                                        pl.reloadBlocks();
                                        sender.sendMessage(security() + color(
                                                "&3Block &4" + dataKey + " &3has been &4&lremoved &3from the list"));
                                    } else {
                                        sender.sendMessage(security()
                                                + color("&4This block was never on the list, check the name"));
                                    }
                                } else {
                                    sender.sendMessage(
                                            security() + color("&4The ID of the block entered is invalid"));
                                }
                            } catch (Exception ex) {
                                sender.sendMessage(security() + color("&4Can not find block ID"));
                            }
                        }
                    } else if (args[0].equalsIgnoreCase("change")) {
                        // A second argument that is neither commands nor blocks, such as change
                        // foo, matches no branch and gets no reply.
                        if (args.length == 1) {
                            sender.sendMessage(security()
                                    + color("&3Use &6/jsecurity change <commands|blocks> &3to enable or disable command/block"));
                        } else if (args[1].equalsIgnoreCase("commands")) {
                            // Reads the current flag and stores its negation, so each call toggles
                            // it; the new value is saved at once and echoed to the sender.
                            boolean b = pl.getConfig().getBoolean("blocked_commands");
                            pl.getConfig().set("blocked_commands", !b);
                            pl.saveConfig();
                            sender.sendMessage(security() + color("&6The BlockCommands is here: &3" + !b));
                        } else if (args[1].equalsIgnoreCase("blocks")) {
                            // Same toggle, applied to the blocked_blocks key.
                            boolean b = pl.getConfig().getBoolean("blocked_blocks");
                            pl.getConfig().set("blocked_blocks", !b);
                            pl.saveConfig();
                            sender.sendMessage(security() + color("&6The BlockBlocks is here: &3" + !b));
                        }
                    } else if (args[0].equalsIgnoreCase("list")) {
                        // A list name other than players, blocks or commands gets no reply.
                        if (args.length == 1) {
                            sender.sendMessage(security()
                                    + color("&3Use &6/jsecurity <players|commands|blocks> &3to see what this list contains"));
                        } else if (args[1].equalsIgnoreCase("players")) {
                            if (!pl.permitted.isEmpty()) {
                                sender.sendMessage(security() + color("&3This list contains:"));
                                for (String name : pl.permitted) {
                                    sender.sendMessage(color("&2- &f" + name));
                                }
                                // Returns early so the empty-list message below is sent only when
                                // the list has no entries.
                                return true;
                            }
                            sender.sendMessage(security() + color("&4This list is empty"));
                        } else if (args[1].equalsIgnoreCase("blocks")) {
                            if (!pl.blocks.isEmpty()) {
                                sender.sendMessage(security() + color("&3This list contains:"));
                                for (String block : pl.blocks) {
                                    sender.sendMessage(color("&2- &f" + block));
                                }
                                return true;
                            }
                            sender.sendMessage(security() + color("&4This list is empty"));

                        } else if (args[1].equalsIgnoreCase("commands")) {
                            if (!pl.commands.isEmpty()) {
                                sender.sendMessage(security() + color("&3This list contains:"));
                                for (String command : pl.commands) {
                                    sender.sendMessage(color("&2- &f" + command));
                                }
                                return true;
                            }
                            sender.sendMessage(security() + color("&4This list is empty"));
                        }
                    }
                }
            }
        } else {
            sender.sendMessage(security()
                    + color("&4You do not have permission to execute this command"));
        }
        // Every path returns true, so Bukkit never shows the usage text for this command, even
        // after an unknown subcommand that got no reply.
        return true;
    }

}
