package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Stand-in for the server's console (null permissions: it has all of them) and the shared part
 * of its players (only the given permissions). What it receives, chat lines and packets, is
 * printed as "[NAME] line" and kept in received.
 */
public class CraftSender implements Player {

  public final List<String> received = new ArrayList<>();
  private final String name;
  private final Set<String> permissions;

  public CraftSender(String name, Set<String> permissions) {
    this.name = name;
    this.permissions = permissions;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void sendMessage(String message) {
    receive(message);
  }

  @Override
  public boolean hasPermission(String permission) {
    return permissions == null || permissions.contains(permission);
  }

  public void receive(String line) {
    received.add(line);
    System.out.println("[" + name + "] " + line);
  }
}
