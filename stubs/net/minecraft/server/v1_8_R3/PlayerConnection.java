package net.minecraft.server.v1_8_R3;

import net.minecraft.server.Connection;

import org.bukkit.craftbukkit.CraftSender;

/**
 * Stand-in for the v1_8_R3 player connection: see Connection.
 */
public class PlayerConnection extends Connection {

  /**
   * Takes only the player, unlike the server's.
   */
  public PlayerConnection(CraftSender player) {
    super(player);
  }
}
