package net.minecraft.server;

import org.bukkit.craftbukkit.CraftSender;

/**
 * Stand-in for the shared part of each version's NMS player connection: a packet sent on it is
 * received by its player as the packet's class name and text.
 */
public abstract class Connection {

  private final CraftSender player;

  protected Connection(CraftSender player) {
    this.player = player;
  }

  /**
   * Only hands the player a line of text, whereas the server's connection sends the packet to the
   * client.
   */
  public void sendPacket(Object packet) {
    player.receive(packet.getClass().getSimpleName() + " " + packet);
  }
}
