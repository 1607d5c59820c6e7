// Stand-in for Bukkit's API: the base of a plug-in's main class, set up by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private final Server server = Bukkit.getServer();
    private final PluginDescriptionFile description = server.getPluginDescription();
    private final File dataFolder = new File(server.getFolder(), "plugins" + File.separator + description.getName());
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Logger logger = Logger.getAnonymousLogger();
    private FileConfiguration config;

    public JavaPlugin() {
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand());
        }
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Only the message reaches the console; the level and any throwable are dropped,
                // unlike Bukkit's logging.
                server.getConsoleSender().sendMessage("[" + description.getName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        // Only an exact name matches, unlike Bukkit, which lower-cases it and also tries the
        // plugin-name prefixed form.
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            try (InputStream values = file.exists() ? new FileInputStream(file) : null;
                    InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
                config = new FileConfiguration(values, defaults);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }
}
