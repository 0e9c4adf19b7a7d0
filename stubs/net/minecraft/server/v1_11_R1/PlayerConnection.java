package net.minecraft.server.v1_11_R1;

import net.minecraft.server.Connection;

import org.bukkit.craftbukkit.CraftSender;

/**
 * Stand-in for the v1_11_R1 player connection: see Connection.
 */
public class PlayerConnection extends Connection {

  /**
   * Takes only the player, whereas the server's takes the server, a network manager and the
   * player.
   */
  public PlayerConnection(CraftSender player) {
    super(player);
  }
}
