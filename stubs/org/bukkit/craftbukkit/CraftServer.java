package org.bukkit.craftbukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a CraftBukkit server of one version (such as v1_12_R1), with no game behind it. It
 * loads the plugin of the plugin.yml on the classpath, joins players of its version's
 * CraftPlayer, runs commands and advances ticks, and is also the plugin manager and the
 * scheduler (async tasks run on the tick; a task with a negative period runs once).
 */
public class CraftServer {

  public final CraftSender console = new CraftSender("console", null);
  public final List<CraftSender> players = new ArrayList<>();
  private final String version;
  private final File folder;
  private final List<Listener> listeners = new ArrayList<>();
  private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
  private JavaPlugin plugin;
  private long currentTick;

  public CraftServer(String version, File folder) {
    this.version = version;
    this.folder = folder;
    Bukkit.setServer(this);
  }

  /**
   * @return the version string, holding the MC version: "(MC: 1.12)" for v1_12_R1
   */
  public String getVersion() {
    // Gives only the part before the last underscore, so 1.8 for v1_8_R3, where a real 1.8.8
    // server reports 1.8.8.
    return "git-StandIn-" + version + " (MC: " + version.substring(1, version.lastIndexOf('_')).replace('_', '.') + ")";
  }

  public File getWorldContainer() {
    return folder;
  }

  public CraftServer getScheduler() {
    return this;
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    listeners.add(listener);
  }

  public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
    tasks.put(task, new long[] {currentTick + Math.max(delay, 1), period});
  }

  public void runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
    // Runs on the ticking thread, unlike Bukkit, which runs asynchronous tasks on a separate
    // thread pool.
    runTaskTimer(plugin, task, delay, period);
  }

  /**
   * Makes the main class of the plugin.yml on the classpath and enables it.
   */
  public JavaPlugin load() throws ReflectiveOperationException {
    FileConfiguration description = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
    plugin.onEnable();
    return plugin;
  }

  /**
   * Puts a new player of this version online, then hands PlayerJoinEvent to the listeners.
   */
  public CraftSender join(String name, String... permissions) throws ReflectiveOperationException {
    CraftSender player = (CraftSender) Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer")
        .getConstructor(String.class, Set.class).newInstance(name, new HashSet<>(Arrays.asList(permissions)));
    players.add(player);
    PlayerJoinEvent event = new PlayerJoinEvent(player);
    for (Listener listener : listeners) {
      // Only public methods are scanned, whereas Bukkit also registers non-public EventHandler
      // methods declared on the listener class.
      for (Method method : listener.getClass().getMethods()) {
        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
          method.invoke(listener, event);
        }
      }
    }
    return player;
  }

  /**
   * Runs a command line such as "titlesend Hello" as the sender.
   */
  public void dispatch(CraftSender sender, String commandLine) {
    String[] words = commandLine.trim().split("\\s+");
    Command command = plugin.getCommand(words[0]);
    if (command == null) {
      // A shorter reply than a real server's unknown-command message.
      sender.sendMessage("Unknown command.");
    } else {
      command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
  }

  public void tick(int ticks) {
    for (int i = 0; i < ticks; i++) {
      currentTick++;
      for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
        if (task.getValue()[0] <= currentTick) {
          if (task.getValue()[1] < 0) {
            tasks.remove(task.getKey());
          } else {
            task.getValue()[0] += task.getValue()[1];
          }
          task.getKey().run();
        }
      }
    }
  }
}
