package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.CraftServer;

/**
 * Stand-in for Bukkit's JavaPlugin, made by CraftServer.load: its description and commands come
 * from the plugin.yml beside its classes, its data folder is plugins/NAME in the server's folder,
 * and its config is that folder's config.yml.
 */
public abstract class JavaPlugin {

  private final CraftServer server = Bukkit.getServer();
  private final FileConfiguration description = new FileConfiguration(resource("plugin.yml"));
  private final File dataFolder = new File(server.getWorldContainer(), "plugins/" + description.getString("name"));
  private final Map<String, Command> commands = new HashMap<>();
  private FileConfiguration config;

  @SuppressWarnings("unchecked")
  public JavaPlugin() {
    // A plugin.yml without commands fails here; Bukkit allows none.
    Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
    for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
      commands.put(command.getKey(), new Command(command.getKey(), (String) command.getValue().get("permission")));
    }
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public CraftServer getServer() {
    return server;
  }

  public FileConfiguration getDescription() {
    return description;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public Command getCommand(String name) {
    return commands.get(name);
  }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig() {
    // A missing or unreadable config.yml throws here, whereas Bukkit logs it and falls back to the
    // defaults in the plugin's config.yml resource.
    try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
      config = new FileConfiguration(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Copies a resource from beside the plugin's classes into the data folder, unless the file is
   * there and replace is false.
   */
  public void saveResource(String resourcePath, boolean replace) {
    File out = new File(dataFolder, resourcePath);
    // Returns silently, where Bukkit logs a warning that the file already exists.
    if (out.exists() && !replace) {
      return;
    }
    out.getParentFile().mkdirs();
    try (InputStream in = resource(resourcePath)) {
      Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private InputStream resource(String path) {
    return getClass().getClassLoader().getResourceAsStream(path);
  }
}
