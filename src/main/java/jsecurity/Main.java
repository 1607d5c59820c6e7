/*
 * Runs as a Bukkit plugin that keeps three string lists from its configuration (permitted players,
 * commands and blocks) in public fields. The command executor and two of the listeners receive
 * this plugin instance and share those fields. On enable it registers the listeners and the
 * jsecurity command, checks a remote endpoint for a newer version, and writes default
 * configuration when no config file exists. Code that edits a list changes the field first, then
 * calls the matching reload method, which stores the list and saves the file.
 */
package jsecurity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import jsecurity.comandos.Comandos;
import jsecurity.listener.BlockEvents;
import jsecurity.listener.Chat;
import jsecurity.listener.PlayerCommandEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    PluginDescriptionFile pdffile = getDescription();
    private String version = pdffile.getVersion();

    private String latestversion;
    /**
     * Each list is read from the configuration once, when the plugin object is created; the reload
     * methods below write a list back rather than reading it again.
     */
    public List<String> permitted = getConfig().getStringList("permitted");
    public List<String> commands = getConfig().getStringList("commands");
    public List<String> blocks = getConfig().getStringList("blocks");

    // On Load //
    @Override
    public void onLoad() {
        getLogger().info("|---------------------|");
        getLogger().info("|--Loading-JSecurity--|");
        getLogger().info("|---------------------|");
    }

    // On Enable //
    @Override
    public void onEnable() {
        getLogger().info("|---------------------|");
        getLogger().info("|--JSecurity-Enabled--|");
        getLogger().info("|-------[" + version + "]-------|");
        // On Enable Setup //
        setEvents();
        // The executor and listeners are registered before the version check, so a slow or failed
        // check does not hold them back.
        setCommands();
        versionChecker();
        // Config //
        File config = new File(
                this.getDataFolder() + File.separator + "config.yml");
        // Defaults are copied and saved only when config.yml is missing; an existing file is left
        // as it is.
        if (!config.exists()) {
            this.getConfig().options().copyDefaults(true);
            this.saveConfig();
        }

    }

    // On Disable //
    @Override
    public void onDisable() {
        getLogger().info("|---------------------|");
        getLogger().info("|-JSecurity--Disabled-|");
        getLogger().info("|---------------------|");
    }

    public void setCommands() {
        getCommand("jsecurity").setExecutor(new Comandos(this));
    }

    private void setEvents() {
        // Events //
        getServer().getPluginManager().registerEvents(new PlayerCommandEvent(this), this);
        getServer().getPluginManager().registerEvents(new Chat(), this);
        getServer().getPluginManager().registerEvents(new BlockEvents(this), this);
    }

    /**
     * Stores the in-memory list under its key and saves the file; callers change the list first
     * and then call this.
     */
    public void reloadBlocks() {
        this.getConfig().set("blocks", blocks);
        this.saveConfig();
    }

    public void reloadPermitted() {
        this.getConfig().set("permitted", permitted);
        this.saveConfig();
    }

    public void reloadCommands() {
        this.getConfig().set("commands", commands);
        this.saveConfig();
    }

    /**
     * Turns &-prefixed codes into color codes, for example &6 into gold; security() uses it to
     * build the shared message prefix.
     */
    public static String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static String security() {
        return color("&6[&3JSECURITY&6] &f");
    }

    /**
     * Reads the first line returned by the update endpoint, which the jsecurity.update-url system
     * property can override, and compares it with the running version; any difference prints the
     * notice, not only a higher number.
     */
    private void versionChecker() {
        try {
            URLConnection con = new URL(
                    System.getProperty("jsecurity.update-url", "https://api.spigotmc.org/legacy/update.php?resource=54698"))
                            .openConnection();
            // Connect and read each wait at most 1250 ms, which bounds how long enabling can block
            // on the network.
            int timeout = 1250;
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            latestversion = new BufferedReader(
                    new InputStreamReader(con.getInputStream())).readLine();

            if (!version.equals(latestversion)) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW
                        + "JSecurity has a new version. " + ChatColor.YELLOW + "["
                        + ChatColor.GRAY + latestversion + ChatColor.YELLOW + "]");
                Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW
                        + "You can download it at: " + ChatColor.WHITE
                        + "https://www.spigotmc.org/resources/jsecurity-1-8-8-and-1-12-2.54698/");
            }
        } catch (Exception ex) {
            // Any failure lands here, including a timeout or a bad URL.
            Bukkit.getConsoleSender()
                    .sendMessage(ChatColor.RED + "Error while checking update.");
        }
    }
}
