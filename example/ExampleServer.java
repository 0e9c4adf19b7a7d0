/*
 * Routes each input line to a player join, a run of ticks or a command dispatch on a CraftServer
 * that holds the loaded plugin. Joined players are kept by name so that later lines can use them
 * as senders. A line that fails is reported, and reading goes on.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.craftbukkit.CraftSender;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.UpdateApi;

/**
 * Example that does the server's part: starts the stand-in server of the given CraftBukkit
 * version (such as v1_12_R1) in target/server, with the newest version for the update API
 * stand-in if one is given, and loads the plugin. Then it reads lines from standard input:
 * "join NAME [PERMISSION...]", "tick N" and "NAME /command args" (NAME console for the console).
 * At the end of input it disables the plugin.
 */
public class ExampleServer {

  public static void main(String[] args) throws Exception {
    UpdateApi.setNewest(57500, args.length > 1 ? args[1] : null);
    CraftServer server = new CraftServer(args[0], new File("target/server"));
    JavaPlugin plugin = server.load();
    Map<String, CraftSender> senders = new HashMap<>();
    senders.put("console", server.console);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null;) {
      String[] words = line.trim().split("\\s+");
      try {
        if (words[0].equals("join")) {
          // Words after the name become the player's permissions. Joining a name again replaces
          // its sender in the map.
          senders.put(words[1], server.join(words[1], Arrays.copyOfRange(words, 2, words.length)));
        } else if (words[0].equals("tick")) {
          server.tick(Integer.parseInt(words[1]));
        } else if (words.length > 1 && words[1].startsWith("/")) {
          // The command is everything after the first slash, so "Steve /titlesend Hello"
          // dispatches "titlesend Hello". A name that never joined gives a null sender.
          server.dispatch(senders.get(words[0]), line.substring(line.indexOf('/') + 1));
        } else if (!line.trim().isEmpty()) {
          System.out.println("Unknown line: " + line);
        }
      } catch (Exception e) {
        // A missing word, a tick count that is not a number or a failing command ends up here. The
        // cause is printed when the exception wraps one.
        System.out.println("Error: " + (e.getCause() != null ? e.getCause() : e));
      }
    }
    plugin.onDisable();
  }
}
