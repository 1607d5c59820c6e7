// Stand-in for a Minecraft server: loads the plug-in named by plugin.yml and reads console lines
// (join, perm, chat, place, stop, or a console command) from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final PluginManager pluginManager = new PluginManager();
    private final PluginDescriptionFile description = new PluginDescriptionFile(
            Server.class.getResourceAsStream("/plugin.yml"));
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            // The console holds every node here, unlike Bukkit, where a node registered with a
            // false default is refused even to the console.
            return true;
        }
    };
    private JavaPlugin plugin;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        new Server(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public void run(BufferedReader in) throws Exception {
        Bukkit.server = this;
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onLoad();
        plugin.onEnable();
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                handle(line.trim());
            } catch (Exception e) {
                out.println("Error: " + e);
            }
        }
        plugin.onDisable();
    }

    private void handle(String line) throws ReflectiveOperationException {
        String[] words = line.split("\\s+", 3);
        Player player = words.length > 1 ? players.get(words[1]) : null;
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), out));
        } else if (words[0].equals("perm")) {
            player.addPermission(words[2]);
        } else if (words[0].equals("chat") && words[2].startsWith("/")) {
            if (call(new PlayerCommandPreprocessEvent(player, words[2]))) {
                out.println(player.getName() + " issued server command: " + words[2]);
                runCommand(player, words[2].substring(1));
            }
        } else if (words[0].equals("chat")) {
            // The chat event is called on the reading thread, unlike Bukkit, which usually fires
            // AsyncPlayerChatEvent off the main thread.
            if (call(new AsyncPlayerChatEvent(player, words[2]))) {
                out.println("<" + player.getName() + "> " + words[2]);
            }
        } else if (words[0].equals("place")) {
            String[] block = words[2].split("\\s+");
            Material type = Material.getMaterial(Integer.parseInt(block[0]));
            if (type == null) {
                out.println("Unknown block id");
            } else if (call(new BlockPlaceEvent(new Block(type, block.length > 1 ? Byte.parseByte(block[1]) : 0), player))) {
                out.println(player.getName() + " placed " + type);
            }
        } else {
            runCommand(console, line);
        }
    }

    private boolean call(Event event) throws ReflectiveOperationException {
        pluginManager.callEvent(event);
        return !event.isCancelled();
    }

    private void runCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            // The executor's result is ignored, unlike Bukkit, which sends the command's usage
            // text when the executor returns false.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public File getFolder() {
        return folder;
    }

    public PluginDescriptionFile getPluginDescription() {
        return description;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Only an exact name matches, unlike Bukkit's getPlayer, which also accepts a case-insensitive
     * name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public CommandSender getConsoleSender() {
        return console;
    }
}
