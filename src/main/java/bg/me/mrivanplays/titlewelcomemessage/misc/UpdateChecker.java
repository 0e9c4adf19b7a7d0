/*
 * Fetches the resource's latest version string over HTTP and compares it with the version in the
 * plugin's description. The URL is built once in the constructor. getNewVersion performs a fresh
 * network read on each call and stores the result in newVersion, which updateAvailable relies on.
 */
package bg.me.mrivanplays.titlewelcomemessage.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is tool used to check for updates from https://spigotmc.org
 */
public class UpdateChecker {

  private int projectId;
  private URL url;
  private JavaPlugin plugin;
  private String newVersion;
  /**
   * Ampersand colour codes become section-sign codes once, so the console warnings below print
   * coloured.
   */
  private String prefix = "&2TitleWelcomeMessage &7>> ".replaceAll("&", "§");

  public UpdateChecker(JavaPlugin plugin, int projectID) {
    this.plugin = plugin;
    this.projectId = projectID;
    try {
      this.url = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + projectID);
    } catch (IOException e) {
      Bukkit.getConsoleSender().sendMessage(prefix + "§4[WARNING] [ERROR] Could not connect to spigot");
    }
  }

  /**
   * @return the new version available from spigot
   */
  public String getNewVersion() {
    // Only the first line of the response is read. If the read fails, a warning is logged and the
    // value from the last successful read is returned, or null if none has succeeded yet.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()))) {
      newVersion = reader.readLine();
    } catch (IOException e) {
      Bukkit.getConsoleSender().sendMessage(prefix + "§4[WARNING] Could not check for updates");
    }
    return newVersion;
  }

  public String getOldVersion() {
    return plugin.getDescription().getVersion();
  }

  /**
   * @return the resource's url on spigot
   */
  public String getResourceUrl() {
    return "https://spigotmc.org/resources/" + projectId;
  }

  public boolean updateAvailable() {
    // Compares for exact string equality, so any mismatch reports an update. A null remote value
    // also gives true, because equals(null) is false.
    return !plugin.getDescription().getVersion().equals(getNewVersion());
  }
}
