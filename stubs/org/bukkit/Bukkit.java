package org.bukkit;

import java.util.Collection;

import org.bukkit.craftbukkit.CraftSender;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's static access to the running server: the stand-in CraftServer, which
 * is also the plugin manager.
 */
public final class Bukkit {

  private static CraftServer server;

  private Bukkit() {
  }

  public static CraftServer getServer() {
    return server;
  }

  public static void setServer(CraftServer server) {
    Bukkit.server = server;
  }

  public static CraftSender getConsoleSender() {
    return server.console;
  }

  public static CraftServer getPluginManager() {
    return server;
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    return server.players;
  }

  /**
   * Fixed at 20 here; Bukkit returns the server's configured maximum.
   */
  public static int getMaxPlayers() {
    return 20;
  }
}
