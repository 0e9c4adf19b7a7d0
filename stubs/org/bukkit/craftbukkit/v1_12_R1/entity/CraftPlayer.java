package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.Set;

import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.craftbukkit.CraftSender;

/**
 * Stand-in for the v1_12_R1 player, which is also its own handle (the NMS player).
 */
public class CraftPlayer extends CraftSender {

  public final PlayerConnection playerConnection = new PlayerConnection(this);

  public CraftPlayer(String name, Set<String> permissions) {
    super(name, permissions);
  }

  /**
   * Returns itself; a real CraftPlayer returns a separate EntityPlayer.
   */
  public CraftPlayer getHandle() {
    return this;
  }
}
