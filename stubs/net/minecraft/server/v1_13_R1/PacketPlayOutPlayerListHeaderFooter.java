package net.minecraft.server.v1_13_R1;

/**
 * Stand-in for the v1_13_R1 tab list packet: header a and footer b.
 */
public class PacketPlayOutPlayerListHeaderFooter {

  private IChatBaseComponent a;
  private IChatBaseComponent b;

  @Override
  public String toString() {
    // The server's packet has no such header | footer text.
    return a + " | " + b;
  }
}
